/*
 * Modal dialog without a title bar that outside touches cannot close, built from the given layout.
 * setOnClickListener must run after construction, once the content views exist. It gives every
 * listed id the same listener, which receives the pressed view, this dialog and whether the dialog
 * is showing; SavePrivacyInfo records agreement as true.
 */
package com.lanmerix.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.lanmerix.lib.ecNative;

/**
 * The privacy clause dialog, built from a layout whose given buttons report to a ClauseListener.
 * The agreement is kept in ecNative's agreement status.
 */
public class ecClauseDialog extends Dialog {
    private int[] mIds;

    public interface ClauseListener {
        void onClickAgree(View v, ecClauseDialog dialog, boolean ShowMessage);
    }

    public ecClauseDialog(Activity activity, int layoutId, int[] ids) {
        super(activity);
        mIds = ids;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        setCanceledOnTouchOutside(false);
    }

    public void setOnClickListener(final ClauseListener listener) {
        for (int id : mIds) {
            // If an id is absent from the layout, findViewById returns null and this call throws.
            findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickAgree(v, ecClauseDialog.this, isShowing());
                }
            });
        }
    }

    public boolean isShowClauseDialog() {
        return ecNative.GetAgreementStatus();
    }

    public void SavePrivacyInfo() {
        ecNative.SetAgreementStatus(true);
    }
}
