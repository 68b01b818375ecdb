/*
 * Updates the record controls of RecordActivity from messages whose what is one of the codes
 * MyAudioRecord sends. Errors and stop put the screen back to idle, start and resume show the
 * pause button, pause shows the pause label, and code 2 refreshes the duration text. recordState
 * is set to 0 for idle, 1 for recording and 2 for paused.
 */
package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torridex.commonlib.util.FileUtils;
import com.torridex.voicechanger.RecordActivity;

import media.photo.editor.tool.voicechanger.R;

public class MyHanderRecord extends Handler
{
	final RecordActivity activity;
	public MyHanderRecord(RecordActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{	
		// While trangThai is true, every message is dropped, errors included.
		if (activity.trangThai) return;
		switch (msg.what)		
		{
			// recording errors
			case 39:
			case 40:
			case 34:
			case 35:
				// Every error resets the controls to idle and shows dialog 2. Code 39 is the one
				// start sends when no recorder configuration works.
				activity.layout_record_infor.setVisibility(View.INVISIBLE);
				activity.btn_recordpause.setBackgroundResource(R.drawable.btn_record_background);
				activity.btn_recordstop.setBackgroundResource(R.drawable.ic_stop_disable);
				activity.text_duration.setText("");
				activity.text_pause.setVisibility(View.INVISIBLE);		
				activity.recordState = 0;
				activity.showDialog(2);
				break;			
			case 0: // recording started
				activity.recordState=1;
				activity.layout_record_infor.setVisibility(View.VISIBLE);
				activity.btn_recordpause.setBackgroundResource(R.drawable.btn_pause_background);
				activity.btn_recordstop.setBackgroundResource(R.drawable.btn_stop_background);			
				activity.text_duration.setText(FileUtils.formatTime(0));
				activity.text_pause.setVisibility(View.INVISIBLE);
				break;	
			// Same reset as the error case, but without the dialog.
			case 1:	// recording stopped
				activity.layout_record_infor.setVisibility(View.INVISIBLE);			
				activity.btn_recordpause.setBackgroundResource(R.drawable.btn_record_background);	
				activity.btn_recordstop.setBackgroundResource(R.drawable.ic_stop_disable);		
				activity.text_duration.setText("");
				activity.text_pause.setVisibility(View.INVISIBLE);	
				activity.recordState = 0;
				break;
			case 2:	// duration update
				// arg1 carries the seconds that formatTime turns into the shown duration.
				activity.text_duration.setText(FileUtils.formatTime(msg.arg1));
				break;		
			// The duration text is left as it is, so the time at the pause stays shown.
			case 3:	// recording paused
				activity.recordState=2;
				activity.layout_record_infor.setVisibility(View.VISIBLE);
				activity.btn_recordpause.setBackgroundResource(R.drawable.btn_record_background);
				activity.btn_recordstop.setBackgroundResource(R.drawable.btn_stop_background);	
				activity.text_pause.setVisibility(View.VISIBLE);		
				break;		
			// The info layout is not touched here, since the paused state already made it visible.
			case 4:	// recording resumed
				activity.recordState=1;
				activity.btn_recordpause.setBackgroundResource(R.drawable.btn_pause_background);
				activity.btn_recordstop.setBackgroundResource(R.drawable.btn_stop_background);	
				activity.text_pause.setVisibility(View.INVISIBLE);		
				break;	
			// Unknown codes change nothing.
			default: 
				break;
		}
	}
}
