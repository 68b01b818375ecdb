/*
 * Follows the launch chain. FirstSplashActivity, after 2 s of looper time, starts SplashActivity
 * with fromSplash set and finishes. SplashActivity starts MainActivity during its own setup. The
 * main screen's effect list must then show exactly the EFFECTS names in order, and each row's play
 * and save buttons must be tagged with the row position.
 */
package media.photo.editor.tool.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torridex.voicechanger.MainActivity;

import java.time.Duration;

import media.photo.editor.tool.voicechanger.splashexit.activity.FirstSplashActivity;
import media.photo.editor.tool.voicechanger.splashexit.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the splash runs its course into the main screen, which lists the 21 effects. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The expected effect names, in list order; index i must match adapter position i.
     */
    static final String[] EFFECTS = {"Normal", "Robot", "Monster", "Kid", "Alien", "Bathroom", "Bee", "Chipmunk",
            "Chorus", "Death", "Echo", "Fast", "Helium", "Hexafluoride", "Telephone", "Lazy", "Tremolo", "Underwater",
            "Old radio", "Smurf", "Space"};

    @Test
    public void splashLeadsToMainScreenWithTheEffects() {
        FirstSplashActivity first = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        // Runs the delayed posts due within two seconds, which is when the first splash moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent toSplash = shadowOf(first).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertTrue(toSplash.getBooleanExtra("fromSplash", false));
        assertTrue(first.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // The main screen is started during setup, so no looper time has to pass first.
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        ListView list = (ListView) main.findViewById(R.id.list_effects);
        ListAdapter adapter = list.getAdapter();
        assertEquals(EFFECTS.length, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.txt_effect_name_apdater)).getText().toString();
            // Prints each name to the test log, so a mismatch can be read against the full list.
            System.out.println("effect " + i + ": " + name);
            assertEquals(EFFECTS[i], name);
            // The tags are compared as boxed integers, so each tag must be an Integer equal to the
            // row position.
            assertEquals(i, row.findViewById(R.id.btn_effect_play).getTag());
            assertEquals(i, row.findViewById(R.id.btn_effect_save).getTag());
        }
    }
}
