/*
 * Handles messages posted to the game activity: on GETUUID it copies the String in msg.obj to the
 * clipboard and shows a short toast, and it ignores every other code.
 */
package com.lanmerix.ew5.vivo;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ecHandler extends Handler {
	/**
	 * Static, so it holds the activity of the most recently built handler; the cast throws
	 * ClassCastException for any other Activity type.
	 */
	private static ew5Activity mContext;
    public ecHandler(Activity ac) {
        super();
        mContext = (ew5Activity)ac;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what==MessageCode.GETUUID){
        	ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);     
        	// The cast throws if msg.obj is neither a String nor null.
        	ClipData clipData = ClipData.newPlainText("text", (String)msg.obj);
        	cm.setPrimaryClip(clipData);     
        	Toast.makeText(mContext, "ID已复制,可粘贴到其他地方", Toast.LENGTH_SHORT).show();     
        }
        
    }
}
