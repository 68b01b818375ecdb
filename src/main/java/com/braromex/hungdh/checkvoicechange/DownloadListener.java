package com.braromex.hungdh.checkvoicechange;

/**
 * Hears the downloaded text, or null when the download failed.
 */
public interface DownloadListener {
	void onSuccess(String result);
}
