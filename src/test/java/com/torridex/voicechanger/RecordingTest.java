/*
 * Drives recording through Robolectric with a fake microphone that produces a 440 Hz sine, then
 * checks that the saved MP3 decodes back to that tone. setUp grants the microphone permission,
 * gives every media player a 100 ms length and installs the audio source. The tests click the
 * record, pause and stop buttons, then poll with await until the activity's state field and
 * duration text change, because capture runs off the main thread. The micFails flag makes the
 * source report a read error instead of samples. assertHoldsTheTone decodes the file through
 * JNIInterface and measures its pitch with Tones.
 */
package com.torridex.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import media.photo.editor.tool.voicechanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Recording from a microphone that hears a 440 Hz tone, on the main screen and the record screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    static final int RATE = 44100;
    static final String MIC = "android.permission.RECORD_AUDIO";
    /**
     * Volatile so that a value a test sets is seen by whichever thread calls the fake microphone's
     * read.
     */
    volatile boolean micFails;
    /**
     * The path both screens are expected to write the first take to; tests compare the activity's
     * fileName with it and decode it afterwards.
     */
    File take = new File(Environment.getExternalStorageDirectory(), "0VoiceChangerVersion/Records/Record_1.mp3");
    MainActivity main;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MIC);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Runs on across calls, so the sine stays continuous from one read to the next instead
            // of restarting at phase zero.
            long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int length, boolean isBlocking) {
                if (micFails) return AudioRecord.ERROR_INVALID_OPERATION;
                // Writes whole 16-bit samples only, low byte first; with an odd length the last
                // byte is left untouched. For example, s = 0x1234 is stored as 0x34 then 0x12.
                for (int i = 0; i + 1 < length; i += 2, sample++) {
                    short s = (short) (12000 * Math.sin(2 * Math.PI * 440 * sample / RATE));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                try {
                    // Pauses each read briefly so the capture loop does not spin flat out; an
                    // interrupt is swallowed and the read still succeeds.
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                }
                // Reports the byte count rounded down to even, matching what the loop filled; a
                // request for 1025 bytes returns 1024.
                return length & ~1;
            }
        });
    }

    /**
     * Polls up to 400 times with a 10 ms sleep, so it waits at least about four seconds. It idles
     * the main looper each turn so that UI updates posted by background threads run. The final
     * assert fails the test if the condition never held.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void assertHoldsTheTone(File mp3) {
        JNIInterface.Pcm pcm = JNIInterface.decode(mp3.getPath());
        // The rate must come back as 44100, so the encoder kept the capture rate; the pitch may be
        // off by at most 5 Hz.
        assertEquals(RATE, pcm.rate);
        assertEquals(440, Tones.frequency(pcm.samples, RATE), 5);
    }

    @Test
    public void mainScreenRecordsPausesResumesAndLoadsTheVoice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.btnRecord.performClick();
        // Waiting for the duration to leave 00:00 makes sure samples have flowed before pausing.
        // The test treats isRecording 1 as recording, 2 as paused and 0 as stopped.
        await(() -> main.isRecording == 1 && !main.text_duration.getText().toString().equals("00:00"));
        assertEquals(View.VISIBLE, main.layout_record_infor.getVisibility());
        main.btnRecord.performClick();
        await(() -> main.isRecording == 2);
        assertEquals(View.VISIBLE, main.text_pause.getVisibility());
        main.btnRecord.performClick();
        await(() -> main.isRecording == 1);
        assertEquals(View.GONE, main.text_pause.getVisibility());
        main.btnStop.performClick();
        await(() -> main.isRecording == 0);

        assertEquals(take.getPath(), main.fileName);
        assertEquals(main.getString(R.string.voice_file_loaded), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.layout_record_infor.getVisibility());
        // The newest broadcast is the one announcing the new file by its Uri; earlier broadcasts
        // may precede it.
        List<Intent> broadcasts = shadowOf(main.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(take), broadcasts.get(broadcasts.size() - 1).getData());
        assertHoldsTheTone(take);
    }

    @Test
    public void failingMicrophoneShowsTheStartErrorAndGoesIdle() throws Exception {
        // Set before the activity is built, so the very first read already fails.
        micFails = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.btnRecord.performClick();
        // The error dialog appears asynchronously, so poll for it rather than reading it at once.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.start_record_error), ((TextView) dialog.findViewById(R.id.dlg_msg)).getText().toString());
        assertEquals(0, main.isRecording);
        assertEquals(View.GONE, main.layout_record_infor.getVisibility());
    }

    /**
     * Keeps main in the field so that recordScreenRecordsPausesResumesAndReturnsTheFile can hand
     * the record screen's result back to it.
     */
    RecordActivity startRecordScreen() throws Exception {
        main = OtherScreensTest.main();
        RecordActivity record = OtherScreensTest.open(main, RecordActivity.class, R.id.menu_record_screen);
        record.btn_recordpause.performClick();
        await(() -> record.recordState == 1 && !record.text_duration.getText().toString().equals("00:00"));
        return record;
    }

    @Test
    public void deniedMicrophoneIsAskedAgainOnlyWhileARationaleIsDue() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(MIC);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building the activity without the permission makes it ask once; that request object is
        // the reference for the identity checks below.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // With no rationale due, a denial must not trigger a new request, so the last request is
        // the very same object.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, true);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // Once a rationale is due, the same denial makes the activity ask again, giving a new
        // request object.
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void recordScreenRecordsPausesResumesAndReturnsTheFile() throws Exception {
        RecordActivity record = startRecordScreen();
        record.btn_recordpause.performClick();
        await(() -> record.recordState == 2);
        assertEquals(View.VISIBLE, record.text_pause.getVisibility());
        record.btn_recordpause.performClick();
        await(() -> record.recordState == 1);
        record.btn_recordstop.performClick();

        // Stop finishes the screen at once. Robolectric does not route the result, so it is passed
        // to main by hand.
        assertTrue(record.isFinishing());
        shadowOf(main).receiveResult(record.getIntent(), shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        assertEquals(take.getPath(), main.fileName);
        assertHoldsTheTone(take);
    }

    @Test
    public void recordScreenBackThenOkDeletesTheFile() throws Exception {
        RecordActivity record = startRecordScreen();
        assertTrue(take.exists());
        record.btn_recordback.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Here the dialog's negativeButton view is the one that deletes the take and closes the
        // screen.
        dialog.findViewById(R.id.negativeButton).performClick();

        assertFalse(take.exists());
        assertTrue(record.isFinishing());
    }
}
