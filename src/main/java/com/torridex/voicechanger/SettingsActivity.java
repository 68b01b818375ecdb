/*
 * Shows the settings screen: the rate, share, feedback and about rows each get a click handler
 * object from another class, and the action-bar up button closes the screen. Legacy dialogs 1 to 3
 * are also kept, and their buttons call doRate and doFeedback, which open the store page and a
 * mail composer.
 */
package com.torridex.voicechanger;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.phamhuudat.beatvoicechangeversion.voicechanger.DoAbout;
import com.example.phamhuudat.beatvoicechangeversion.voicechanger.DoFeedBack;
import com.example.phamhuudat.beatvoicechangeversion.voicechanger.DoRating;
import com.example.phamhuudat.beatvoicechangeversion.voicechanger.DoSharing;
import com.torridex.commonlib.dialog.DialogBuilder;
import com.torridex.commonlib.dialog.MessageDialog;

import media.photo.editor.tool.voicechanger.R;

public class SettingsActivity extends AppCompatActivity {
	Animation animation = null;
	/**
	 * Both dialog listeners ignore which dialog and button fired them; onCreateDialog attaches
	 * them only to the negative buttons.
	 */
	private DialogInterface.OnClickListener doFeekback = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			doFeedback();
		}
	};
	private DialogInterface.OnClickListener doRate = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			doRate();
		}
	};

	private LinearLayout layout;

	private LinearLayout layoutItems;

	private ImageView imageView = null;
	private boolean flag = false;

	private Handler handler = new Handler();
	private View vAbout = null;
	private View vFeedback = null;
	private View vRate = null;
	private View vShare = null;
	/**
	 * Any exception from startActivity, such as no app able to handle the mailto intent, is
	 * dropped, so the tap does nothing.
	 */
	private void doFeedback() {
		try {
			Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:support@voiceapp.example"));
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * The market URI is built from this app's own package name, so it always points at the
	 * installed package; failures are dropped as in doFeedback.
	 */
	private void doRate() {
		try {
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Needs the activity_settings layout already set, as onCreate does first; otherwise
	 * findViewById returns null and setOnClickListener throws.
	 */
	public void khoiTaoPhanTu() {

		vRate = findViewById(R.id.settings_item_rate);
		vRate.setOnClickListener(new DoRating(this));

		vShare = findViewById(R.id.settings_item_share);
		vShare.setOnClickListener(new DoSharing(this));

		vFeedback = findViewById(R.id.settings_item_feedback);
		vFeedback.setOnClickListener(new DoFeedBack(this));

		vAbout = findViewById(R.id.settings_item_about);
		vAbout.setOnClickListener(new DoAbout(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}
		khoiTaoPhanTu();

	}

	/**
	 * Ids 1 and 2 use default button index 2 and put the action on the negative button. Id 3 fills
	 * the about text's format placeholders with the app name, "1" and a contact address. Any other
	 * id returns null.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		MessageDialog dialog = null;
		switch (id) {
			case 1:
				dialog = new DialogBuilder(this)
						.setMessage(R.string.common_lang_rate_5_star_msg)
						.setDefaultButton(2)
						.setPositiveButton(R.string.common_lang_cancel, null)
						.setNegativeButton(R.string.common_lang_rate, doRate)
						.create();
				break;
			case 2:
				dialog = new DialogBuilder(this)
						.setMessage(R.string.common_lang_feedback_msg)
						.setDefaultButton(2)
						.setPositiveButton(R.string.common_lang_cancel, null)
						.setNegativeButton(R.string.common_lang_send_mail, doFeekback)
						.create();
				break;
			case 3:
				dialog = new DialogBuilder(this)
						.setMessage(String.format(getString(R.string.common_lang_about_message), getString(com.gigamole.navigationtabbar.R.string.app_name), "1", "developer@voiceapp.example"))
						.setDefaultButton(0)
						.setPositiveButton(R.string.common_lang_ok, null)
						.create();
				break;
		}
		return dialog;
	}

	/**
	 * Home is the up arrow enabled in onCreate, and finishing returns to the previous screen;
	 * every other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
		}

		return super.onOptionsItemSelected(item);
	}
}
