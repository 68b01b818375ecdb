package com.torridex.commonlib.dialog;

/**
 * Hears a ProgressDialog being cancelled or dismissed.
 */
public interface DialogCallback {
    void onCancel();

    void onDismiss();
}
