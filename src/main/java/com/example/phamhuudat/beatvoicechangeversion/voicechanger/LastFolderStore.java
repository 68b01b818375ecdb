package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

import android.content.Context;

/**
 * Remembers the last folder opened in the file browser.
 */
public class LastFolderStore
{
	public static void save(Context context, String folder)
	{
		context.getSharedPreferences("file_browser", Context.MODE_PRIVATE).edit().putString("last_folder", folder).apply();
	}
}
