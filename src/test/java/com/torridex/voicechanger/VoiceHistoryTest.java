/*
 * Exercises the saved recordings screen over two files of 100 and 2048 bytes written to Saved/
 * before each test, with every media player reporting a length of 5000 ms. open builds the
 * activity and waits until its adapter exists and the loading dialog has closed, because the list
 * loads off the main thread. The helpers find rows by file-name text and click them at the
 * position stored in the check box tag. finishLoop joins the background LoopThread, and a later
 * await lets the queued UI refresh run before the count is checked.
 */
package com.torridex.voicechanger;

import static com.torridex.voicechanger.RecordingTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torridex.commonlib.thread.LoopThread;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import media.photo.editor.tool.voicechanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The saved recordings screen over files put in Saved/. */
@RunWith(RobolectricTestRunner.class)
public class VoiceHistoryTest {
    File saved = new File(Environment.getExternalStorageDirectory(), "0VoiceChangerVersion/Saved");
    VoiceHistoryActivity history;
    ListView list;

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        saved.mkdirs();
        new FileOutputStream(new File(saved, "alpha.mp3")).write(new byte[100]);
        new FileOutputStream(new File(saved, "beta.mp3")).write(new byte[2048]);
    }

    void open() throws InterruptedException {
        history = Robolectric.buildActivity(VoiceHistoryActivity.class).setup().get();
        list = history.list_all_voices;
        // Assumes a dialog has already been shown, the loading one; the wait ends only when the
        // adapter is set and that dialog is no longer showing.
        await(() -> history.adapterDetailView != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Asks the adapter for a fresh view at each position, so rows that are not on screen are found
     * too. A missing name fails the test with that name.
     */
    View row(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(text(row, R.id.record_file_name))) return row;
        }
        throw new AssertionError(name + " is not listed");
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    void select(String name) {
        View row = row(name);
        // The position comes from the check box tag, so the click targets the adapter index the
        // row was built for.
        int position = (Integer) row.findViewById(R.id.record_check_box).getTag();
        list.performItemClick(row, position, position);
    }

    /**
     * Idles the main looper first so pending list refreshes land. Unlike row, it looks only at the
     * attached child views, meaning the rows the list actually shows.
     */
    boolean shown(String name) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) if (name.equals(text(list.getChildAt(i), R.id.record_file_name))) return true;
        return false;
    }

    /** Waits for the background load or delete, leaving its onStop queued on the main thread. */
    static void finishLoop() throws InterruptedException {
        // Joins every live LoopThread. The refresh it posts still waits on the main looper, so
        // callers must idle or await afterwards.
        for (Thread thread : Thread.getAllStackTraces().keySet()) if (thread instanceof LoopThread) thread.join();
    }

    /**
     * Returns the latest dialog, which is an older dialog if the click opened none.
     */
    Dialog tapInPanel(int id) {
        history.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsFilesWithSizesAndCount() throws Exception {
        open();
        assertEquals("2 files", history.text_voice_list_count.getText().toString());
        // 2048 bytes is shown as 2.0 KB, while 100 bytes stays in bytes.
        assertEquals("Size: 2.0 KB", text(row("beta.mp3"), R.id.record_file_size));
        assertEquals("Size: 100 B", text(row("alpha.mp3"), R.id.record_file_size));
        assertEquals(View.GONE, history.text_no_record.getVisibility());
    }

    @Test
    public void emptyFolderSaysNoRecords() throws Exception {
        for (File file : saved.listFiles()) file.delete();
        open();
        assertEquals(View.VISIBLE, history.text_no_record.getVisibility());
        assertEquals("0 files", history.text_voice_list_count.getText().toString());
    }

    @Test
    public void checksAndDeletesJustTheCheckedFiles() throws Exception {
        open();
        Dialog loading = ShadowDialog.getLatestDialog();
        history.deleteButton.performClick();
        // With nothing checked, Delete opens no dialog, so the latest dialog is still the loading
        // one.
        assertSame(loading, ShadowDialog.getLatestDialog());

        history.check_voice_list_checkall.performClick();
        assertEquals("Delete (2)", history.deleteButton.getText().toString());
        history.deleteButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete 2 checked files?", text(confirm.getWindow().getDecorView(), R.id.dlg_msg));
        // The positiveButton view leaves both files in place, as the final asserts show. The next
        // check-all click then unchecks everything.
        confirm.findViewById(R.id.positiveButton).performClick();
        history.check_voice_list_checkall.performClick();
        assertEquals("Delete (0)", history.deleteButton.getText().toString());

        row("beta.mp3").findViewById(R.id.record_check_box).performClick();
        assertEquals("Delete (1)", history.deleteButton.getText().toString());
        history.deleteButton.performClick();
        confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete 1 checked files?", text(confirm.getWindow().getDecorView(), R.id.dlg_msg));
        confirm.findViewById(R.id.negativeButton).performClick();
        // The negativeButton started the delete. After the join, the adapter still holds two rows
        // until the queued refresh runs, and await idles the looper until the count reads 1.
        finishLoop();
        assertEquals(2, list.getAdapter().getCount());
        await(() -> history.text_voice_list_count.getText().toString().equals("1 files"));
        assertFalse(new File(saved, "beta.mp3").exists());
        assertTrue(new File(saved, "alpha.mp3").exists());
    }

    @Test
    public void opensPlaysSeeksAndClosesOnBack() throws Exception {
        open();
        select("alpha.mp3");
        View panel = history.voiceDetailView;
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("alpha.mp3", text(panel, R.id.text_file_name));
        assertEquals("Folder: " + saved + "/", text(panel, R.id.text_file_dir));
        // The player length of 5000 ms shows as 00:05.
        assertEquals("00:05", text(panel, R.id.text_palyer_total_time));

        tapInPanel(R.id.btn_player_play_pause);
        // Moving the looper's clock 1.2 s forward lets the progress updates run, so the played
        // time reads one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("00:01", text(panel, R.id.text_palyer_played_time));
        SeekBar seekBar = (SeekBar) panel.findViewById(R.id.seekbar_play_progress);
        // A user move to progress 800 is expected to seek to the fourth second of the five-second
        // file.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 800, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("00:04", text(panel, R.id.text_palyer_played_time));
        tapInPanel(R.id.btn_player_stop);
        assertEquals("00:00", text(panel, R.id.text_palyer_played_time));
        assertEquals(0, seekBar.getProgress());

        // Back closes the open panel and reports the key as handled.
        assertTrue(history.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void renamesUnlessEmptyOrTaken() throws Exception {
        open();
        select("alpha.mp3");
        Dialog rename = tapInPanel(R.id.btn_record_rename);
        EditText input = (EditText) rename.findViewById(R.id.rename_input);
        // The rename box is filled with the name without its .mp3 extension.
        assertEquals("alpha", input.getText().toString());

        input.setText("");
        // Here the negativeButton view confirms the rename; with an empty name, nothing is
        // renamed.
        rename.findViewById(R.id.negativeButton).performClick();
        assertTrue(new File(saved, "alpha.mp3").exists());

        rename = tapInPanel(R.id.btn_record_rename);
        ((EditText) rename.findViewById(R.id.rename_input)).setText("beta");
        rename.findViewById(R.id.negativeButton).performClick();
        // A name that is already taken gives a toast and keeps the dialog open, leaving the file
        // as it was.
        assertEquals(history.getString(R.string.same_name_file_exists), ShadowToast.getTextOfLatestToast());
        rename = ShadowDialog.getLatestDialog();
        assertTrue(rename.isShowing());
        assertTrue(new File(saved, "alpha.mp3").exists());

        assertTrue(shown("alpha.mp3"));
        ((EditText) rename.findViewById(R.id.rename_input)).setText("gamma");
        rename.findViewById(R.id.negativeButton).performClick();
        assertTrue(new File(saved, "gamma.mp3").exists());
        assertFalse(new File(saved, "alpha.mp3").exists());
        // A successful rename updates both the open panel and the visible list.
        assertEquals("gamma.mp3", text(history.voiceDetailView, R.id.text_file_name));
        assertTrue(shown("gamma.mp3"));

        select("beta.mp3");
        rename = tapInPanel(R.id.btn_record_rename);
        // The rename box always shows the currently selected file, not the last one renamed.
        assertEquals("beta", ((EditText) rename.findViewById(R.id.rename_input)).getText().toString());
    }

    @Test
    public void sharesAndDeletesTheOpenRecord() throws Exception {
        open();
        select("beta.mp3");
        tapInPanel(R.id.btn_record_share);
        // Sharing starts a chooser, and the real send intent sits in its EXTRA_INTENT, carrying
        // the file Uri as the stream.
        Intent share = shadowOf(history).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(saved, "beta.mp3")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        tapInPanel(R.id.btn_record_delete).findViewById(R.id.negativeButton).performClick();
        assertFalse(new File(saved, "beta.mp3").exists());
        // Deleting the open record also hides the panel straight away, before the list refresh has
        // run.
        assertEquals(View.GONE, history.voiceDetailView.getVisibility());
        finishLoop();
        assertEquals(2, list.getAdapter().getCount());
        await(() -> history.text_voice_list_count.getText().toString().equals("1 files"));
    }
}
