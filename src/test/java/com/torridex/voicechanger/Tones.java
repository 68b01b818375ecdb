/*
 * Builds test audio and measures it. tone makes a sine, mix averages two sines, wav writes 16-bit
 * mono PCM WAV files and pcm16 turns little-endian bytes into samples. frequency and level look
 * only at the middle half of the samples, which skips the edges.
 */
package com.torridex.voicechanger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Test audio: sine tones, WAV files, and measures of frequency and level. */
public class Tones {
    public static short[] tone(double hz, int rate, double seconds) {
        short[] s = new short[(int) (rate * seconds)];
        for (int i = 0; i < s.length; i++) s[i] = (short) (12000 * Math.sin(2 * Math.PI * hz * i / rate));
        return s;
    }

    public static short[] mix(short[] a, short[] b) {
        short[] s = new short[a.length];
        // Averaging keeps two full-scale tones inside short range. The length comes from a, so b
        // must be at least as long.
        for (int i = 0; i < s.length; i++) s[i] = (short) ((a[i] + b[i]) / 2);
        return s;
    }

    public static File wav(File file, short[] samples, int rate) throws IOException {
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        int size = samples.length * 2;
        out.write(new byte[]{'R', 'I', 'F', 'F'});
        // The RIFF size counts everything after this field: the 36 header bytes that follow plus
        // the data.
        le(out, 36 + size, 4);
        out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
        // The fmt chunk is 16 bytes: format 1 (PCM), 1 channel, the sample rate, a byte rate of
        // rate*2, a block align of 2 and 16 bits per sample.
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, rate, 4);
        le(out, rate * 2, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        out.write(new byte[]{'d', 'a', 't', 'a'});
        le(out, size, 4);
        for (short s : samples) le(out, s, 2);
        out.close();
        return file;
    }

    private static void le(OutputStream out, int v, int n) throws IOException {
        // Writes the low byte first. OutputStream.write keeps only the low 8 bits, so negative
        // samples come out as two's-complement bytes.
        for (int i = 0; i < n; i++) out.write(v >> (8 * i));
    }

    /** Frequency from the rising zero crossings of the middle half. */
    public static double frequency(short[] s, int rate) {
        // Example: 1600 samples give from 400, to 1200 and 800 samples. A 440 Hz tone at 8000 Hz
        // crosses about 44 times, and 44 * 8000 / 800 = 440.
        int from = s.length / 4, to = 3 * s.length / 4, crossings = 0;
        for (int i = from + 1; i < to; i++) if (s[i - 1] < 0 && s[i] >= 0) crossings++;
        return crossings * (double) rate / (to - from);
    }

    /** Amplitude of the hz component (Goertzel) over the middle half. */
    public static double level(short[] s, int rate, double hz) {
        double w = 2 * Math.PI * hz / rate, c = 2 * Math.cos(w), s1 = 0, s2 = 0;
        int from = s.length / 4, to = 3 * s.length / 4;
        for (int i = from; i < to; i++) {
            double s0 = s[i] + c * s1 - s2;
            s2 = s1;
            s1 = s0;
        }
        // Dividing the Goertzel magnitude by N/2 gives the sine's amplitude, so a tone of
        // amplitude 12000 reads about 12000.
        return 2 * Math.sqrt(s1 * s1 + s2 * s2 - c * s1 * s2) / (to - from);
    }

    public static short[] pcm16(byte[] bytes, int length) {
        short[] s = new short[length / 2];
        // The & 0xff stops the low byte from sign-extending, while the shifted high byte carries
        // the sign.
        for (int i = 0; i < s.length; i++) s[i] = (short) (bytes[2 * i] & 0xff | bytes[2 * i + 1] << 8);
        return s;
    }
}
