/*
 * Records audio into the file whose path arrives in the "file_name" intent extra, using a
 * MyAudioRecord that reports through a Messenger wrapping the MyHanderRecord bound to this
 * activity. The record/pause, back and stop buttons branch on recordState, and each recorder call
 * is further gated on the recorder's own getState value. Stopping waits for the recorder, asks
 * FileUtils to scan the file and returns RESULT_OK. Backing out while recordState is 1 or 2 asks
 * for confirmation and deletes the file. RECORD_AUDIO is requested at creation when not yet
 * granted.
 */
package com.torridex.voicechanger;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.phamhuudat.beatvoicechangeversion.voicechanger.MyAudioRecord;
import com.example.phamhuudat.beatvoicechangeversion.voicechanger.MyHanderRecord;
import com.torridex.commonlib.dialog.DialogBuilder;
import com.torridex.commonlib.util.FileUtils;

import java.io.File;

import media.photo.editor.tool.voicechanger.R;

public class RecordActivity extends AppCompatActivity {
	private static final int REQUEST_AUDIO = 200;
	public Button btn_recordback = null;
	public Button btn_recordpause = null;
	public Button btn_recordstop = null;
	private String fileName = null;
	/**
	 * Runs from the abandon dialog's OK button: the recorder is waited on before the file is
	 * removed, and the activity then finishes without calling setResult.
	 */
	private DialogInterface.OnClickListener deleteFile = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			myAudioRecord.waitForStop();
			File file = new File(fileName);
			file.delete();
			RecordActivity.this.finish();
		}
	};
	private View.OnClickListener doRecordBack = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			doback();
		}
	};
	private View.OnClickListener doRecordPause = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			doPause();
		}
	};
	private View.OnClickListener doStop = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			doStop();
		}
	};
	/**
	 * Public and wrapped by khoiTao in the Messenger handed to the recorder, so messages sent
	 * through that Messenger arrive here.
	 */
	public Handler handler = new MyHanderRecord(this);
	public RelativeLayout layout_record_infor = null;
	private Messenger messenger = null;
	private MyAudioRecord myAudioRecord = null;
	// 0 before recording starts, 1 while recording, 2 while paused
	public int recordState;
	public TextView text_duration = null;
	public TextView text_pause = null;
	public Boolean trangThai = false;
	/**
	 * Dialog id 1: the positive button, labelled cancel, only dismisses; the negative button,
	 * labelled OK, runs deleteFile.
	 */
	private Dialog abandonRecord_msg(){
		Dialog dialog = new DialogBuilder(this)
				.setMessage(R.string.abandon_record_msg)
				.setDefaultButton(0)
				.setPositiveButton(R.string.common_lang_cancel, null)
				.setNegativeButton(R.string.common_lang_ok, deleteFile)
				.create();
		return dialog;
	}

	/**
	 * Acts only when the recorder's state is neither 0 nor 1, so otherwise a stop press is
	 * ignored. A failing media scan is swallowed, so the result is still returned and the activity
	 * still closes.
	 */
	private void finishRecording(){
		if (myAudioRecord.getState() != 1 && myAudioRecord.getState() != 0) {
			myAudioRecord.waitForStop();
			try{
				FileUtils.scanMediaFile(this, fileName);
			} catch (Exception e){}
			setResult(Activity.RESULT_OK, new Intent());
			finish();
		}
	}

	/**
	 * One button cycles by recordState: 0 starts, 1 pauses, 2 resumes, and any other value does
	 * nothing. recordState is public, and this class only ever sets it to 0, in khoiTao.
	 */
	private void doPause(){
		if(recordState == 0)
			startRecording();
		else if(recordState == 1)
			pauseRecording();
		else if(recordState == 2)
			resumeRecording();
	}

	private void doStop(){
		if(recordState == 1 || recordState == 2)
			finishRecording();
	}

	/**
	 * With recordState 1 or 2 the abandon confirmation (id 1) is shown instead of closing;
	 * otherwise the activity simply finishes.
	 */
	private void doback(){
		if(recordState == 1 || recordState == 2) showDialog(1);
		else finish();
	}

	private void resumeRecording(){
		if (myAudioRecord.getState() == 3)
			myAudioRecord.resume();
	}

	/**
	 * Must run after setContentView, because the findViewById lookups need the inflated layout; it
	 * also creates the recorder before any button can reach it.
	 */
	private void khoiTao(){
		messenger = new Messenger(handler);
		myAudioRecord = new MyAudioRecord();
		myAudioRecord.setMessenger(messenger);
		layout_record_infor = (RelativeLayout)findViewById(R.id.layout_record_info);
		btn_recordpause = (Button)findViewById(R.id.btn_recordpause);
		btn_recordpause.setOnClickListener(doRecordPause);
		btn_recordback = (Button)findViewById(R.id.btn_record_back);
		btn_recordback.setOnClickListener(doRecordBack);
		btn_recordstop = (Button)findViewById(R.id.btn_stop);
		btn_recordstop.setOnClickListener(doStop);
		text_duration = (TextView)findViewById(R.id.text_duration);
		text_pause = (TextView)findViewById(R.id.text_paused);
		recordState = 0;
	}

	private Dialog startRecorError(){
		Dialog dialog = new DialogBuilder(this)
				.setMessage(R.string.start_record_error)
				.setDefaultButton(0)
				.setPositiveButton(R.string.common_lang_ok, null)
				.create();
		return dialog;
	}

	/**
	 * The && short-circuits, so start is tried only when the recorder's state is 0 or 1; in any
	 * other state nothing happens and no error dialog appears. A false return from start shows
	 * dialog id 2.
	 */
	public void startRecording(){
		if ((myAudioRecord.getState() == 1 || myAudioRecord.getState() == 0)
		&& !myAudioRecord.start(fileName, 44100, 64))
			showDialog(2);
	}

	public void pauseRecording(){
		if (myAudioRecord.getState() == 2)
			myAudioRecord.pause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		Intent intent = this.getIntent();
		fileName = intent.getStringExtra("file_name");
		khoiTao();
		int permissionCheck = ContextCompat.checkSelfPermission(this, permission.RECORD_AUDIO);
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{permission.RECORD_AUDIO}, REQUEST_AUDIO);
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case 1:{
				dialog = abandonRecord_msg();
				break;
			}
			case 2: {
				dialog = startRecorError();
				break;
			}
			default:
				dialog = null;
		}
		return dialog;
	}

	@Override
	public void onDestroy() {
		trangThai = true;
		if (myAudioRecord != null) {
			myAudioRecord.stop();
			myAudioRecord = null;
		}
		messenger = null;
		handler = null;
		btn_recordstop= null;
		btn_recordpause = null;
		btn_recordback = null;
		text_duration= null;
		text_pause = null;
		super.onDestroy();
	}

	/**
	 * An empty result array, from an interrupted request, is skipped. On a denial where the
	 * platform says a rationale should be shown, the permission is requested again; a grant, or a
	 * denial without a rationale, ends here.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_AUDIO:
				if (grantResults.length == 0) break;
				boolean isAllowed = grantResults[0] == PackageManager.PERMISSION_GRANTED;
				if (!isAllowed && grantResults[0] == PackageManager.PERMISSION_DENIED) {
					boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission.RECORD_AUDIO);
					if (showRationale) {
						AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
						alertBuilder.setMessage("This permission is important to record audio.")
								.setTitle("Important permission required");
						alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ActivityCompat.requestPermissions(RecordActivity.this,
										new String[]{permission.RECORD_AUDIO}, REQUEST_AUDIO);
							}
						});
						ActivityCompat.requestPermissions(this,
								new String[]{permission.RECORD_AUDIO}, REQUEST_AUDIO);
					}
				}
				break;
		}
	}
}
