/*
 * Loads the saved voice files and installs them in VoiceHistoryActivity. onStart shows a loading
 * dialog, and runLoop fills loadedFiles from activity.loadVoiceFiles. onStop swaps the list in,
 * updates the count and the empty text, and closes the dialog.
 */
package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

import android.view.View;

import com.torridex.commonlib.dialog.ProgressDialog;
import com.torridex.commonlib.thread.BackgroundLoop;
import com.torridex.voicechanger.VoiceHistoryActivity;

import java.util.List;

import media.photo.editor.tool.voicechanger.R;

public class MyAdapterVoiceHistory extends BackgroundLoop 
{
	final VoiceHistoryActivity activity;
	private ProgressDialog progressDialog;	
	private List loadedFiles;
	
	public MyAdapterVoiceHistory(VoiceHistoryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected void onStart() 
	{
		progressDialog = new ProgressDialog (activity);
		progressDialog.setMessage(activity.getString(R.string.common_lang_loading));
		progressDialog.show();
		super.onStart();		
	}
	
	@Override
	protected void onStop()
	{
		// A destroyed activity gets no view changes.
		if (!activity.destroyed)
		{
			progressDialog.dismiss();
			// The old list is emptied here, on the UI thread, just before the adapter gets the new one.
			if (activity.voiceFiles != null)
			{
				activity.voiceFiles.clear();
				activity.voiceFiles = null;
			}
			activity.voiceFiles = loadedFiles;
			activity.text_voice_list_count.setText(String.format(activity.getString(R.string.common_lang_count), activity.voiceFiles.size()));
			// When needsRefresh is true, the existing adapterDetailView is reused, so it must
			// already be set. Otherwise a new adapter is built and bound to list_all_voices, with
			// the activity as selection listener, context and item click listener.
			if (activity.needsRefresh == true)
			{
				activity.adapterDetailView.setLists(activity.voiceFiles, activity.checkedFiles);
				activity.needsRefresh = false;
			}
			else
			{
				activity.adapterDetailView = new MyAdapterDetailView(activity, activity, activity.voiceFiles, activity.checkedFiles);
				activity.list_all_voices.setAdapter(activity.adapterDetailView);
				activity.list_all_voices.setOnItemClickListener(activity);
			}				

			if (activity.voiceFiles.size() == 0) activity.text_no_record.setVisibility(View.VISIBLE); else activity.text_no_record.setVisibility(View.GONE);		
			super.onStop();			
		}
	}

	@Override
	protected void runLoop()
	{
        loadedFiles = activity.loadVoiceFiles();
	}
}
