package com.braromex.hungdh.checkvoicechange;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class Execute implements DownloadListener {
	private Context context = null;
	private static final Execute instance = new Execute();

	public static Execute getInstance() {
		return instance;
	}

	// private constructor to avoid client applications to use constructor
	private Execute() {
	}

	/**
	 * go SendEmail for user
	 */
	@SuppressLint("WrongConstant")
	private void sendEmail() {
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("message/rfc822");
		email.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "license@voicechange-support.example" });
		email.putExtra(Intent.EXTRA_SUBJECT, "GET_LICENSE_VOICE_CHANGE");
		email.putExtra(Intent.EXTRA_TEXT, "Dear,");
		try {
			// the user can choose the email client
			context.startActivity(Intent.createChooser(email, "Send mail..."));

		} catch (ActivityNotFoundException ex) {
			Toast.makeText(context,
					"There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Show message dialog
	 */
	@SuppressLint("ResourceType")
	private void showDialog() {

		new AlertDialog.Builder(context)
				.setTitle("Warning")
				.setMessage(
						"Please contact email: license@voicechange-support.example to get your license!")
				.setPositiveButton("Send", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialoginterface, int i) {
						showDialog();
						sendEmail();
					}
				}).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false)
				.show();

	}

	/**
	 * save result (only save))
	 * 
	 * @param result
	 */
	private void saveResult(String result) {
		SharePref sharePref = new SharePref(context);
		sharePref.saveResult(result);
	}

	/**
	 * get result (load))
	 */
	private void runCheck() {
		SharePref sharePref = new SharePref(context);
		String result = sharePref.getResult();
		if (result != null) {
			if (!result.equals(""))
				checkAppId(result);
		}
	}

	/**
	 * get result and save
	 * 
	 * @param result
	 */
	@Override
	public void onSuccess(String result) {
		if (result != null && !result.equals("")) {
			saveResult(result);
			checkAppId(result);
		} else {
			runCheck();
		}
	}

	/**
	 * handler result
	 */
	private void checkAppId(String result) {
		if (DownloadJSONParse.parseData(result).contains(context.getPackageName())) {
			Log.d("myLog", "OK");
		} else {
			Log.d("myLog", "ERROR");
			showDialog();
		}
	}

	/**
	 * get json
	 */
	private void getData() {
		DownloadAsync downloadAsync = new DownloadAsync(this);
		downloadAsync
				.execute("https://license-config.example/voice.json?dl=1");
	}

	/**
	 * Execute when your app start
	 * 
	 * @param context
	 */
	public void init(Context context) {
		this.context = context;
		getData();
	}

	/**
	 * Execute when your app start, unless the day check is already set
	 * 
	 * @param context
	 */
	public void initByDay(Context context) {
		this.context = context;
		SharePref sharePref = new SharePref(context);
		boolean checkDay = sharePref.isCheckDay();
		if (!checkDay) {
			getData();
		}
	}
}
