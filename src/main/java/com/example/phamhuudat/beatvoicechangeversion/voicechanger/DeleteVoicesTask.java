/*
 * Deletes the rows whose positions are in activity.checkedFiles, then reloads the list and redraws
 * the screen from it. onStart shows a progress dialog. runLoop removes each checked file from disk
 * and stores a fresh list from activity.loadVoiceFiles in loadedFiles. onStop swaps that list into
 * the activity, resets the selection and check-all state, and dismisses the dialog, so it depends
 * on runLoop having set loadedFiles first.
 */
package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

import android.view.View;

import com.torridex.commonlib.dialog.ProgressDialog;
import com.torridex.commonlib.thread.BackgroundLoop;
import com.torridex.voicechanger.VoiceHistoryActivity;

import java.io.File;
import java.util.List;

import media.photo.editor.tool.voicechanger.R;

public class DeleteVoicesTask extends BackgroundLoop 
{
	final VoiceHistoryActivity activity;
	private ProgressDialog progressDialog;
	/**
	 * Result of the reload in runLoop, held until onStop hands it to the activity and the adapter.
	 */
	private List loadedFiles;
	
	public DeleteVoicesTask(VoiceHistoryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected void onStart() 
	{
		progressDialog = new ProgressDialog (activity);
		progressDialog.setMessage(activity.getString(R.string.text_delete));
		progressDialog.show();
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		// When the activity is destroyed, none of its views are touched and the dialog is left as
		// it is.
		if (!activity.destroyed)
		{
			progressDialog.dismiss();
			// The lists that the adapter reads change here, on the UI thread. The old positions
			// would not match the reloaded list, so the selection is emptied.
			activity.checkedFiles.clear();
			if (activity.voiceFiles!=null){
				activity.voiceFiles.clear();
				activity.voiceFiles=null;
				}
			activity.voiceFiles = loadedFiles;
			// Nothing is checked after the reload, so allChecked, the check-all box and the delete
			// button count all go back to their empty state.
			activity.allChecked = false;	
			activity.check_voice_list_checkall.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
			activity.updateDeleteButtonText(0);
			activity.text_voice_list_count.setText(String.format(activity.getString(R.string.common_lang_count), activity.voiceFiles.size()));		
			activity.adapterDetailView.setLists(activity.voiceFiles, activity.checkedFiles);
			if (activity.voiceFiles.size() == 0) activity.text_no_record.setVisibility(View.VISIBLE); else activity.text_no_record.setVisibility(View.GONE);
			activity.voiceDetailView.reset();
			activity.voiceDetailView.setVisibility(View.GONE);
			// -1 means no row is selected, which matches the adapter's selectedItem after
			// setLists.
			activity.selectedPosition = -1;	
			super.onStop();		
		}
	}

	@Override
	protected void runLoop()
	{
		String fullpath="";
		VoiceFile voiceFile;
		for (int i=0;i<activity.checkedFiles.size();i++)
		{
			// checkedFiles holds positions into voiceFiles, so the files must be deleted before voiceFiles is
			// cleared and reloaded below.
			voiceFile = (VoiceFile)activity.voiceFiles.get((Integer)activity.checkedFiles.get(i));
			// pathFileSaved is joined to the name with no separator, so it must already end with
			// one.
			fullpath=activity.pathFileSaved+voiceFile.getFileName();
			// The result of delete is ignored, so a file that stays on disk shows up again in the
			// reload.
			new File(fullpath).delete();
		}
		loadedFiles = activity.loadVoiceFiles();
	}
}
