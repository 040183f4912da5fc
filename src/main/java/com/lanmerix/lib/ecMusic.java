/*
 * Plays one background track from the app's assets through a single MediaPlayer, plus an optional
 * subtitle track. preloadBackgroundMusic creates the player and playBackgroundMusic prepares and
 * starts it. The pause, resume, stop, volume and lifecycle methods all act on that same player,
 * with mIsPaused recording whether a pause should later be undone. end releases the player and
 * restores the defaults from initData. As a Handler, the class receives the message posted by
 * LoadSubtitle and attaches the subtitle on the thread whose looper it was created on.
 */
package com.lanmerix.lib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanmerix.ew5.vivo.R;
import com.lanmerix.ew5.vivo.ew5Activity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ecMusic extends Handler {
    private static final String TAG = "ecMusic";
    
    /**
     * Left and right volumes are always set together, so they stay equal. They start at 0.5 and
     * are applied to each newly created player.
     */
    private float mLeftVolume;
    private float mRightVolume;
    private MediaPlayer mBackgroundMediaPlayer;
    /**
     * True only while a pause done here can be undone by resumeBackgroundMusic or
     * onEnterForeground.
     */
    private boolean mIsPaused;
    /**
     * Asset path of the loaded player, compared on preload to skip reloading the same track.
     */
    private String mCurrentPath;
    private boolean mManualPaused = false;
    
    public ecMusic() {
        initData();
    }

    // ecMusic
    public void preloadBackgroundMusic(String path) {
        // The same path keeps the existing player and its playback state. A different path
        // releases the old player first so its native resources are freed. If creation fails the
        // player is null and a later play only logs an error.
        if ((mCurrentPath == null) || (!mCurrentPath.equals(path))) {
            // preload new background music
            // release old resource and create a new one
            if (mBackgroundMediaPlayer != null) {
                mBackgroundMediaPlayer.release();
            }
            mBackgroundMediaPlayer = createMediaPlayerFromAssets(path);
            mCurrentPath = path;
        }
    }

    public void playBackgroundMusic(boolean isLoop) {
        if (mBackgroundMediaPlayer == null) {
            ecLogUtil.ecLogError(TAG, "playBackgroundMusic: background media player is null");
        } else {
            // Prepares asynchronously and starts from the beginning in the prepared callback. This
            // also makes a stopped player playable again, because MediaPlayer needs a new prepare
            // after stop. On a player that is already prepared or playing, prepareAsync throws
            // IllegalStateException, which is logged and leaves playback unchanged.
            mBackgroundMediaPlayer.setLooping(isLoop);
            try {
                mBackgroundMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
    	    		public void onPrepared(MediaPlayer mp) {
    	    			mBackgroundMediaPlayer.seekTo(0);
                    	mBackgroundMediaPlayer.start();
    	    		}
    		    });
                mBackgroundMediaPlayer.prepareAsync();

                // Cleared as soon as preparation is requested, before playback actually begins.
                mIsPaused = false;
            } catch (Exception e) {
                ecLogUtil.ecLogError(TAG, "playBackgroundMusic: error state");
            }
        }
    }
    
    public void stopBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            // After stop the player needs a new prepare, which playBackgroundMusic supplies.
            // resumeBackgroundMusic cannot restart it, since mIsPaused is cleared here.
            mBackgroundMediaPlayer.stop();
            mIsPaused = false;
        }
    }
    
    public void pauseBackgroundMusic() {
        // Only a player that is actually playing is paused, so a later resume never starts a track
        // that was stopped or never begun.
        if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
            mBackgroundMediaPlayer.pause();
            mIsPaused = true;
        }
    }
    
    public void resumeBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && mIsPaused) {
            mBackgroundMediaPlayer.start();
            mIsPaused = false;
        }
    }
    
    public void end() {
        // release old resource
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.release();
        }
        
        // Resetting mCurrentPath makes the next preload create a new player even for the same
        // path; volume also returns to 0.5.
        initData();
    }
    
    public float getBackgroundVolume() {
        if (mBackgroundMediaPlayer != null) {
            // Returns the mean of both channels, which equals the last value set. Returns 0 when
            // no player exists, even if a volume was stored.
            return (mLeftVolume + mRightVolume) / 2;
        }
        return 0.0f;
    }
    
    public void setBackgroundVolume(float volume) {
        // Clamps to the range 0 to 1, so 1.5 becomes 1.0 and -0.2 becomes 0.0. The value is stored
        // even without a player and used for the next one created.
        if (volume < 0.0f)
            volume = 0.0f;
        if (volume > 1.0f)
            volume = 1.0f;
        
        mLeftVolume = mRightVolume = volume;
        // set background media player volume
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.setVolume(volume, volume);
        }
    }
    
    // other

    private void initData() {
        mLeftVolume = 0.5f;
        mRightVolume = 0.5f;
        mBackgroundMediaPlayer = null;
        mIsPaused = false;
        mCurrentPath = null;
    }
    
    private MediaPlayer createMediaPlayerFromAssets(String path) {
        MediaPlayer mediaPlayer = null;
        try {
            Context context = ew5Activity.GetContext();
            // Reads the asset through a file descriptor with offset and length, since assets sit
            // inside the APK rather than as separate files.
            AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(path);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();

            mediaPlayer.setVolume(mLeftVolume, mRightVolume);
        } catch (Exception e) {
            // Any failure, such as a missing asset, yields null, which the other methods treat as
            // no player.
            mediaPlayer = null;
            Log.e(TAG, "error: " + e.getMessage(), e);
        }
        return mediaPlayer;
    }
    
    private String getSubtitleFile(int resId) {
	    Context context = ew5Activity.GetContext();
	    
	    // The subtitle is copied on first use to an app-private file named after the resource
	    // entry, because addTimedTextSource takes a file path rather than a raw resource. Later
	    // calls reuse the existing file without copying. If copying throws, the error is printed
	    // and an empty path is returned.
	    String resName = context.getResources().getResourceEntryName(resId);
	    File file = context.getFileStreamPath(resName);
	    if (file.exists()) {
	    	ecLogUtil.ecLogDebug(TAG, "Subtitle already exists");
	    	return file.getAbsolutePath();
	    }
    	ecLogUtil.ecLogDebug(TAG, "Subtitle does not exists, copy it from res/raw");

    	InputStream inputStream = null;
    	OutputStream outputStream = null;
    	try {
    		inputStream = context.getResources().openRawResource(resId);
    		// Passing false overwrites any file at that path rather than appending to it.
    		outputStream = new FileOutputStream(file, false);
    		copyFile(inputStream, outputStream);
    		return file.getAbsolutePath();
	} catch (Exception e) {
	    	e.printStackTrace();
	    }
	    finally {
	    	// Runs on both success and failure so neither stream is left open.
	    	closeStreams (inputStream, outputStream);
	    }
	    return "";
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; the streams are left open for the caller
     * to close.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
    	byte[] buffer = new byte[1024];
    	int read;
    	while ((read = in.read(buffer)) != -1) {
    		out.write(buffer, 0, read);
    	}
    }
    
   /**
    * Closes each non-null stream, printing but not rethrowing close errors, so one failure does
    * not keep the rest open.
    */
   private void closeStreams(Closeable... cs) {
    	if (cs == null) return;
        for (Closeable c : cs) {
          if (c != null) {
            try {
              c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
          }
        }
    }
   
    /**
     * Returns the first index whose type matches, or -1 when none does or the array is empty.
     */
    private int findTrackIndexFor(int mediaTrackType, MediaPlayer.TrackInfo[] trackInfo) {
        int index = -1;
        for (int i = 0; i < trackInfo.length; i++) {
            if (trackInfo[i].getTrackType() == mediaTrackType) {
                return i;
            }
        }
        return index;
    }
   
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message code 0 is the one LoadSubtitle posts; other codes are ignored.
        if (0 == msg.what) {
            AddTimedTextSource();
        }
    }
    	
    protected void LoadSubtitle() {
    	// Below API 21 subtitles are skipped entirely, so AddTimedTextSource never runs there.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Message message = new Message();
        message.obj = 0;
        message.what = 0;
        sendMessage(message);
    }
    
    /**
     * Attaches the subtitle file to the background player and selects each timed text track found
     * in its track list; video and audio tracks are left as they are. A player must already exist.
     * With none, the resulting NullPointerException is caught and printed like any other failure.
     */
    protected void AddTimedTextSource()
    {
    	try {
    		mBackgroundMediaPlayer.addTimedTextSource(getSubtitleFile(R.raw.sub), MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
			MediaPlayer.TrackInfo[] trackInfo = mBackgroundMediaPlayer.getTrackInfo();
			if (trackInfo != null && trackInfo.length > 0) {
		        for (int i = 0; i < trackInfo.length; i++) {
		            MediaPlayer.TrackInfo track = trackInfo[i];
		            int trackType = track.getTrackType();
		            if (trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
		            } else if (trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
		            } else if (trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
		            	mBackgroundMediaPlayer.selectTrack(i);
		            }
		        }
			}
			// The listener body is empty, so subtitle text is received but not displayed.
			mBackgroundMediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
				public void onTimedText(MediaPlayer mp, TimedText timedText) {
				}
			    });
		} 
		catch (Exception e) {
		    e.printStackTrace();
		}
    }
    // ecMusic
    public void onEnterBackground() {
        // isPlaying and pause throw IllegalStateException when the player is in an error state;
        // that case is only logged.
        try {
            if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
                mBackgroundMediaPlayer.pause();
                mIsPaused = true;
            }
        } catch (IllegalStateException e) {
                Log.e(TAG, "onEnterBackground, IllegalStateException was triggered!");
        }
    }
    
    public void onEnterForeground() {
        try {
            // A manual pause blocks automatic resume. pauseBackgroundMusic sets the same mIsPaused
            // flag as onEnterBackground, so without mManualPaused a track paused by the game would
            // also restart here.
            if (mManualPaused)
                return;
            if (mBackgroundMediaPlayer != null && mIsPaused) {
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            }
        } catch (IllegalStateException e) {
                Log.e(TAG, "onEnterForeground, IllegalStateException was triggered!");
        }
    }
}
