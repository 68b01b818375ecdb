/*
 * JUnit checks of the effect transforms and decoders on synthetic tones at 16 kHz. Each transform
 * test runs JNIInterface.applyEffect with an effect index and measures the output's length, pitch,
 * echo spacing, filtering or level swing. The last two tests check that WAV, MP3 and Ogg decode,
 * and that an unreadable file is neither decoded nor saved.
 */
package com.torridex.voicechanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torridex.voicechanger.lame.SimpleLame;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The effect transforms and the decoders behind play and save. */
public class EffectRulesTest {
    static final int RATE = 16000;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void normalLeavesTheVoiceUnchanged() {
        short[] voice = Tones.tone(440, RATE, 0.5);
        // Effect 0 must return the samples exactly, with no gain or resampling.
        assertArrayEquals(voice, JNIInterface.applyEffect(voice, RATE, 0));
    }

    @Test
    public void resamplingChangesLengthAndPitchTogether() {
        short[] voice = Tones.tone(440, RATE, 1);
        // Effect indexes that resample the voice. At a speed of 2, a one-second 440 Hz tone of
        // 16000 samples becomes about 8000 samples at 880 Hz.
        for (int effect : new int[]{2, 3, 7, 11, 12, 13, 15, 19}) {
            float speed = JNIInterface.SPEED[effect];
            short[] out = JNIInterface.applyEffect(voice, RATE, effect);
            // Length must match within one sample and pitch within 3%, which is 26.4 Hz at speed
            // 2.
            assertEquals("effect " + effect, voice.length / speed, out.length, 1);
            assertEquals("effect " + effect, 440 * speed, Tones.frequency(out, RATE), 440 * speed * 0.03);
        }
    }

    @Test
    public void echoAddsDecayingCopiesAboutEvery300Ms() {
        short[] click = new short[RATE];
        // A single impulse at sample 0, so every echo shows up as an isolated sample.
        click[0] = 20000;
        short[] out = JNIInterface.applyEffect(click, RATE, 10);
        // With a delay of about 300 ms, this is about 4800 samples at 16 kHz.
        int delay = (int) (JNIInterface.ECHO_MS * RATE / 1000);
        // The output grows by the echo tail, converted from seconds to samples.
        assertEquals(click.length + (int) (JNIInterface.ECHO_TAIL_S * RATE), out.length);
        // Each repeat is the previous one scaled by ECHO_FEEDBACK, within one unit of rounding.
        assertEquals(out[0] * JNIInterface.ECHO_FEEDBACK, out[delay], 1);
        assertEquals(out[delay] * JNIInterface.ECHO_FEEDBACK, out[2 * delay], 1);
        // Halfway between the click and its first echo, the output must be silent.
        assertEquals(0, out[delay / 2]);
    }

    @Test
    public void filtersCutWhatTheyName() {
        short[] low = Tones.tone(100, RATE, 1), mid = Tones.tone(1000, RATE, 1), high = Tones.tone(3000, RATE, 1);
        short[] telephone = JNIInterface.applyEffect(Tones.mix(low, mid), RATE, 14);
        // Effect 14 must cut 100 Hz to under 5% of the 1000 Hz level.
        assertTrue(Tones.level(telephone, RATE, 100) < 0.05 * Tones.level(telephone, RATE, 1000));
        short[] underwater = JNIInterface.applyEffect(Tones.mix(Tones.tone(200, RATE, 1), high), RATE, 17);
        // Effect 17 must cut 3000 Hz to under 10% of the 200 Hz level.
        assertTrue(Tones.level(underwater, RATE, 3000) < 0.1 * Tones.level(underwater, RATE, 200));
    }

    @Test
    public void tremoloModulatesTheLevel() {
        short[] out = JNIInterface.applyEffect(Tones.tone(440, RATE, 1), RATE, 16);
        double min = Double.MAX_VALUE, max = 0;
        // Uses windows of RATE / 40 = 400 samples, 25 ms each; a trailing partial window is
        // skipped.
        for (int from = 0; from + RATE / 40 <= out.length; from += RATE / 40) {
            double sum = 0;
            for (int i = from; i < from + RATE / 40; i++) sum += out[i] * (double) out[i];
            min = Math.min(min, sum);
            max = Math.max(max, sum);
        }
        // The loudest window must carry over ten times the energy of the quietest.
        assertTrue(max > 10 * min);
    }

    @Test
    public void decodesWavMp3AndOgg() throws Exception {
        short[] voice = Tones.tone(440, RATE, 1);
        File wav = Tones.wav(folder.newFile("voice.wav"), voice, RATE);
        // WAV decoding must return the written samples unchanged.
        assertArrayEquals(voice, JNIInterface.decode(wav.getPath()).samples);

        File mp3 = new File(folder.getRoot(), "voice.mp3");
        // A return of 0 means encodeFile succeeded. MP3 is lossy, so only the rate and a pitch
        // within 5 Hz are compared.
        assertEquals(0, SimpleLame.encodeFile(wav.getPath(), mp3.getPath()));
        JNIInterface.Pcm decoded = JNIInterface.decode(mp3.getPath());
        assertEquals(RATE, decoded.rate);
        assertEquals(440, Tones.frequency(decoded.samples, RATE), 5);

        File ogg = folder.newFile("voice.ogg");
        Files.copy(getClass().getResourceAsStream("/audio/tone440.ogg"), ogg.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        decoded = JNIInterface.decode(ogg.getPath());
        assertEquals(RATE, decoded.rate);
        assertEquals(440, Tones.frequency(decoded.samples, RATE), 5);
    }

    @Test
    public void unreadableInputIsNotSaved() throws Exception {
        File text = folder.newFile("notes.wav");
        FileWriter writer = new FileWriter(text);
        writer.write("plain text, no audio");
        writer.close();
        // Text data, despite the .wav name, must not decode.
        assertNull(JNIInterface.decode(text.getPath()));
        File out = new File(folder.getRoot(), "out.wav");
        // Saving through effect 14 must report a non-zero code and leave no output file.
        assertNotEquals(0, JNIInterface.getJniInterface().saveSound(text.getPath(), out.getPath(), 14));
        assertFalse(out.exists());
    }
}
