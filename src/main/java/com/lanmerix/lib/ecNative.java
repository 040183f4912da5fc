/*
 * Static facade that other code calls to reach one ecMusic and one ecSound player, open web pages,
 * exit, and keep small settings in SharedPreferences. The players live in static fields filled by
 * the constructor, so an ecNative must be constructed before any audio method runs, or the call
 * fails with NullPointerException. The agreement, play day, play time and identity values each sit
 * in their own preferences file. They are read and written through the context from
 * ew5Activity.GetContext.
 */
package com.lanmerix.lib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.lanmerix.ew5.vivo.ew5Activity;

import java.util.Date;

public class ecNative {
    private static ecMusic backgroundMusicPlayer;
    private static ecSound soundPlayer;
    
    /**
     * Each construction creates a new pair of players and points the static fields at them.
     */
    public ecNative() {
        backgroundMusicPlayer = new ecMusic();
        soundPlayer = new ecSound();
    }
    
    // ecMusic
    public static void preloadBackgroundMusic(String path) {
        backgroundMusicPlayer.preloadBackgroundMusic(path);
    }

    public static void playBackgroundMusic(boolean isLoop) {
        backgroundMusicPlayer.playBackgroundMusic(isLoop);
    }

    public static void stopBackgroundMusic() {
        backgroundMusicPlayer.stopBackgroundMusic();
    }
    
    public static void pauseBackgroundMusic() {
        backgroundMusicPlayer.pauseBackgroundMusic();
    }
    
    public static void resumeBackgroundMusic() {
        backgroundMusicPlayer.resumeBackgroundMusic();
    }
    
    public static float getBackgroundMusicVolume() {
        return backgroundMusicPlayer.getBackgroundVolume();
    }
    
    public static void setBackgroundMusicVolume(float volume) {
        backgroundMusicPlayer.setBackgroundVolume(volume);
    }

    // ecSound
    public static int playEffect(String path, boolean isLoop) {
        return soundPlayer.playEffect(path, isLoop);
    }

    public static float getEffectsVolume() {
        return soundPlayer.getEffectsVolume();
    }
    
    public static void setEffectsVolume(float volume) {
        soundPlayer.setEffectsVolume(volume);
    }
    
    public static void preloadEffect(String path) {
        soundPlayer.preloadEffect(path);
    }
    
    public static void unloadEffect(String path) {
        soundPlayer.unloadEffect(path);
    }
    
    public static void stopAllEffects() {
        soundPlayer.stopAllEffects();
    }
    
    public static void pauseAllEffects() {
        soundPlayer.pauseAllEffects();        
    }
    
    public static void resumeAllEffects() {
        soundPlayer.resumeAllEffects();        
    }

    public static void end() {
        backgroundMusicPlayer.end();
        soundPlayer.end();
    }

    public static void JavaExit() {
        // Ends the whole process with status 0 without finishing activities or running their
        // lifecycle callbacks.
        System.exit(0);
    }

    /**
     * Opens the URL with an ACTION_VIEW intent started from the current activity. If no app can
     * handle it, the exception is printed and nothing else happens.
     */
    public static void showWebsite(String url){
		Intent i = new Intent();
		i.setAction("android.intent.action.VIEW");    
		Uri content_url = Uri.parse(url);   
		i.setData(content_url);
		try {
			ew5Activity.GetActivity().startActivity(i);
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

    // ecMusic and ecSound
    public static void onEnterBackground() {
        backgroundMusicPlayer.onEnterBackground();
        soundPlayer.onEnterBackground();
    }
    
    public static void onEnterForeground() {
        backgroundMusicPlayer.onEnterForeground();
        soundPlayer.onEnterForeground();
    }

    public static boolean GetAgreementStatus() {
        Context context = ew5Activity.GetContext();
        SharedPreferences share = context.getSharedPreferences("agreement", Context.MODE_PRIVATE);
        // Defaults to false, so the agreement counts as not accepted until
        // SetAgreementStatus(true) has run once.
        return share.getBoolean("agree", false);
    }

    public static void SetAgreementStatus(boolean status){
        Context context = ew5Activity.GetContext();
        SharedPreferences share = context.getSharedPreferences("agreement", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();//取得编辑器
        edit.putBoolean("agree", status);
        // apply writes to disk asynchronously, while the in-memory value is visible to the next
        // read at once.
        edit.apply();
    }

    public static Long GetPlayDay() {
        Context context = ew5Activity.GetContext();
        SharedPreferences share = context.getSharedPreferences("playDay", Context.MODE_PRIVATE);
        // Returns 0 when no day was stored, so the first isNextDay call always stores the current
        // day.
        return share.getLong("playDay", 0);
    }

    public static void SetPlayDay(Long day){
        Context context = ew5Activity.GetContext();
        SharedPreferences share = context.getSharedPreferences("playDay", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();//取得编辑器
        edit.putLong("playDay", day);
        edit.apply();
    }

    public static int GetPlayTime() {
        Context context = ew5Activity.GetContext();
        SharedPreferences share = context.getSharedPreferences("playTime", Context.MODE_PRIVATE);
        return share.getInt("playTime", 0);
    }

    public static void SetPlayTime(int time){
        Context context = ew5Activity.GetContext();
        SharedPreferences share = context.getSharedPreferences("playTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();//取得编辑器
        edit.putInt("playTime", time);
        edit.apply();
    }

    /**
     * Computes the day number as milliseconds since the epoch divided by 86,400,000, so days roll
     * over at midnight UTC rather than local midnight. When that number exceeds the stored one, it
     * is stored and play time is reset to 0. For example, at 172,900,000 ms the day is 2, and with
     * 1 stored the play time restarts from 0. A second call on the same day changes nothing.
     */
    public static void isNextDay(){
        Date date = new Date();
        Long now = date.getTime();

        // 86,400,000 still fits in an int, and the division is done in long because now is a Long.
        int oneDayTime = 1000*60*60*24;
        Long curDay = now/oneDayTime;
        Long lastDay = GetPlayDay();
        if(curDay > lastDay){
            SetPlayDay(curDay);
            SetPlayTime(0);
        }
    }

    public void CheckInit(){
    }

    public static int GetIdentityStatus() {
        Context context = ew5Activity.GetContext();
        SharedPreferences share = context.getSharedPreferences("Identity", Context.MODE_PRIVATE);
        // Returns 1 when nothing has been stored yet.
        return share.getInt("Identity", 1);
    }

    public static void SetIdentityStatus(int identity){
        Context context = ew5Activity.GetContext();
        SharedPreferences share = context.getSharedPreferences("Identity", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();//取得编辑器
        edit.putInt("Identity", identity);
        edit.apply();
    }
}
