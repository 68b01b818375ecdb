package com.braromex.hungdh.checkvoicechange;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app ids of the downloaded JSON array.
 */
public class DownloadJSONParse {
	/**
	 * The ids listed in result; anything that is not a JSON array of strings lists none.
	 */
	public static List<String> parseData(String result) {
		List<String> ids = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				ids.add(array.getString(i));
			}
		} catch (JSONException e) {
			ids.clear();
		}
		return ids;
	}
}
