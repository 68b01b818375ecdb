package com.torridex.voicechanger.lame;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * MP3 encoder over 16-bit little-endian PCM.
 */
public class SimpleLame {
    private final LameEncoder encoder;
    private final byte[] mp3;

    public SimpleLame(int sampleRate, int channels, int kbps) {
        encoder = new LameEncoder(new AudioFormat(sampleRate, 16, channels, true, false), kbps,
                channels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                LameEncoder.QUALITY_MIDDLE, false);
        mp3 = new byte[encoder.getMP3BufferSize()];
    }

    /**
     * Encodes length bytes of pcm and writes the MP3 bytes they give.
     */
    public void encode(byte[] pcm, int length, OutputStream out) throws IOException {
        int chunk = encoder.getPCMBufferSize();
        for (int offset = 0; offset < length; offset += chunk) {
            int n = encoder.encodeBuffer(pcm, offset, Math.min(chunk, length - offset), mp3);
            out.write(mp3, 0, n);
        }
    }

    /**
     * Writes the last MP3 frames and frees the encoder.
     */
    public void finish(OutputStream out) throws IOException {
        out.write(mp3, 0, encoder.encodeFinish(mp3));
        encoder.close();
    }

    /**
     * Encodes a 16-bit PCM WAV file to MP3 at 128 kbps. Returns 0 on success, -1 on failure.
     */
    public static int encodeFile(String wav, String mp3Path) {
        try {
            AudioInputStream in = AudioSystem.getAudioInputStream(new BufferedInputStream(new FileInputStream(wav)));
            AudioFormat format = in.getFormat();
            OutputStream out = new FileOutputStream(mp3Path);
            try {
                SimpleLame lame = new SimpleLame((int) format.getSampleRate(), format.getChannels(), 128);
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
            new File(mp3Path).delete();
            return -1;
        }
    }
}
