package com.braromex.hungdh.checkvoicechange;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the last downloaded result and the day of the last check.
 */
public class SharePref {
	private final SharedPreferences preferences;

	public SharePref(Context context) {
		preferences = context.getSharedPreferences("check_voice_change", Context.MODE_PRIVATE);
	}

	public void saveResult(String result) {
		preferences.edit().putString("result", result).apply();
	}

	public String getResult() {
		return preferences.getString("result", null);
	}

	/**
	 * True when a check has already run today; otherwise today is remembered and false returned.
	 */
	public boolean isCheckDay() {
		String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		if (today.equals(preferences.getString("check_day", null))) {
			return true;
		}
		preferences.edit().putString("check_day", today).apply();
		return false;
	}
}
