package com.torridex.commonlib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class FileUtils {
    /**
     * Makes the folder and returns its first free path dir + prefix + N + ext, N from 1.
     */
    public static String createFilePath(String dir, String prefix, String ext) {
        new File(dir).mkdirs();
        int n = 1;
        while (new File(dir + prefix + n + ext).exists()) {
            n++;
        }
        return dir + prefix + n + ext;
    }

    /**
     * The external storage folder, ending with "/".
     */
    public static String getStorageRoot(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /**
     * Asks the media scanner to add the file to the media store.
     */
    public static void scanMediaFile(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * Seconds as m:ss, for example 125 gives "02:05".
     */
    public static String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Bytes in B, KB or MB, for example 1536 gives "1.5 KB".
     */
    public static String formatSize(long size) {
        if (size < 1024) return size + " B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1f KB", size / 1024.0);
        return String.format(Locale.US, "%.1f MB", size / (1024.0 * 1024.0));
    }

    /**
     * The slot of value in list, or -1.
     */
    public static int indexOf(List list, Integer value) {
        return list.indexOf(value);
    }
}
