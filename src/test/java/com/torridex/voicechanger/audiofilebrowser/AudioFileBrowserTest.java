/*
 * Builds a folder under /sdcard holding a WAV tone, a text file, an empty .ogg file and an empty
 * subfolder. It checks that the browser lists folders and audio files but not the text file, moves
 * up and down between folders, and stores the last folder opened in shared preferences. It also
 * checks that a picked file comes back to the main screen as the loaded voice. rows renders each
 * adapter position fresh and reads its text, and tap clicks the position holding a given text.
 */
package com.torridex.voicechanger.audiofilebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torridex.voicechanger.MainActivity;
import com.torridex.voicechanger.Tones;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import media.photo.editor.tool.voicechanger.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking a voice by browsing the folders under /sdcard. */
@RunWith(RobolectricTestRunner.class)
public class AudioFileBrowserTest {
    File tree = new File("/sdcard/VoiceBrowserTest");

    @Before
    public void makeTree() throws Exception {
        new File(tree, "sub").mkdirs();
        // The tone is 0.2 s at 8000 Hz, so 1600 samples. The upper-case extension shows that the
        // audio filter ignores case.
        Tones.wav(new File(tree, "Tone.WAV"), Tones.tone(440, 8000, 0.2), 8000);
        new FileWriter(new File(tree, "notes.txt")).close();
        new FileWriter(new File(tree, "clip.ogg")).close();
    }

    @After
    public void removeTree() {
        // Deletes only direct children. sub is empty, so it can go, and then the folder itself can
        // too.
        for (File file : tree.listFiles()) file.delete();
        tree.delete();
    }

    static List<String> rows(AudioFileBrowserActivity browser) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = browser.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(((TextView) adapter.getView(i, null, browser.getListView()).findViewById(R.id.file_text)).getText().toString());
        }
        return rows;
    }

    static void tap(AudioFileBrowserActivity browser, String row) {
        ListView list = browser.getListView();
        int position = rows(browser).indexOf(row);
        // A missing text makes indexOf return -1, so the click goes to position -1.
        list.performItemClick(null, position, position);
    }

    @Test
    public void picksAFileIntoTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.btnFile.performClick();
        // The browser is built with the very intent main started for a result, so its reply can be
        // matched to that request.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        AudioFileBrowserActivity browser = Robolectric.buildActivity(AudioFileBrowserActivity.class, open).setup().get();
        assertTrue(rows(browser).contains("VoiceBrowserTest"));

        tap(browser, "VoiceBrowserTest");
        assertEquals(tree.getPath(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("file_browser", 0).getString("last_folder", null));
        tap(browser, "Tone.WAV");
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());

        // Robolectric does not route the result, so it is handed to main by hand with the intent
        // it started.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
        assertEquals(new File(tree, "Tone.WAV").getPath(), main.fileName);
        assertEquals(main.getString(R.string.voice_file_loaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsFoldersAndAudioFilesOnly() {
        AudioFileBrowserActivity browser = Robolectric.buildActivity(AudioFileBrowserActivity.class).setup().get();
        tap(browser, "VoiceBrowserTest");
        // The folder header comes first. The other rows follow in character order, upper case
        // before lower, with Up one level sorted among the names; notes.txt is filtered out.
        List<String> expected = new ArrayList<>();
        expected.add("Current folder: " + tree.getPath());
        expected.add("Tone.WAV");
        expected.add("Up one level");
        expected.add("clip.ogg");
        expected.add("sub");
        assertEquals(expected, rows(browser));

        // Tapping the header reloads the same folder and leaves the list unchanged.
        tap(browser, "Current folder: " + tree.getPath());
        assertEquals(expected, rows(browser));
        tap(browser, "Up one level");
        assertTrue(rows(browser).contains("Current folder: /sdcard"));
        tap(browser, "Up one level");
        assertTrue(rows(browser).contains("Current folder: /"));
        // At the root there is no parent, so the Up one level row is not offered.
        assertFalse(rows(browser).contains("Up one level"));
    }
}
