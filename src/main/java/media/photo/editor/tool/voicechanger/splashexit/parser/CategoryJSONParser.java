/*
 * Fetches a category's app list on a background thread and delivers it on the main thread. The URL
 * is the given prefix plus the URL-encoded category. The answer must be a JSON object whose "data"
 * array holds objects with "name" and "package". Only an answer that parsed is saved to
 * preferences. Failures are logged and become a null callback, so listeners must handle null.
 */
package media.photo.editor.tool.voicechanger.splashexit.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import media.photo.editor.tool.voicechanger.splashexit.global.Globals;
import media.photo.editor.tool.voicechanger.splashexit.model.CategoryAppList;

/**
 * Asks the catalogue for the apps of a category and turns its answer into CategoryAppList items.
 */
public class CategoryJSONParser {

    public interface CategoryListener {
        void OnCategoryReceived(ArrayList<CategoryAppList> CategoryAppListArrayList);
    }

    /**
     * Downloads off the main thread and saves the answer under "server_category_get_json". The
     * listener hears the apps on the main thread, or null when the catalogue can't be read.
     */
    public <T extends Context & CategoryListener> void InsertCategory(final T listener, final String url, final String category) {
        // Bound to the main looper, so the callback runs on the UI thread whichever thread calls
        // this.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<CategoryAppList> apps = null;
                try {
                    // Spaces and symbols are percent-encoded; a category of "Photo & Video"
                    // becomes "Photo+%26+Video".
                    String json = download(url + URLEncoder.encode(category, "UTF-8"));
                    apps = SetCategoryAppListPropertiesFromJSONArray(new JSONObject(json).getJSONArray("data"));
                    // Runs only after parsing succeeded, so an unreadable answer never replaces
                    // the saved one.
                    Globals.setPrefString(listener, "server_category_get_json", json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local for the inner Runnable; it stays null unless parsing
                // got through.
                final ArrayList<CategoryAppList> result = apps;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.OnCategoryReceived(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the whole body into memory and decodes it as UTF-8; the stream is closed even when
     * reading fails.
     */
    private static String download(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public ArrayList<CategoryAppList> SetCategoryAppListPropertiesFromJSONArray(JSONArray jsonArray) throws JSONException {
        ArrayList<CategoryAppList> apps = new ArrayList<CategoryAppList>();
        // An empty array gives an empty list, not null; a missing "name" or "package" throws and
        // discards the whole list.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject app = jsonArray.getJSONObject(i);
            apps.add(new CategoryAppList(app.getString("name"), app.getString("package")));
        }
        return apps;
    }
}
