/*
 * Static helpers shared by the more-apps screens: the category address, the last app list, string
 * settings in the private "splashexit" preferences file, and a connectivity check.
 */
package media.photo.editor.tool.voicechanger.splashexit.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import media.photo.editor.tool.voicechanger.splashexit.model.CategoryAppList;

public class Globals {
    /**
     * The catalogue address; the URL-encoded category is appended to it.
     */
    public static String strServerCategoryGetHalf = "http://localhost:8642/category?name=";

    /**
     * The apps last given to the grid.
     */
    public static ArrayList<CategoryAppList> categoryAppListArrayList = new ArrayList<CategoryAppList>();

    public static String getPrefString(Context context, String key) {
        // Returns an empty string for a key that has never been set.
        return context.getSharedPreferences("splashexit", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but getPrefString sees the new value at once.
        context.getSharedPreferences("splashexit", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * True when a network is connected.
     */
    public static boolean CheckNet(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which counts as offline.
        return info != null && info.isConnected();
    }
}
