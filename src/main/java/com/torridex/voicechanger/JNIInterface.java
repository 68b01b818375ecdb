/*
 * Decodes an audio file to mono 16-bit samples, runs them through the effect chosen by id, then
 * either streams the result to an AudioTrack or writes it as WAV. One shared instance holds two
 * pieces of state for its synchronized methods: the player thread and the open save file. A save
 * stays incomplete until finishSave runs, which the next saveSound and releaseFmod also do.
 * Effects work on floats of about -1 to 1 and are clipped back to 16-bit at the end.
 */
package com.torridex.voicechanger;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Block;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.DspState;
import com.jcraft.jorbis.Info;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * The effects engine: decodes a WAV, MP3 or Ogg Vorbis voice to mono 16-bit PCM, transforms it
 * by effect id (the row order of MyMainAdapter), and plays it or saves it as WAV.
 */
public class JNIInterface {
    /**
     * Resampling factor of each effect id: r plays the voice r times faster, so pitch and speed
     * rise together; 1 keeps both.
     */
    static final float[] SPEED = {1f, 1f, 0.7f, 1.35f, 1f, 1f, 1.8f, 2f, 1f, 0.6f, 1f, 1.5f, 1.6f, 0.5f, 1f, 0.75f, 1f, 1f, 1f, 1.45f, 1f};
    /**
     * Effect tuning used by applyEffect: rates are in Hz and delays in milliseconds, and feedback
     * is the share of each repeat that is carried into the next.
     */
    static final float ROBOT_RING_HZ = 80f;
    static final float ALIEN_VIBRATO_HZ = 6f, ALIEN_VIBRATO_MS = 4f;
    static final float BATHROOM_ECHO_MS = 40f, BATHROOM_FEEDBACK = 0.5f;
    static final float BEE_TREMOLO_HZ = 30f;
    static final float DEATH_ECHO_MS = 250f, DEATH_FEEDBACK = 0.4f;
    static final float ECHO_MS = 300f, ECHO_FEEDBACK = 0.5f;
    static final float TELEPHONE_LOW_HZ = 300f, TELEPHONE_HIGH_HZ = 3400f;
    static final float TREMOLO_HZ = 6f, TREMOLO_DEPTH = 0.8f;
    static final float UNDERWATER_LOWPASS_HZ = 600f, UNDERWATER_WOBBLE_HZ = 0.8f, UNDERWATER_WOBBLE_MS = 3f;
    static final float RADIO_LOW_HZ = 500f, RADIO_HIGH_HZ = 2500f, RADIO_DRIVE = 4f, RADIO_CLIP = 0.5f;
    static final float SPACE_FLANGE_HZ = 0.3f, SPACE_FLANGE_MS = 4f, SPACE_ECHO_MS = 500f, SPACE_FEEDBACK = 0.5f;
    /** Seconds of silence added after the voice so that echoes can ring out. */
    static final float ECHO_TAIL_S = 1.5f;

    private static JNIInterface jniInterface;
    /**
     * stopSound sets this to null, so isPlaying turns false at once even while the old thread is
     * still winding down.
     */
    private Thread player;
    /**
     * Open from a successful saveSound until finishSave. Until then its header still reports empty
     * data.
     */
    private RandomAccessFile saveFile;

    public static synchronized JNIInterface getJniInterface() {
        if (jniInterface == null) {
            jniInterface = new JNIInterface();
        }
        return jniInterface;
    }

    public void initFmod() {
        stopSound();
    }

    public void releaseFmod() {
        stopSound();
        finishSave();
    }

    /**
     * Starts playing the file through the effect on a thread of its own; 0 once started.
     */
    public synchronized int playSound(final String path, final int effect) {
        stopSound();
        // Decoding, the effect and playback all run on this thread, so the caller gets 0 at once.
        // This holds even when the file can't be decoded; in that case the thread just ends.
        player = new Thread() {
            @Override
            public void run() {
                Pcm pcm = decode(path);
                if (pcm != null) {
                    play(this, applyEffect(pcm.samples, pcm.rate, effect), pcm.rate);
                }
            }
        };
        player.start();
        return 0;
    }

