/*
 * Encodes 16-bit signed little-endian PCM to MP3 with one LAME encoder per instance. Callers
 * construct it, pass PCM through encode any number of times, then call finish once to flush and
 * close. encodeFile runs that sequence for a WAV file, taking the channel count and sample rate
 * from its header.
 */
package com.torridex.voicechanger.lame;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

/**
 * MP3 encoder over 16-bit little-endian PCM.
 */
public class SimpleLame {
    private final LameEncoder encoder;
    private final byte[] mp3;

    public SimpleLame(int sampleRate, int channels, int kbps) {
        // One channel selects mono; any other count selects joint stereo.
        encoder = new LameEncoder(new AudioFormat(sampleRate, 16, channels, true, false), kbps,
                channels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                LameEncoder.QUALITY_MIDDLE, false);
        // Sized by the encoder so each result fits. It is reused on every call, so its bytes must
        // be written out before the next call.
        mp3 = new byte[encoder.getMP3BufferSize()];
    }

    /**
     * Encodes length bytes of pcm and writes the MP3 bytes they give.
     */
    public void encode(byte[] pcm, int length, OutputStream out) throws IOException {
        int chunk = encoder.getPCMBufferSize();
        // Hands at most one PCM buffer to the encoder per call. With a chunk of 4000 bytes and a
        // length of 8192, the passes start at 0, 4000 and 8000 and take 4000, 4000 and 192 bytes.
        // A length of 0 writes nothing.
        for (int offset = 0; offset < length; offset += chunk) {
            int n = encoder.encodeBuffer(pcm, offset, Math.min(chunk, length - offset), mp3);
            out.write(mp3, 0, n);
        }
    }

    /**
     * Writes the last MP3 frames and frees the encoder.
     */
    public void finish(OutputStream out) throws IOException {
        // encodeFinish flushes frames the encoder still holds; close follows, so no encode may
        // come after.
        out.write(mp3, 0, encoder.encodeFinish(mp3));
        encoder.close();
    }

    /**
     * Encodes a canonical 16-bit PCM WAV file (44-byte header) to MP3 at 128 kbps. Returns 0 on
     * success, -1 on failure.
     */
    public static int encodeFile(String wav, String mp3Path) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(wav)));
            OutputStream out = new FileOutputStream(mp3Path);
            try {
                byte[] header = new byte[44];
                in.readFully(header);
                // Little-endian header fields: channels at bytes 22-23, sample rate at 24-27. For
                // example, bytes 80 3E 00 00 give 0x3E80 = 16000. Bits per sample are not read.
                int channels = header[22] & 0xff | (header[23] & 0xff) << 8;
                int rate = header[24] & 0xff | (header[25] & 0xff) << 8 | (header[26] & 0xff) << 16 | (header[27] & 0xff) << 24;
                SimpleLame lame = new SimpleLame(rate, channels, 128);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    lame.encode(buffer, n, out);
                }
                lame.finish(out);
            } finally {
                out.close();
                in.close();
            }
            return 0;
        } catch (Exception e) {
            // Any failure, including a file shorter than the 44-byte header, deletes the output
            // path and reports -1.
            new File(mp3Path).delete();
            return -1;
        }
    }
}
