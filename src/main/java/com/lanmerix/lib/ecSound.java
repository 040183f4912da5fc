/*
 * Keeps one SoundPool of five streams, a cache from asset path to loaded sound id, and the ids of
 * the most recent streams it started. playEffect loads on demand through preloadEffect and then
 * plays at the shared volume. setEffectsVolume and stopAllEffects act only on the remembered
 * streams, while pause and resume act on the whole pool. end() throws all of this away and builds
 * a fresh pool at volume 0.5.
 */
package com.lanmerix.lib;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.util.Log;

import com.lanmerix.ew5.vivo.ew5Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays sound effects from assets with a SoundPool, beside ecMusic's one background track.
 */
public class ecSound {
    private static final String TAG = "ecSound";
    private static final int INVALID_SOUND_ID = -1;
    private static final int MAX_STREAMS = 5;

    private SoundPool mSoundPool;
    private HashMap<String, Integer> mPathSoundIdMap = new HashMap<String, Integer>();
    private ArrayList<Integer> mStreamIds = new ArrayList<Integer>();
    private float mVolume;

    public ecSound() {
        initData();
    }

    /**
     * Loads an effect once; returns its sound id, or -1 when the asset can't be loaded.
     */
    public int preloadEffect(String path) {
        Integer soundId = mPathSoundIdMap.get(path);
        // A failed load is not cached, so the next call for the same path tries the asset again.
        if (soundId == null) {
            soundId = createSoundIdFromAsset(path);
            if (soundId != INVALID_SOUND_ID) {
                mPathSoundIdMap.put(path, soundId);
            }
        }
        return soundId;
    }

    public void unloadEffect(String path) {
        Integer soundId = mPathSoundIdMap.remove(path);
        if (soundId != null) {
            mSoundPool.unload(soundId);
        }
    }

    /**
     * Returns the playing stream's id, 0 when it did not play, -1 when the effect can't be loaded.
     */
    public int playEffect(String path, boolean isLoop) {
        int soundId = preloadEffect(path);
        if (soundId == INVALID_SOUND_ID) {
            return INVALID_SOUND_ID;
        }
        // A loop count of -1 repeats forever and 0 plays once; both channels get mVolume, at
        // priority 1 and normal rate.
        int streamId = mSoundPool.play(soundId, mVolume, mVolume, 1, isLoop ? -1 : 0, 1.0f);
        mStreamIds.add(streamId);
        // the pool plays at most MAX_STREAMS at once, so older streams have ended
        if (mStreamIds.size() > MAX_STREAMS) {
            mStreamIds.remove(0);
        }
        return streamId;
    }

    public float getEffectsVolume() {
        return mVolume;
    }

    /**
     * Clamps to [0, 1] like ecMusic, and applies to what plays.
     */
    public void setEffectsVolume(float volume) {
        // For example, 1.5 becomes 1.0 and -0.2 becomes 0.0 before it is stored.
        if (volume < 0.0f)
            volume = 0.0f;
        if (volume > 1.0f)
            volume = 1.0f;

        mVolume = volume;
        for (Integer streamId : mStreamIds) {
            mSoundPool.setVolume(streamId, volume, volume);
        }
    }

    public void stopAllEffects() {
        // Only the ids still in mStreamIds are stopped, and the list is emptied so that later
        // volume changes skip them.
        for (Integer streamId : mStreamIds) {
            mSoundPool.stop(streamId);
        }
        mStreamIds.clear();
    }

    public void pauseAllEffects() {
        mSoundPool.autoPause();
    }

    public void resumeAllEffects() {
        mSoundPool.autoResume();
    }

    /**
     * Releases every effect and starts again with a new pool.
     */
    public void end() {
        // Sound ids and stream ids belong to the released pool, so both collections are cleared
        // before initData replaces the pool.
        mSoundPool.release();
        mPathSoundIdMap.clear();
        mStreamIds.clear();
        initData();
    }

    public void onEnterBackground() {
        pauseAllEffects();
    }

    public void onEnterForeground() {
        resumeAllEffects();
    }

    private void initData() {
        mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();
        mVolume = 0.5f;
    }

    /**
     * openFd needs the asset stored uncompressed in the APK.
     */
    private int createSoundIdFromAsset(String path) {
        // Try-with-resources closes the descriptor once load returns; any exception, such as a
        // missing asset, is logged and turned into -1.
        try (AssetFileDescriptor afd = ew5Activity.GetContext().getAssets().openFd(path)) {
            return mSoundPool.load(afd, 1);
        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getMessage(), e);
            return INVALID_SOUND_ID;
        }
    }
}
