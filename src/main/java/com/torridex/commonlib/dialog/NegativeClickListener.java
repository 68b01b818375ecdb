/*
 * Click handler for a message dialog's negative button. It keeps the builder and reads the
 * builder's listener only when the click happens.
 */
package com.torridex.commonlib.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses the dialog, then hands the builder's negative listener DialogInterface.BUTTON_NEGATIVE.
 */
public class NegativeClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    final MessageDialog dialog;

    public NegativeClickListener(DialogBuilder builder, MessageDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so with no listener set a click only closes the dialog.
        dialog.dismiss();
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