    /**
     * Writes in 4096-byte pieces and checks the interrupt flag before each one. At 44100 Hz mono a
     * piece is 2048 samples, about 46 ms.
     */
    private static void play(Thread thread, short[] samples, int rate) {
        int minBuffer = AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 4096), AudioTrack.MODE_STREAM);
        try {
            track.play();
            byte[] bytes = toBytes(samples);
            for (int offset = 0; offset < bytes.length && !thread.isInterrupted(); offset += 4096) {
                track.write(bytes, offset, Math.min(4096, bytes.length - offset));
            }
            track.stop();
        } finally {
            track.release();
        }
    }

    /**
     * Only interrupts. A thread interrupted mid-decode still finishes decoding, then skips all its
     * writes.
     */
    public synchronized void stopSound() {
        if (player != null) {
            player.interrupt();
            player = null;
        }
    }

    /**
     * True while the last sound started is still playing.
     */
    public synchronized boolean isPlaying() {
        // Decoding and effect time count as playing, because the thread is alive from the moment
        // it starts.
        return player != null && player.isAlive();
    }

    /**
     * Writes the file through the effect as WAV at outWav; finishSave completes it. 0 on success,
     * -1 when the input can't be decoded, -2 when the output can't be written.
     */
    public synchronized int saveSound(String in, String outWav, int effect) {
        // Decoding and the effect run on the caller's thread while the instance lock is held.
        // Other threads calling playSound, stopSound or isPlaying wait until this returns.
        Pcm pcm = decode(in);
        if (pcm == null) {
            return -1;
        }
        short[] samples = applyEffect(pcm.samples, pcm.rate, effect);
        try {
            finishSave();
            saveFile = new RandomAccessFile(outWav, "rw");
            // Truncates an existing file so that no old bytes follow the new data and inflate the
            // length finishSave reads.
            saveFile.setLength(0);
            // Writes a header with data size 0; finishSave later derives the real sizes from the
            // file length.
            saveFile.write(wavHeader(pcm.rate, 0));
            saveFile.write(toBytes(samples));
            return 0;
        } catch (IOException e) {
            finishSave();
            return -2;
        }
    }

    /**
     * Puts the sizes into the saved WAV's header and closes it.
     */
    public synchronized void finishSave() {
        if (saveFile == null) {
            return;
        }
        try {
            // Everything after the 44-byte header is sample data. For example, a 2 s save at 22050
            // Hz mono 16-bit has length 88244 and a data size of 88200.
            int dataSize = (int) saveFile.length() - 44;
            // The rate is read back from the placeholder header, so no field has to carry it.
            int rate = readRate(saveFile);
            saveFile.seek(0);
            saveFile.write(wavHeader(rate, dataSize));
            saveFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        saveFile = null;
    }

    private static int readRate(RandomAccessFile file) throws IOException {
        // WAV is little-endian but readInt is big-endian. So bytes 44 AC 00 00 read as 0x44AC0000,
        // and reversing gives 0xAC44, which is 44100.
        file.seek(24);
        return Integer.reverseBytes(file.readInt());
    }

    /**
     * Fixed header for mono 16-bit integer PCM. It has RIFF size 36 plus data, a 16-byte fmt
     * chunk, format 1, one channel, byte rate of rate times 2 and block align 2.
     */
    private static byte[] wavHeader(int rate, int dataSize) {
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, 36 + dataSize, 4);
        putAscii(h, 8, "WAVEfmt ");
        putInt(h, 16, 16, 4);
        putInt(h, 20, 1, 2);
        putInt(h, 22, 1, 2);
        putInt(h, 24, rate, 4);
        putInt(h, 28, rate * 2, 4);
        putInt(h, 32, 2, 2);
        putInt(h, 34, 16, 2);
        putAscii(h, 36, "data");
        putInt(h, 40, dataSize, 4);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) b[at + i] = (byte) s.charAt(i);
    }

    private static void putInt(byte[] b, int at, int value, int size) {
        // Writes the low byte first; size 2 keeps only the low 16 bits.
        for (int i = 0; i < size; i++) b[at + i] = (byte) (value >> (8 * i));
    }

    private static byte[] toBytes(short[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return bytes;
    }

    /** Mono 16-bit samples and their rate. */
    static class Pcm {
        final short[] samples;
        final int rate;

        Pcm(short[] samples, int rate) {
            this.samples = samples;
            this.rate = rate;
        }
    }

    /**
     * Decodes by the file's first bytes: RIFF is WAV, OggS is Ogg Vorbis, anything else MP3.
     * Null when the file can't be read or holds no audio.
     */
    static Pcm decode(String path) {
        try {
            InputStream in = new BufferedInputStream(new FileInputStream(path));
            try {
                // mark and reset rewind to the first byte, so the chosen decoder still sees the
                // magic bytes.
                in.mark(4);
                byte[] magic = new byte[4];
                int n = in.read(magic);
                in.reset();
                // A file that yields fewer than four bytes matches neither tag and goes to the MP3
                // decoder.
                String kind = n == 4 ? new String(magic, "ISO-8859-1") : "";
                Pcm pcm = kind.equals("RIFF") ? decodeWav(in) : kind.equals("OggS") ? decodeOgg(in) : decodeMp3(in);
                return pcm != null && pcm.samples.length > 0 ? pcm : null;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static Pcm decodeWav(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        // Skips the 12-byte RIFF preamble; after it, each chunk is a 4-byte id followed by a
        // little-endian size.
        in.skipBytes(12);
        int channels = 1, rate = 0, bits = 16;
        while (true) {
            byte[] id = new byte[4];
            in.readFully(id);
            int size = Integer.reverseBytes(in.readInt());
            String chunk = new String(id, "ISO-8859-1");
            if (chunk.equals("fmt ")) {
                byte[] fmt = new byte[size];
                in.readFully(fmt);
                // Only format tag 1, integer PCM, is accepted.
                if ((fmt[0] & 0xff | (fmt[1] & 0xff) << 8) != 1) return null;
                channels = fmt[2] & 0xff | (fmt[3] & 0xff) << 8;
                rate = fmt[4] & 0xff | (fmt[5] & 0xff) << 8 | (fmt[6] & 0xff) << 16 | (fmt[7] & 0xff) << 24;
                bits = fmt[14] & 0xff | (fmt[15] & 0xff) << 8;
            } else if (chunk.equals("data")) {
                byte[] data = new byte[size];
                int read = 0;
                // Stops early at end of file, so a truncated data chunk still yields the frames
                // that were read.
                for (int n; read < size && (n = in.read(data, read, size - read)) > 0; ) read += n;
                int width = bits / 8, frames = read / (width * channels);
                short[] samples = new short[frames];
                for (int f = 0; f < frames; f++) {
                    int sum = 0;
                    for (int c = 0; c < channels; c++) {
                        int at = (f * channels + c) * width;
                        // 8-bit samples are unsigned around 128 and shifted to 16-bit scale, so
                        // 192 gives 16384. For 16-bit, the high byte keeps its sign, so bytes 00
                        // 80 give -32768.
                        sum += width == 1 ? ((data[at] & 0xff) - 128) << 8 : data[at] & 0xff | data[at + 1] << 8;
                    }
                    // Channels are averaged to mono: left 1000 and right -200 give 400.
                    samples[f] = (short) (sum / channels);
                }
                return new Pcm(samples, rate);
            } else {
                // Other chunks are skipped, plus a pad byte after an odd size. With no data chunk,
                // readFully hits end of file, and decode turns that into null.
                in.skipBytes(size + (size & 1));
            }
        }
    }

    private static Pcm decodeMp3(InputStream in) throws Exception {
        Bitstream bitstream = new Bitstream(in);
        Decoder decoder = new Decoder();
        ShortList out = new ShortList();
        int rate = 0;
        for (Header header; (header = bitstream.readFrame()) != null; ) {
            SampleBuffer buffer = (SampleBuffer) decoder.decodeFrame(header, bitstream);
            int channels = buffer.getChannelCount();
            short[] samples = buffer.getBuffer();
            // Steps one interleaved frame at a time and stops before a partial frame.
            for (int i = 0; i + channels <= buffer.getBufferLength(); i += channels) {
                int sum = 0;
                for (int c = 0; c < channels; c++) sum += samples[i + c];
                out.add(sum / channels);
            }
            // The last frame's rate is kept. A stream with no frames gives rate 0 and no samples,
            // which decode rejects.
            rate = buffer.getSampleFrequency();
            bitstream.closeFrame();
        }
        bitstream.close();
        return new Pcm(out.toArray(), rate);
    }

    private static Pcm decodeOgg(InputStream in) throws IOException {
        SyncState sync = new SyncState();
        StreamState stream = new StreamState();
        Page page = new Page();
        Packet packet = new Packet();
        Info info = new Info();
        Comment comment = new Comment();
        DspState dsp = new DspState();
        Block block = new Block(dsp);
        ShortList out = new ShortList();
        info.init();
        comment.init();
        int headers = 0;
        boolean eof = false;
        while (!eof) {
            // Feeds at most 4096 bytes per pass. At end of input, zero bytes are marked written
            // and the pages already buffered are still drained.
            int index = sync.buffer(4096);
            int n = in.read(sync.data, index, 4096);
            if (n <= 0) {
                eof = true;
                n = 0;
            }
            sync.wrote(n);
            while (sync.pageout(page) == 1) {
                // Until the first header packet has been taken, each page restarts the stream
                // state with its serial number.
                if (headers == 0) stream.init(page.serialno());
                stream.pagein(page);
                while (stream.packetout(packet) == 1) {
                    // The first three packets are headers, and synthesis is set up only after all
                    // three are read.
                    if (headers < 3) {
                        if (info.synthesis_headerin(comment, packet) < 0) return null;
                        if (++headers == 3) {
                            dsp.synthesis_init(info);
                            block.init(dsp);
                        }
                        continue;
                    }
                    // Each packet that decodes into the block joins the DSP state, then all PCM
                    // made ready is drained.
                    if (block.synthesis(packet) == 0) dsp.synthesis_blockin(block);
                    float[][][] pcm = new float[1][][];
                    int[] offsets = new int[info.channels];
                    // Each pass returns the count of ready frames, with channel c in pcm[0][c]
                    // starting at offsets[c]; synthesis_read consumes them.
                    for (int frames; (frames = dsp.synthesis_pcmout(pcm, offsets)) > 0; ) {
                        for (int f = 0; f < frames; f++) {
                            float sum = 0;
                            for (int c = 0; c < info.channels; c++) sum += pcm[0][c][offsets[c] + f];
                            out.add(clip(sum / info.channels));
                        }
                        dsp.synthesis_read(frames);
                    }
                }
            }
        }
        // With fewer than three headers, synthesis never started, so the result is null.
        return headers == 3 ? new Pcm(out.toArray(), info.rate) : null;
    }

    /** A growing list of samples. */
    private static class ShortList {
        /**
         * Starts at 65536 samples and doubles when full.
         */
        private short[] data = new short[1 << 16];
        private int size;

        void add(int sample) {
            if (size == data.length) data = Arrays.copyOf(data, size * 2);
            data[size++] = (short) sample;
        }

        short[] toArray() {
            return Arrays.copyOf(data, size);
        }
    }

    private static short clip(float x) {
        // Scales to 16-bit and saturates rather than wrapping. For example, 0.5 rounds 16383.5 up
        // to 16384, and 1.2 gives 32767.
        return (short) Math.max(-32768, Math.min(32767, Math.round(x * 32767f)));
    }

    /**
     * The voice through effect id 0 to 20; any other id leaves it unchanged.
     */
    static short[] applyEffect(short[] samples, int rate, int effect) {
        // Every effect starts with a resample by its SPEED factor. Ids outside the table get 1 and
        // fall to the default branch.
        float speed = effect >= 0 && effect < SPEED.length ? SPEED[effect] : 1f;
        float[] x = resample(samples, speed);
        switch (effect) {
            case 1: // robot
                // Ring modulation: the voice is multiplied by an 80 Hz sine, which at 8000 Hz
                // repeats every 100 samples.
                for (int i = 0; i < x.length; i++) x[i] *= (float) Math.sin(2 * Math.PI * ROBOT_RING_HZ * i / rate);
                break;
            case 4: // alien
                x = modulatedDelay(x, rate, ALIEN_VIBRATO_HZ, ALIEN_VIBRATO_MS, 0f, 0f);
                break;
            case 5: // bathroom
                x = echo(x, rate, BATHROOM_ECHO_MS, BATHROOM_FEEDBACK, 0.5f);
                break;
            case 6: // bee
                tremolo(x, rate, BEE_TREMOLO_HZ, TREMOLO_DEPTH);
                break;
            case 8: // chorus
                float[] a = modulatedDelay(x, rate, 0.8f, 3f, 20f, 0f);
                float[] b = modulatedDelay(x, rate, 1.1f, 3f, 30f, 0f);
                // Adds two copies delayed 20 to 23 ms and 30 to 33 ms at half level; peaks above 1
                // are saturated later by clip.
                for (int i = 0; i < x.length; i++) x[i] = (x[i] + 0.5f * a[i] + 0.5f * b[i]) / 1.5f;
                break;
            case 9: // death
                x = echo(x, rate, DEATH_ECHO_MS, DEATH_FEEDBACK, ECHO_TAIL_S);
                break;
            case 10: // echo
                x = echo(x, rate, ECHO_MS, ECHO_FEEDBACK, ECHO_TAIL_S);
                break;
            case 14: // telephone
                bandPass(x, rate, TELEPHONE_LOW_HZ, TELEPHONE_HIGH_HZ);
                break;
            case 16: // tremolo
                tremolo(x, rate, TREMOLO_HZ, TREMOLO_DEPTH);
                break;
            case 17: // underwater
                biquad(x, rate, UNDERWATER_LOWPASS_HZ, false);
                biquad(x, rate, UNDERWATER_LOWPASS_HZ, false);
                x = modulatedDelay(x, rate, UNDERWATER_WOBBLE_HZ, UNDERWATER_WOBBLE_MS, 0f, 0f);
                break;
            case 18: // old radio
                bandPass(x, rate, RADIO_LOW_HZ, RADIO_HIGH_HZ);
                // Drives by 4, then hard-clips at 0.5. So 0.1 becomes 0.4, and anything above
                // 0.125 is held at 0.5.
                for (int i = 0; i < x.length; i++) x[i] = Math.max(-RADIO_CLIP, Math.min(RADIO_CLIP, x[i] * RADIO_DRIVE));
                break;
            case 20: // space
                x = modulatedDelay(x, rate, SPACE_FLANGE_HZ, SPACE_FLANGE_MS, 0f, 1f);
                x = echo(x, rate, SPACE_ECHO_MS, SPACE_FEEDBACK, ECHO_TAIL_S);
                break;
            default: // normal, and the effects that only change speed
                break;
        }
        short[] out = new short[x.length];
        for (int i = 0; i < x.length; i++) out[i] = clip(x[i]);
        return out;
    }

    /** Linear interpolation, speed times faster: the result is 1/speed as long. */
    private static float[] resample(short[] samples, float speed) {
        // The length is truncated from samples.length / speed, so 1000 samples give 500 at speed 2
        // and 2000 at 0.5.
        float[] x = new float[(int) (samples.length / speed)];
        for (int i = 0; i < x.length; i++) {
            float at = i * speed;
            int j = (int) at;
            float next = j + 1 < samples.length ? samples[j + 1] : samples[j];
            // Interpolates between neighbours and scales by 1/32768. For example, at 2.25 between
            // 100 and 200 the value is 125/32768.
            x[i] = (samples[j] + (next - samples[j]) * (at - j)) / 32768f;
        }
        return x;
    }

    /**
     * Reads x back through a delay of baseMs plus depthMs swinging at hz, mixed with dry x at dry.
     * Without dry this is vibrato; with a short delay and dry 1 it flanges.
     */
    private static float[] modulatedDelay(float[] x, int rate, float hz, float depthMs, float baseMs, float dry) {
        float[] y = new float[x.length];
        for (int i = 0; i < x.length; i++) {
            // The delay swings from baseMs to baseMs plus depthMs. For alien at 8000 Hz it moves
            // between 0 and 32 samples, six cycles a second.
            float delay = (baseMs + depthMs * 0.5f * (1 + (float) Math.sin(2 * Math.PI * hz * i / rate))) * rate / 1000f;
            float at = i - delay;
            int j = (int) Math.floor(at);
            float wet = j < 0 ? 0 : j + 1 < x.length ? x[j] + (x[j + 1] - x[j]) * (at - j) : x[j];
            // Dry 0 returns the wet signal alone; dry 1 averages dry and wet. The output keeps the
            // input length.
            y[i] = (dry * x[i] + wet) / (1 + dry);
        }
        return y;
    }

    /** Repeats every ms, each feedback times the one before, with tailSeconds added at the end. */
    private static float[] echo(float[] x, int rate, float ms, float feedback, float tailSeconds) {
        // At least one sample, so the loop never reads the index it is writing. For example, 300
        // ms at 22050 Hz is 6615 samples.
        int delay = Math.max(1, (int) (ms * rate / 1000));
        float[] y = Arrays.copyOf(x, x.length + (int) (tailSeconds * rate));
        // Each step adds already-echoed output, so repeats decay geometrically: 1, 0.5, 0.25 for
        // feedback 0.5.
        for (int i = delay; i < y.length; i++) y[i] += feedback * y[i - delay];
        // A steady signal builds up a gain of 1/(1 - feedback), which is 2 for feedback 0.5; this
        // scaling brings it back to 1.
        for (int i = 0; i < y.length; i++) y[i] *= 1 - feedback;
        return y;
    }

    private static void tremolo(float[] x, int rate, float hz, float depth) {
        for (int i = 0; i < x.length; i++) {
            // The gain swings between 1 and 1 - depth, so at depth 0.8 it moves from 0.2 to 1.
            x[i] *= 1 - depth * 0.5f * (1 + (float) Math.sin(2 * Math.PI * hz * i / rate));
        }
    }

    private static void bandPass(float[] x, int rate, float lowHz, float highHz) {
        biquad(x, rate, lowHz, true);
        biquad(x, rate, lowHz, true);
        biquad(x, rate, highHz, false);
        biquad(x, rate, highHz, false);
    }

    /** Second-order Butterworth high-pass or low-pass at hz, in place. */
    private static void biquad(float[] x, int rate, float hz, boolean highPass) {
        double w = 2 * Math.PI * hz / rate, cos = Math.cos(w), alpha = Math.sin(w) / Math.sqrt(2);
        // b1 is -(1+cos) for high-pass or 1-cos for low-pass; b0 and b2 are both half its
        // magnitude.
        double b1 = highPass ? -(1 + cos) : 1 - cos, b0 = Math.abs(b1) / 2, a0 = 1 + alpha;
        double x1 = 0, x2 = 0, y1 = 0, y2 = 0;
        for (int i = 0; i < x.length; i++) {
            // Feedback coefficients are -2cos and 1-alpha, all divided by a0. The state starts at
            // zero, so each call filters as if silence came before.
            double y = (b0 * x[i] + b1 * x1 + b0 * x2 - (-2 * cos) * y1 - (1 - alpha) * y2) / a0;
            x2 = x1;
            x1 = x[i];
            y2 = y1;
            y1 = y;
            x[i] = (float) y;
        }
    }
}
