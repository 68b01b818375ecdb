/*
 * Shows a loading dialog with no title, centered and dimming what lies behind it at 0.45. Its
 * image spins with an animation that restarts on each show(). An optional DialogCallback hears
 * about dismiss and cancel, and key events go to a DialogKeyListener built with this dialog.
 * Exceptions from showing or dismissing the window are swallowed, so those calls do nothing once
 * the window can no longer host the dialog.
 */
package com.torridex.commonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import media.photo.editor.tool.voicechanger.R;

public class ProgressDialog extends Dialog implements DialogInterface.OnCancelListener {

	private DialogCallback callback = null;

	private ImageView progressBar;
	private TextView messageView = null;
	private Context context;
	Animation animation = null;

	public ProgressDialog(Context context) {
        super(context, R.style.common_process_dialog_style);
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_process_dialog);
        // The attributes are read, changed and then applied again through setAttributes, because
        // editing lp alone does not update the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.45f;
        getWindow().setAttributes(lp);

        messageView = (TextView) findViewById(R.id.loading_text);
        progressBar = (ImageView) findViewById(R.id.loading_process_dialog_progressBar);
        this.context = context;
        animation = AnimationUtils.loadAnimation(this.context, R.anim.common_anim_rounding);
        setOnKeyListener(keyListener);
    }

	/**
	 * setOnCancelListener(this) is registered only when the dialog is cancelable, and the onCancel
	 * below does nothing.
	 */
	public ProgressDialog(Context context, String message, boolean cancelable) {
		this(context);
		setMessage(message);
		setCancelable(cancelable);
		if (cancelable)
			setOnCancelListener(this);
	}

	/**
	 * Field initializers run before the constructor body, so keyListener is already set when the
	 * constructor calls setOnKeyListener.
	 */
	private DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);

	@Override
	public void cancel() {
		// The callback hears onCancel first. Dialog.cancel then dismisses through the override
		// below, so onDismiss follows.
		notifyCancel();
		super.cancel();
	}

	@Override
	public void dismiss() {
		if (callback != null)
			callback.onDismiss();
		try {
			super.dismiss();
		} catch (Exception ex) {
		}
	}

	public void notifyCancel() {
		if (callback != null)
			callback.onCancel();
	}

	public void setMessage(String message) {
		// Requires loading_text to exist in common_process_dialog, since messageView is used
		// without a null check.
		messageView.setText(message);
	}

	public void onCancel(DialogInterface arg0) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void setOnDismissListener(OnDismissListener listener) {
		super.setOnDismissListener(listener);
	}

	@Override
	public void show() {
		if (progressBar != null) {
			// clearAnimation before startAnimation makes the spin restart from the beginning on
			// every show().
			progressBar.clearAnimation();
			progressBar.startAnimation(animation);
        }
        try {
            super.show();
        } catch (Exception e) {

        }
    }
}
