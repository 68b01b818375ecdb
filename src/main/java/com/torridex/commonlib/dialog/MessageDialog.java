/*
 * A Dialog whose setMessage writes into the dlg_msg text view. A null message, or a layout without
 * that view, leaves the dialog unchanged, so calling it before content is set does nothing.
 */
package com.torridex.commonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import media.photo.editor.tool.voicechanger.R;

public class MessageDialog extends Dialog {

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setMessage(String message) {
        if (message == null) {
            return;
        }
        TextView msgText = (TextView) findViewById(R.id.dlg_msg);
        if (msgText != null) {
            msgText.setText(message);
        }
    }

}
