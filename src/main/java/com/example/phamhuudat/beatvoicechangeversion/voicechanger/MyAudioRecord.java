/*
 * Opens the microphone with the first configuration that works and tracks the recording state
 * across threads. start picks a configuration through initRecorder, resets the counters and
 * launches MyThreadRecord with this object. pause, resume and waitForStop change state, and
 * sendMessage forwards codes to the registered Messenger. state uses
 * AudioRecord.STATE_UNINITIALIZED (0) and STATE_INITIALIZED (1) for idle, and, as set here, 2 for
 * running, 3 for paused and 4 for stop requested.
 */
package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Message;
import android.os.Messenger;

public class MyAudioRecord
{
	/**
	 * Guards the wait in waitForStop while state is 4.
	 */
	public Object lock = new Object();					
	public String filePath = null;
	public volatile int state = 0;
	public volatile long startMs = 0;
	public volatile long elapsedMs = 0;
	public int mode;
	public int sampleRate;
	public int bufferSize;
	public AudioRecord audioRecord = null;
	public volatile long frameCount = 0;
	public volatile Messenger messenger = null;

	public MyAudioRecord()
	{
		state = 0;
	}	

	/**
	 * Adds delta to the record's elapsed time and returns the new total.
	 */
	static long addElapsedMs(MyAudioRecord record, long delta)
	{
		return record.elapsedMs += delta;
	}
	
	private boolean initRecorder(int sr)
	{
		audioRecord = null;
		// The requested rate is tried first, then the listed fallbacks. Within each rate, 16-bit
		// comes before 8-bit and mono before stereo. Example: if sr is not supported,
		// getMinBufferSize returns a negative error, and the loop moves to 22050 with 16-bit mono.
		int [] sampleRatesToTry = {sr, 22050, 44100, 11025, 16000, 8000, 32000};		
		short [] formatsToTry = {AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_8BIT};	
		short [] channelsToTry = {AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO};
		int i, j, k;	
		for (i = 0; i < sampleRatesToTry.length; i++)			
		{	
			for (j = 0; j < formatsToTry.length; j++)		
			{	
				for (k = 0; k < channelsToTry.length; k++)				
				{	
					try 
					{
						bufferSize = AudioRecord.getMinBufferSize(sampleRatesToTry[i],
								channelsToTry[k], formatsToTry[j]);	
						if (bufferSize <= 0)
						{
							continue;
						}		
						audioRecord = new AudioRecord(
								MediaRecorder.AudioSource.MIC, sampleRatesToTry[i],
								channelsToTry[k], formatsToTry[j], bufferSize);		
						if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
						{
							audioRecord.release();
							audioRecord = null;						
							continue;
						}
						// sampleRate keeps the rate actually opened, which can differ from the one
						// asked for.
						sampleRate = sampleRatesToTry[i];
						state = AudioRecord.STATE_INITIALIZED;
						return true;
					} 
					catch (Exception e)
					{
					}				
				}
			}			
		}		
		return false;
	}

	public void stop() 
	{
		waitForStop();
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
        messenger = null;
		state = AudioRecord.STATE_UNINITIALIZED;
	}
	
	public void sendMessage(int messageCode, int arg1, Object obj) 
	{
		if (messenger != null)
		{
			// The message code becomes what, and arg1 is always set. With no Messenger registered,
			// the message is dropped.
			Message message = Message.obtain(null, messageCode);
			if (obj != null) message.obj = obj;
			message.arg1 = arg1;
			try 
			{
				messenger.send(message);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void setMessenger (Messenger messenger)
	{
		this.messenger = messenger;
	}

	public boolean start (String filePath, int sampleRate, int mode)
	{
        boolean started = false;
        // Only an idle recorder can start; while running, paused or stopping, start returns false.
        if (state == AudioRecord.STATE_INITIALIZED || state == AudioRecord.STATE_UNINITIALIZED)
        {
            if (initRecorder(sampleRate) == true)
            {
                this.mode = mode;
                this.filePath = filePath;
                startMs = 0;
                elapsedMs = 0;
                frameCount = 0;
                try
                {
                    new MyThreadRecord(MyAudioRecord.this).start();
                    state = 2;
                    started = true;
                }
                catch(Exception e)
                {
                }
            }
            else
            {
                // no usable recorder configuration found
                sendError(39);
            }
        }
		return started;
	}
	
	public void waitForStop() 
	{
		synchronized (lock)
		{
			// Nothing is running in states 0 and 1, so it returns at once.
			if (state == AudioRecord.STATE_INITIALIZED || state == AudioRecord.STATE_UNINITIALIZED) return;
			try
			{
				state = 4;
				while (state == 4)
				{
					// Blocks until state leaves 4 and the lock is notified. An interrupt ends the
					// wait without an error.
					lock.wait();
				}
			} 
			catch (Exception e)		
			{				
			}
		}
	}	
	
	public void sendError(int error) 
	{
		sendMessage(error, 0, null);
	}	
	
	public void pause()
	{
		if (state == 2) state = 3;
	}
	
	public void resume()
	{
		if (state == 3) state = 2;
	}
	
	public int getState()
	{
		return state;
	}
}
