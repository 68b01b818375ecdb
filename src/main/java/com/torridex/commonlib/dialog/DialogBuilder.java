/*
 * Builds a styled MessageDialog from values collected by chained setters: up to three button texts
 * with listeners, a message or a custom content view, and which button counts as the default.
 * create() inflates custom_dialog, shows only the buttons that have text, and wires each one to a
 * click listener object that receives this builder and the dialog. A message takes precedence over
 * a content view. create() nulls the context and texts, so any setter that takes a resource id
 * would then dereference a null context.
 */
package com.torridex.commonlib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import media.photo.editor.tool.voicechanger.R;

public class DialogBuilder {
    private Context context;

    private String positiveText;
    /**
     * The listener fields are protected rather than private, and create() hands this builder to
     * each click listener object.
     */
    protected DialogInterface.OnClickListener positiveListener;
    private String neutralText;
    protected DialogInterface.OnClickListener neutralListener;
    private String negativeText;
    protected DialogInterface.OnClickListener negativeListener;

    private String message;
    private View contentView;

    /**
     * -1 means no button gets the default style. Any value outside 0 to 2 also leaves all buttons
     * white.
     */
    int defaultButton = -1;// 0: positive, 1: neutral, 2: negative
    /**
     * greenStyle decides whether the default button is green or red. It is package-private, and no
     * setter is shown.
     */
    boolean greenStyle = true;

    /**
     * create() reuses this one field for each visible button, so afterwards it refers to the last
     * button configured.
     */
    Button button;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Non-default buttons get the white selector. Example: setDefaultButton(2) with greenStyle
     * false gives the negative button the red selector and text color.
     */
    void styleButton(boolean defaultBtn, Button button) {
        if (!defaultBtn) {
            button.setBackgroundResource(R.drawable.common_dlg_btn_white_sel);
            button.setTextColor(context.getResources().getColor(R.color.custom_dialog_white_button_color));
        } else {
            if (greenStyle) {
                button
                        .setBackgroundResource(R.drawable.common_dlg_btn_green_sel);
                button.setTextColor(context.getResources().getColor(R.color.custom_dialog_green_button_color));
            } else {
                button.setBackgroundResource(R.drawable.common_dlg_btn_red_sel);
                button.setTextColor(context.getResources().getColor(R.color.custom_dialog_red_button_color));
            }
        }
    }

    public MessageDialog create() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        MessageDialog dialog = new MessageDialog(context, R.style.common_process_dialog_style);

        View dlg = inflater.inflate(R.layout.custom_dialog, null);
        System.out.println(dlg);
        dialog.addContentView(dlg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // show the button
        if (positiveText != null) {
            // Example: setPositiveButton plus setDefaultButton(0) makes defaultButton == 0 true
            // here, so this button gets the green style.
            button = (Button) dlg.findViewById(R.id.positiveButton);
            button.setText(positiveText);
            styleButton(defaultButton == 0, button);
            button.setOnClickListener(new PositiveClickListener(this, dialog));
        } else {
            dlg.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }
        if (neutralText != null) {
            button = (Button) dlg.findViewById(R.id.neutralButton);
            button.setText(neutralText);
            styleButton(defaultButton == 1, button);
            button.setOnClickListener(new NeutralClickListener(this, dialog));
        } else {
            dlg.findViewById(R.id.neutralButton).setVisibility(View.GONE);
        }
        if (negativeText != null) {
            button = (Button) dlg.findViewById(R.id.negativeButton);
            button.setText(negativeText);
            styleButton(defaultButton == 2, button);
            button.setOnClickListener(new NegativeClickListener(this, dialog));
        } else {
            dlg.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }

        // set the message or the custom content
        if (message != null) {
            ((TextView) dlg.findViewById(R.id.dlg_msg)).setText(message);
        } else if (contentView != null) {
            ((LinearLayout) dlg.findViewById(R.id.dlg_content)).removeAllViews();
            ((LinearLayout) dlg.findViewById(R.id.dlg_content))
                    .addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The inflated view becomes the window's content, replacing what addContentView added
        // above.
        dialog.setContentView(dlg);
        // A null background drops the window's default frame, so only the inflated layout is
        // drawn, with an RGBA_8888 surface.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
        // the builder cannot be reused after create()
        context = null;
        // Only the texts and views are cleared. The listener fields and defaultButton keep their
        // values.
        message = null;
        contentView = null;
        positiveText = null;
        neutralText = null;
        negativeText = null;
        return dialog;
    }

    public DialogBuilder setMessage(int message) {
        // getText returns a CharSequence. The cast works only for plain string resources, and a
        // styled resource would throw ClassCastException.
        this.message = (String) context.getText(message);
        return this;
    }

    public DialogBuilder setPositiveButton(int message, DialogInterface.OnClickListener listener) {
        positiveText = (String) context.getText(message);
        positiveListener = listener;
        return this;
    }

    public DialogBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Expects 0 for positive, 1 for neutral or 2 for negative, as create() compares against these
     * values.
     */
    public DialogBuilder setDefaultButton(int defaultButton) {
        this.defaultButton = defaultButton;
        return this;
    }

    public DialogBuilder setNeutralButton(int message, DialogInterface.OnClickListener listener) {
        neutralText = (String) context.getText(message);
        neutralListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(int message, DialogInterface.OnClickListener listener) {
        negativeText = (String) context.getText(message);
        negativeListener = listener;
        return this;
    }
}
