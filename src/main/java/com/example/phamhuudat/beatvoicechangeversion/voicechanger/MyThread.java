package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

import com.torridex.voicechanger.MainActivity;

/**
 * Posted every 300 ms while an effect plays. Once the sound has ended by itself the row goes back
 * to the play icon; until then it posts itself again.
 */
public class MyThread implements Runnable
{
	final MainActivity activity;

	public MyThread(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.handler == null) return;
		if (activity.jniInterface.isPlaying())
		{
			activity.handler.postDelayed(this, 300);
		}
		else
		{
			activity.adapter.setPlayingItem(-1);
			activity.playState = 0;
		}
	}
}
