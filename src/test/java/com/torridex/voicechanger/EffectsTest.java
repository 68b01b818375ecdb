/*
 * Robolectric tests of the main screen's effect rows. With recording permission granted, they load
 * a generated WAV as the voice and tap a row's play and save buttons. They check the play icons,
 * the playState field, the audio written to AudioTrack, the MP3 and share chooser that saving
 * produces, and that nothing plays or saves without a readable voice.
 */
package com.torridex.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;

import media.photo.editor.tool.voicechanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Playing and saving a loaded voice through the effects, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    static final int RATE = 16000;
    MainActivity main;
    ListView list;
    File saved;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ListView) main.findViewById(R.id.list_effects);
        // The folder under external storage where saved effects are expected.
        saved = new File(Environment.getExternalStorageDirectory(), "0VoiceChangerVersion/Saved");
    }

    View button(int effect, int id) {
        // Builds a fresh row view for the effect position from the adapter, so its state reflects
        // the adapter's data rather than a view already on screen.
        return list.getAdapter().getView(effect, null, list).findViewById(id);
    }

    int playIcon(int effect) {
        // Identifies the drawable by its source resource id, so it can be compared with ic_play or
        // ic_pause.
        return shadowOf(((ImageButton) button(effect, R.id.btn_effect_play)).getDrawable()).getCreatedFromResId();
    }

    void waitForPlayback() throws InterruptedException {
        // Waits up to 200 × 20 ms, four seconds, while the interface still reports playback.
        for (int i = 0; i < 200 && main.jniInterface.isPlaying(); i++) Thread.sleep(20);
    }

    void waitForSave() throws InterruptedException {
        // Waits up to 400 × 25 ms, ten seconds, for playState to return to 0, idling the main
        // looper so callbacks posted by the save can run.
        for (int i = 0; i < 400 && main.playState != 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playSwitchesStopsAndEnds() throws Exception {
        short[] voice = Tones.tone(440, RATE, 1);
        // A one-second 440 Hz tone at 16 kHz, written as WAV to the cache and set as the loaded
        // voice.
        main.fileName = Tones.wav(new File(main.getCacheDir(), "voice.wav"), voice, RATE).getPath();
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // Collects every byte written to an AudioTrack, so the played effect can be measured.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));

        button(7, R.id.btn_effect_play).performClick();
        assertEquals(R.drawable.ic_pause, playIcon(7));
        waitForPlayback();
        // Effect 7 plays at double speed: 16000 samples become about 8000 (within 2) at about 880
        // Hz (within 10).
        short[] chipmunk = Tones.pcm16(played.toByteArray(), played.size());
        assertEquals(voice.length / 2, chipmunk.length, 2);
        assertEquals(880, Tones.frequency(chipmunk, RATE), 10);

        // Tapping row 7 and then row 10 moves the pause icon from 7 to 10; tapping 10 again stops
        // it and resets playState to 0.
        button(7, R.id.btn_effect_play).performClick();
        button(10, R.id.btn_effect_play).performClick();
        assertEquals(R.drawable.ic_play, playIcon(7));
        assertEquals(R.drawable.ic_pause, playIcon(10));
        button(10, R.id.btn_effect_play).performClick();
        assertEquals(R.drawable.ic_play, playIcon(10));
        assertEquals(0, main.playState);

        button(10, R.id.btn_effect_play).performClick();
        assertEquals(1, main.playState);
        waitForPlayback();
        // Idles 300 ms of main-looper time so the end-of-playback callback can reset the icon and
        // the state.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(R.drawable.ic_play, playIcon(10));
        assertEquals(0, main.playState);
    }

    @Test
    public void saveWritesTheEffectAsMp3AndShares() throws Exception {
        // Mixes 100 Hz with 1000 Hz, so the telephone effect's cut shows in the saved file.
        short[] voice = Tones.mix(Tones.tone(100, RATE, 1), Tones.tone(1000, RATE, 1));
        main.fileName = Tones.wav(new File(main.getCacheDir(), "voice.wav"), voice, RATE).getPath();

        button(14, R.id.btn_effect_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A progress dialog labelled "Saving" must show while the save runs.
        assertEquals("Saving", ((TextView) dialog.findViewById(R.id.loading_text)).getText().toString());
        waitForSave();

        File mp3 = new File(saved, "Telephone_1.mp3");
        assertTrue(mp3.exists());
        // The intermediate WAV named after the MP3 must be gone once encoding ends.
        assertFalse(new File(saved, "Telephone_1.mp3.wav").exists());
        assertFalse(dialog.isShowing());
        assertEquals(0, main.playState);
        // A chooser wrapping an ACTION_SEND of the MP3 as audio/x-mpeg, with a file URI as the
        // stream.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/x-mpeg", share.getType());
        assertEquals(Uri.fromFile(mp3), share.getParcelableExtra(Intent.EXTRA_STREAM));

        short[] decoded = JNIInterface.decode(mp3.getPath()).samples;
        // The cut band must stay under 10% of the kept band after the MP3 round trip.
        assertTrue(Tones.level(decoded, RATE, 100) < 0.1 * Tones.level(decoded, RATE, 1000));
        int peak = 0, savedPeak = 0;
        for (short s : voice) peak = Math.max(peak, Math.abs(s));
        for (short s : decoded) savedPeak = Math.max(savedPeak, Math.abs(s));
        // The saved peak may not exceed the input's peak; a click at the start would break this.
        assertTrue("no click at the start: " + savedPeak, savedPeak <= peak);

        // A second save of the same effect takes the next counter, _2.
        button(14, R.id.btn_effect_save).performClick();
        waitForSave();
        assertTrue(new File(saved, "Telephone_2.mp3").exists());
    }

    @Test
    public void nothingPlaysOrSavesWithoutAReadableVoice() throws Exception {
        // No fileName is set yet, so playing must only show the no-voice toast and leave playState
        // at 0.
        button(7, R.id.btn_effect_play).performClick();
        assertEquals(main.getString(R.string.error_no_voice_file), ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.playState);

        File text = new File(main.getCacheDir(), "notes.mp3");
        FileWriter writer = new FileWriter(text);
        writer.write("these are not the sounds you are looking for\n");
        writer.close();
        main.fileName = text.getPath();
        // A text file named .mp3: the save dialog must open, then close with no file written and
        // no activity started.
        button(14, R.id.btn_effect_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitForSave();
        assertFalse(new File(saved, "Telephone_1.mp3").exists());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
