package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.torridex.voicechanger.lame.SimpleLame;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The recording loop: reads the microphone while the state is 2 and writes MP3 to filePath at
 * mode kbps. It reports 0 when started, 2 with the elapsed seconds about once a second, 3 when
 * paused, 4 when resumed, and 1 when a stop request (state 4) has been carried out. A failure ends
 * the same way with 34 (the recorder won't start), 35 (a read fails) or 40 (the file can't be
 * written) instead of 1.
 */
public class MyThreadRecord extends Thread
{
	final MyAudioRecord record;

	public MyThreadRecord(MyAudioRecord record)
	{
		this.record = record;
	}

	@Override
	public void run()
	{
		// start sets state 2 right after starting this thread
		while (record.state == AudioRecord.STATE_INITIALIZED) Thread.yield();
		AudioRecord audioRecord = record.audioRecord;
		int channels = audioRecord.getChannelCount();
		boolean eightBit = audioRecord.getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT;
		byte[] buffer = new byte[record.bufferSize];
		// 16-bit samples are encoded as read; 8-bit ones are widened into a buffer of their own
		byte[] pcm = eightBit ? new byte[buffer.length * 2] : buffer;
		int result = 1;
		OutputStream out = null;
		SimpleLame lame = null;
		try
		{
			out = new FileOutputStream(record.filePath);
			lame = new SimpleLame(record.sampleRate, channels, record.mode);
			audioRecord.startRecording();
			if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) throw new IllegalStateException();
		}
		catch (IOException e)
		{
			result = 40;
		}
		catch (Exception e)
		{
			result = 34;
		}
		if (result == 1)
		{
			record.sendMessage(0, 0, null);
			result = recordLoop(audioRecord, eightBit, channels, buffer, pcm, lame, out);
		}
		try
		{
			if (lame != null) lame.finish(out);
		}
		catch (IOException e)
		{
			result = 40;
		}
		try
		{
			if (out != null) out.close();
		}
		catch (IOException e)
		{
			result = 40;
		}
		try
		{
			audioRecord.stop();
		}
		catch (Exception e)
		{
		}
		synchronized (record.lock)
		{
			record.state = AudioRecord.STATE_INITIALIZED;
			record.lock.notifyAll();
		}
		record.sendMessage(result, 0, null);
	}

	/**
	 * Runs until a stop is requested; returns 1, or the error code that ended it.
	 */
	private int recordLoop(AudioRecord audioRecord, boolean eightBit, int channels, byte[] buffer, byte[] pcm, SimpleLame lame, OutputStream out)
	{
		boolean paused = false;
		long shownSeconds = 0;
		int frameBytes = (eightBit ? 1 : 2) * channels;
		while (true)
		{
			int state = record.state;
			if (state == 4) return 1;
			if (state == 3)
			{
				if (!paused) record.sendMessage(3, 0, null);
				paused = true;
				try
				{
					Thread.sleep(20);
				}
				catch (InterruptedException e)
				{
				}
				continue;
			}
			if (paused) record.sendMessage(4, 0, null);
			paused = false;
			int read = audioRecord.read(buffer, 0, buffer.length);
			if (read < 0) return 35;
			int length = read;
			if (eightBit)
			{
				// unsigned 8-bit samples become 16-bit little-endian ones
				for (int i = 0; i < read; i++)
				{
					pcm[2 * i] = 0;
					pcm[2 * i + 1] = (byte) ((buffer[i] & 0xff) - 128);
				}
				length = read * 2;
			}
			try
			{
				lame.encode(pcm, length, out);
			}
			catch (IOException e)
			{
				return 40;
			}
			record.frameCount += read / frameBytes;
			MyAudioRecord.addElapsedMs(record, record.frameCount * 1000 / record.sampleRate - record.elapsedMs);
			if (record.elapsedMs / 1000 > shownSeconds)
			{
				shownSeconds = record.elapsedMs / 1000;
				record.sendMessage(2, (int) shownSeconds, null);
			}
		}
	}
}
