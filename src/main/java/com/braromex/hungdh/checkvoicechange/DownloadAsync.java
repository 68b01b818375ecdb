/*
 * Downloads the text at the first URL on a background thread and gives it to the listener on the
 * UI thread. doInBackground reads the body through downloadFirstUrl, and onPostExecute passes the
 * result to notifyListener. The listener gets null on an exception and "" once the body reaches
 * the size cap.
 */
package com.braromex.hungdh.checkvoicechange;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Async for Json
 */
public class DownloadAsync extends AsyncTask<String, Void, String> {
	private DownloadListener listener = null;

	public DownloadAsync(DownloadListener listener) {
		this.listener = listener;
	}

	private String downloadFile(String linkUrl) {
		String result = null;
		StringBuilder sb = new StringBuilder();
		try {
			URL url = new URL(linkUrl);
			InputStream inputStream = url.openStream();
			int length = 2 * 4096;
			byte[] buffer = new byte[length];
			// Cap of 1,048,576 bytes, read in 8192-byte chunks.
			int limit = 1 * 1024 * 1024;
			int downloaded = 0;
			while (true) {
				int read = inputStream.read(buffer);
				if (read == -1)
					break;
				// give up on responses larger than the limit
				if (downloaded >= limit)
					return "";
				// The cap is checked before a read is counted. A body of exactly 1,048,576 bytes
				// (128 full reads) is still returned, but one more byte yields "".
				downloaded += read;
				sb.append(new String(buffer, 0, read));
			}
			result = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return result;
	}

	protected String downloadFirstUrl(String... params) {
		return downloadFile(params[0]);
	}

	protected void notifyListener(String result) {
		super.onPostExecute(result);
		listener.onSuccess(result);
	}

	@Override
	protected String doInBackground(String... params) {
		return downloadFirstUrl(params);
	}

	@Override
	protected void onPostExecute(String result) {
		notifyListener(result);
	}
}
