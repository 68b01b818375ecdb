/*
 * Saves the sound through two calls on activity.jniInterface, encodes it to MP3, then cleans up
 * and offers the result. runLoop writes the rendered sound for activity.savingIndex to
 * pathFileSave. Only when saveSound returns 0 does it call finishSave and encode pathFileSave into
 * pathFileMp3. onStop resets playState, removes the intermediate file, and shares pathFileMp3 when
 * it exists on disk.
 */
package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

import android.content.Intent;
import android.net.Uri;

import com.torridex.commonlib.util.FileUtils;
import com.torridex.commonlib.thread.BackgroundLoop;
import com.torridex.voicechanger.MainActivity;
import com.torridex.voicechanger.lame.SimpleLame;

import java.io.File;

import media.photo.editor.tool.voicechanger.R;

/**
 * Background task that renders the chosen effect to the file at pathFileSave, encodes it to
 * pathFileMp3, and then offers that file for sharing.
 */
public class DoSaving extends BackgroundLoop 
{	
	final MainActivity activity;
	
	public DoSaving(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected void onStop()
	{
		activity.playState = 0;
		if (activity.fileName != null)
		{
			activity.progressDialog.dismiss();
			activity.progressDialog = null;		
		}			
		// The intermediate file is deleted on every path, whether or not encoding ran.
		new File(activity.pathFileSave).delete();		
		if (new File(activity.pathFileMp3).exists())
		{	
			try {
                // A failing media scan is ignored, so the share chooser still opens.
                FileUtils.scanMediaFile(activity, activity.pathFileMp3);
            }catch (Exception ignored)
            {

            }
			File file = new File(activity.pathFileMp3);
			Intent shareintent = new Intent( Intent.ACTION_SEND);
			shareintent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			shareintent.setType("audio/x-mpeg");	
			activity.startActivity(Intent.createChooser(shareintent, activity.getString(R.string.common_lang_share_by)));
			activity.showFBInterstitial();
		}		
		super.onStop();

	}

	@Override
	public void runLoop()
	{
		int ex = activity.jniInterface.saveSound(activity.fileName, activity.pathFileSave, activity.savingIndex);
		// Any nonzero result skips finishSave and the encode, so this run writes no MP3.
		if (ex == 0)
		{
			activity.jniInterface.finishSave();
			SimpleLame.encodeFile(activity.pathFileSave, activity.pathFileMp3);				
		}
	}
}
