/*
 * Click handler for a message dialog's positive button. It keeps the builder and reads the
 * builder's listener only when the click happens.
 */
package com.torridex.commonlib.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses the dialog, then hands the builder's positive listener DialogInterface.BUTTON_POSITIVE.
 */
public class PositiveClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    final MessageDialog dialog;

    public PositiveClickListener(DialogBuilder builder, MessageDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so with no listener set a click only closes the dialog.
        dialog.dismiss();
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
