/*
 * Robolectric tests for the category app grid that the main screen's more-apps menu item opens.
 * Before each test a local HTTP catalogue server starts from a data file, and the shared Globals
 * URL prefix is pointed at its port. open() clicks the menu item and builds the started activity
 * from the captured intent. It then broadcasts a connectivity change, drains the main looper until
 * the grid has an adapter, and lays the grid out so item views exist. The tests check the listed
 * apps, the store link an item opens, receiver cleanup on pause, the toolbar closing the screen,
 * the offline path and an unreachable server.
 */
package media.photo.editor.tool.voicechanger.splashexit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torridex.voicechanger.MainActivity;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import catalogue.CatalogueServer;
import media.photo.editor.tool.voicechanger.R;
import media.photo.editor.tool.voicechanger.splashexit.activity.ActivityCatwiseMore;
import media.photo.editor.tool.voicechanger.splashexit.global.Globals;
import media.photo.editor.tool.voicechanger.splashexit.global.NetworkChangeReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The more-apps grid, opened from the main screen's menu, against the stand-in catalogue server. */
@RunWith(RobolectricTestRunner.class)
public class CatwiseMoreTest {
    HttpServer server;
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startCatalogue() throws Exception {
        // Port 0 lets the system pick a free port, so tests never collide on a fixed one.
        server = CatalogueServer.start(Paths.get("stubs/catalogue/apps.tsv"), 0);
        Globals.strServerCategoryGetHalf = "http://localhost:" + server.getAddress().getPort() + "/category?name=";
        Globals.categoryAppListArrayList = new ArrayList<>();
    }

    @After
    public void stopCatalogue() {
        server.stop(0);
    }

    ActivityController<ActivityCatwiseMore> open() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.menu_more_apps));
        shadowOf(main).clickMenuItem(R.id.menu_more_apps);
        ActivityController<ActivityCatwiseMore> controller = Robolectric.buildActivity(ActivityCatwiseMore.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Sends a connectivity change to every receiver registered for it, including any the new
        // screen set up.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView grid = (RecyclerView) controller.get().findViewById(R.id.category_recycle_view);
        // Polls at most 300 times with 10 ms sleeps, about 3 seconds, running posted main-thread
        // work each time. It stops as soon as an adapter is set; on timeout the grid is left
        // without one.
        for (int i = 0; i < 300 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without a layout pass the grid has no view holders, and names() would fail on a null
        // holder.
        grid.measure(480, 800);
        grid.layout(0, 0, 480, 800);
        return controller;
    }

    static List<String> names(ActivityCatwiseMore screen) {
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.category_recycle_view);
        List<String> names = new ArrayList<>();
        // Checking the adapter on every pass makes a grid without one yield an empty list. Each
        // item view is expected to be a TextView.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        return names;
    }

    @Test
    public void showsTheCategorysAppsAndOpensTheirStorePage() throws Exception {
        ActivityController<ActivityCatwiseMore> controller = open();
        ActivityCatwiseMore screen = controller.get();
        List<String> expected = new ArrayList<>();
        expected.add("Ringtone Maker");
        expected.add("Music Player");
        expected.add("Karaoke");
        assertEquals(expected, names(screen));
        assertEquals("Music", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Music", ((TextView) screen.findViewById(R.id.categorytxt)).getText().toString());

        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.category_recycle_view);
        // Position 1 is "Music Player", so its package appears in the expected market link.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("market://details?id=com.example.player", shadowOf(screen).getNextStartedActivity().getDataString());

        // Once the screen is paused, no NetworkChangeReceiver may remain registered for
        // connectivity changes.
        controller.pause();
        for (android.content.BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION))) {
            assertFalse(receiver instanceof NetworkChangeReceiver);
        }
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, which includes its navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineShowsTheSavedAnswer() throws Exception {
        open();
        // With the shared list emptied, no network and the server stopped, the three apps must
        // come from what the first open() saved.
        Globals.categoryAppListArrayList = new ArrayList<>();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.stop(0);
        List<String> names = names(open().get());
        assertEquals(3, names.size());
        assertTrue(names.contains("Karaoke"));
    }

    @Test
    public void catalogueDownGivesAnEmptyGrid() throws Exception {
        server.stop(0);
        ActivityCatwiseMore screen = open().get();
        // Getting the adapter without a null check means this test also requires an adapter to be
        // set when the server is down.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.category_recycle_view)).getAdapter().getItemCount());
    }
}
