package com.torridex.commonlib.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the search key from closing the spinner; other keys go on as usual.
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
    final ProgressDialog dialog;

    public DialogKeyListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
