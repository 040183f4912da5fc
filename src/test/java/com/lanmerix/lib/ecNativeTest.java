/*
 * Robolectric tests for the game's Java side: rendering, touch, background music, sound effects,
 * stored settings and opening a website. The native engine is replaced by shadows that record each
 * call, name first, in ShadowEcActivity.sent. start() clears that record before each test. It also
 * collects every created MediaPlayer and builds the activity. The render test compares the record
 * with expected call lists; the other tests read ecNative's getters, the created players and the
 * started intents.
 */
package com.lanmerix.lib;

import static com.lanmerix.ew5.vivo.ew5ActivityTest.awaitSent;
import static com.lanmerix.ew5.vivo.ew5ActivityTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;

import com.lanmerix.ew5.vivo.ew5Activity;

import engine.ShadowEcActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ecNativeTest {
    private ew5Activity activity;
    /**
     * Every MediaPlayer created during a test, in creation order; the music test counts it to tell
     * a reused player from a new one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void start() {
        ShadowEcActivity.sent.clear();
        // The shadow player rejects a data source that has no MediaInfo, so every source gets an
        // empty one and any path, such as click.wav, can load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = Robolectric.buildActivity(ew5Activity.class).setup().get();
        idle();
    }

    @Test
    public void renderAndTouchReachEngine() throws Exception {
        ecGLSurfaceView view = new ecGLSurfaceView(activity);
        view.mRender.onSurfaceCreated(null, null);
        // Called twice on purpose: the expected record holds only one nativeInit, so a second
        // surface creation must not start the engine again.
        view.mRender.onSurfaceCreated(null, null);
        view.mRender.onSurfaceChanged(null, 640, 360);
        // With isAppRunning false, onDrawFrame records nothing; only the second draw adds
        // nativeRender.
        ecRender.isAppRunning = false;
        view.mRender.onDrawFrame(null);
        ecRender.isAppRunning = true;
        view.mRender.onDrawFrame(null);
        // nativeInit takes the activity's view size rather than the 640x360 given to
        // onSurfaceChanged, with render mode 1 and no screen cutout.
        assertEquals(Arrays.asList(
                Arrays.asList("nativeInit", ew5Activity.GetViewWidth(), ew5Activity.GetViewHeight(), 1, false),
                Arrays.asList("nativeResize", 640, 360),
                Arrays.asList("nativeRender")), ShadowEcActivity.sent);

        // A down event at x 10, y 20 must reach nativeTouch with pointer id 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
        awaitSent("nativeTouch", MotionEvent.ACTION_DOWN, 10f, 20f, 0);
    }

    @Test
    public void backgroundMusicKeepsPlayerForSamePathAndClampsVolume() throws Exception {
        ecNative.preloadBackgroundMusic("click.wav");
        // A second preload of the same path keeps the existing player, so players stays at 1.
        ecNative.preloadBackgroundMusic("click.wav");
        assertEquals(1, players.size());
        ecNative.playBackgroundMusic(false);
        idle();
        assertTrue(players.get(0).isPlaying());
        ecNative.pauseBackgroundMusic();
        assertFalse(players.get(0).isPlaying());
        ecNative.resumeBackgroundMusic();
        assertTrue(players.get(0).isPlaying());
        ecNative.stopBackgroundMusic();
        assertFalse(players.get(0).isPlaying());

        // Volume is clamped to the range 0 to 1: 1.5 reads back as 1.0 and -0.2 as 0.0.
        ecNative.setBackgroundMusicVolume(1.5f);
        assertEquals(1.0f, ecNative.getBackgroundMusicVolume(), 0f);
        ecNative.setBackgroundMusicVolume(-0.2f);
        assertEquals(0.0f, ecNative.getBackgroundMusicVolume(), 0f);
        // end() leaves the volume at 0.0, but the next preload of the same path makes a new player
        // and the volume reads 0.5 again.
        ecNative.end();
        assertEquals(0.0f, ecNative.getBackgroundMusicVolume(), 0f);
        ecNative.preloadBackgroundMusic("click.wav");
        assertEquals(2, players.size());
        assertEquals(0.5f, ecNative.getBackgroundMusicVolume(), 0f);

        ecMusic music = new ecMusic();
        music.preloadBackgroundMusic("click.wav");
        // LoadSubtitle writes a file named sub in the app's files folder, holding a time line that
        // starts at 00:00:00,000.
        music.LoadSubtitle();
        idle();
        File sub = activity.getFileStreamPath("sub");
        assertTrue(Files.readString(sub.toPath()).contains("00:00:00,000 --> "));
    }

    @Test
    public void effectsPlayFromAssetsWithClampedVolume() {
        ecNative.preloadEffect("click.wav");
        // A preloaded asset gives a positive id; a path that is not in the assets gives -1.
        assertTrue(ecNative.playEffect("click.wav", false) > 0);
        assertEquals(-1, ecNative.playEffect("missing.wav", true));
        // Effects volume is clamped the same way: 2 reads as 1.0 and -1 as 0.0.
        ecNative.setEffectsVolume(2f);
        assertEquals(1.0f, ecNative.getEffectsVolume(), 0f);
        ecNative.setEffectsVolume(-1f);
        assertEquals(0.0f, ecNative.getEffectsVolume(), 0f);
        ecNative.unloadEffect("click.wav");
        // Unlike background music, end() sets the effects volume straight back to 0.5.
        ecNative.end();
        assertEquals(0.5f, ecNative.getEffectsVolume(), 0f);
    }

    @Test
    public void storedSettings() {
        // With nothing stored yet, the identity status reads 1.
        assertEquals(1, ecNative.GetIdentityStatus());
        ecNative.SetIdentityStatus(0);
        assertEquals(0, ecNative.GetIdentityStatus());

        // Whole days since the epoch in UTC: current milliseconds divided by 86,400,000.
        long today = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
        ecNative.SetPlayTime(30);
        // isNextDay resets play time only when the stored day is before today. A stored day of
        // today+1 or today keeps 30; today-1 gives 0 and stores today.
        ecNative.SetPlayDay(today + 1);
        ecNative.isNextDay();
        assertEquals(30, ecNative.GetPlayTime());
        ecNative.SetPlayDay(today);
        ecNative.isNextDay();
        assertEquals(30, ecNative.GetPlayTime());
        ecNative.SetPlayDay(today - 1);
        ecNative.isNextDay();
        assertEquals(0, ecNative.GetPlayTime());
        assertEquals(today, (long) ecNative.GetPlayDay());
    }

    @Test
    public void showWebsiteStartsViewIntentAndCatchesMissingHandler() {
        ecNative.showWebsite("https://example.com/news");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/news"), started.getData());

        // With checkActivities on, startActivity throws when nothing handles the intent. The
        // second showWebsite call passes only if that exception is caught inside it.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertThrows(ActivityNotFoundException.class, () -> activity.startActivity(started));
        ecNative.showWebsite("https://example.com/news");
    }
}
