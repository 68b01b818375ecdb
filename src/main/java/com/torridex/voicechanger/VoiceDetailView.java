/*
 * A layout that plays one saved recording through a MediaPlayer and shows its name, folder and
 * elapsed and total time, with a seek bar on a 0 to 1000 scale. Its children are looked up in
 * onFinishInflate, so the view must be inflated from XML before setVoice checks the file under
 * saveDir and prepares the player. While playing, a Runnable posted to the Handler every 150 ms
 * moves the bar and the elapsed time; pause, stop and completion remove it. Delete and rename go
 * to the callback from setCallback, share sends a chooser intent, and release frees the player.
 */
package com.torridex.voicechanger;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.phamhuudat.beatvoicechangeversion.voicechanger.VoiceFile;
import com.example.phamhuudat.beatvoicechangeversion.voicechanger.IVoiceDetailView;
import com.facebook.ads.NativeAd;
import com.torridex.commonlib.util.FileUtils;

import java.io.File;
import java.io.IOException;

import media.photo.editor.tool.voicechanger.R;

public class VoiceDetailView extends RelativeLayout implements MediaPlayer.OnCompletionListener {
	private LinearLayout adView;
	private NativeAd nativeAd;
	private VoiceFile voiceFile = null;
	private ImageButton btn_player_play_pause = null;
	private ImageButton btn_player_play_stop = null;
	private ImageButton btn_record_delete = null;
	private ImageButton btn_record_rename = null;
	private ImageButton btn_record_share = null;
	private Context context = null;
	private View.OnClickListener doPlayPause = new View.OnClickListener() {

		public void onClick(View view) {
			doPlayerPlayPause();
		}
	};
	private View.OnClickListener doPlayerStop = new View.OnClickListener() {

		public void onClick(View view) {
			doPlayerStop();
		}
	};
	private View.OnClickListener doRecordDelete = new View.OnClickListener() {

		public void onClick(View view) {
			doRecorDelete();
		}
	};
	private View.OnClickListener doRecordRename = new View.OnClickListener() {

		public void onClick(View view) {
			doRecordRename();
		}
	};
	private View.OnClickListener doRecordShare = new View.OnClickListener() {

		public void onClick(View view) {
			doRecordShare();
		}
	};
	private SeekBar.OnSeekBarChangeListener doSeekbarPlayProgress = new SeekBar.OnSeekBarChangeListener() {

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			doPlayProgress(progress, fromUser);
		}
		public void onStartTrackingTouch(SeekBar seekBar) {}
		public void onStopTrackingTouch(SeekBar seekBar) {}
	};
	private Handler handler = null;
	private IVoiceDetailView iVoiceDetailView = null;
	private MediaPlayer mediaPlayer = null;
	/**
	 * A Thread used only as a Runnable: it is posted to handler and never started, so doMyThread
	 * runs on the handler's thread, where it can update the views.
	 */
	Thread resetThread = new Thread(new Runnable() {
		@Override
		public void run() {
			doMyThread();
		}
	});
	// 1 stopped, 2 playing, 3 paused
	private int playState = 1;
	private String saveDir = null;
	private String filePath = null;
	private SeekBar seekbar_play_progress = null;
	private TextView text_file_dir = null;
	private TextView text_file_name = null;
	private TextView text_payler_played_time = null;
	private TextView text_payler_total_time = null;
	/**
	 * Posted by play and again by itself in doThread, forming a 150 ms loop that only
	 * removeCallbacks ends.
	 */
	private Runnable thread = new MyThread();
	public VoiceDetailView(Context context){
		super(context);
		this.context = context;
	}

	public VoiceDetailView(Context context,AttributeSet attributeSet){
		super(context, attributeSet);
		this.context = context;
	}

	public VoiceDetailView(Context context, AttributeSet attributeSet, int defStyleAttr){
		super(context, attributeSet, defStyleAttr);
		this.context = context;
	}

	private boolean fileExists(VoiceFile voiceFile){
		return new File(saveDir + voiceFile.getFileName()).exists();
	}

	/**
	 * The labels are filled before the player is touched, so they already show the new file even
	 * if prepare throws. Total time is shown in whole seconds of the millisecond duration: 125400
	 * ms gives 125.
	 */
	private void prepareVoice() throws IOException{
		btn_player_play_pause.setBackgroundResource(R.drawable.btn_play_small_background);
		text_file_name.setText(voiceFile.getFileName());
		text_file_dir.setText(R.string.common_lang_directory);
		text_file_dir.setText(text_file_dir.getText().toString() + saveDir);
		filePath = saveDir + voiceFile.getFileName();
		// reset returns the player to the idle state, which setDataSource needs. If prepare fails,
		// the error goes on to setVoice's caller.
		mediaPlayer.reset();
		try{
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
		} catch(IOException e){
			e.printStackTrace();
			throw e;
		}
		text_payler_total_time.setText(FileUtils.formatTime(mediaPlayer.getDuration() /
				1000));
		text_payler_played_time.setText(FileUtils.formatTime(0));
		playState = 1;
	}
	/**
	 * saveDir is the storage root plus a fixed subfolder ending in a slash, so a file name can be
	 * appended to it directly.
	 */
	private void contruction(){
		handler = new Handler();
		saveDir = FileUtils.getStorageRoot(context) + "0VoiceChangerVersion/Saved/";
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		text_file_name = (TextView)this.findViewById(R.id.text_file_name);
		text_file_dir = (TextView)this.findViewById(R.id.text_file_dir);
		text_payler_total_time = (TextView)this.findViewById(R.id.text_palyer_total_time);
		text_payler_played_time = (TextView)this.findViewById(R.id.text_palyer_played_time);
		btn_player_play_pause = (ImageButton)this.findViewById(R.id.btn_player_play_pause);
		btn_player_play_pause.setOnClickListener(doPlayPause);
		btn_player_play_stop = (ImageButton)this.findViewById(R.id.btn_player_stop);
		btn_player_play_stop.setOnClickListener(doPlayerStop);
		btn_record_delete = (ImageButton)this.findViewById(R.id.btn_record_delete);
		btn_record_delete.setOnClickListener(doRecordDelete);
		btn_record_share = (ImageButton)this.findViewById(R.id.btn_record_share);
		btn_record_share.setOnClickListener(doRecordShare);
		btn_record_rename = (ImageButton)this.findViewById(R.id.btn_record_rename);
		btn_record_rename.setOnClickListener(doRecordRename);
		seekbar_play_progress = (SeekBar)this.findViewById(R.id.seekbar_play_progress);
		seekbar_play_progress.setOnSeekBarChangeListener(doSeekbarPlayProgress);
	}

	private void doMyThread(){
		playState = 1;
		text_payler_played_time.setText(FileUtils.formatTime(0));
		btn_player_play_pause.setBackgroundResource(R.drawable.btn_play_small_background);
		seekbar_play_progress.setProgress(0);
	}

	/**
	 * Only user drags seek, so the setProgress calls from doThread do not feed back into seekTo.
	 * The long cast stops the product from overflowing, which in int would happen at progress 1000
	 * for durations above about 2147483 ms. For a 200000 ms file, progress 250 gives 200000 * 250
	 * / 1000 = 50000 ms.
	 */
	private void doPlayProgress(int progress, boolean fromUser){
		if(fromUser) {
			mediaPlayer.seekTo((int)((long) mediaPlayer.getDuration() * progress / 1000L));
		}
	}

	/**
	 * From state 1 or 3, playback starts and the progress loop begins 150 ms later; from state 2
	 * it pauses and the loop is cancelled, so the bar stays where it is.
	 */
	private void doPlayerPlayPause(){
		if(playState != 2){
			playState = 2;
			btn_player_play_pause.setBackgroundResource(R.drawable.btn_pause_small_background);
			mediaPlayer.start();
			handler.postDelayed(thread, 150L);
		} else {
			playState = 3;
			btn_player_play_pause.setBackgroundResource(R.drawable.btn_play_small_background);
			mediaPlayer.pause();
			handler.removeCallbacks(thread);
		}
	}

	/**
	 * Pause plus seekTo(0), rather than stop, keeps the player prepared, so the next play press
	 * can call start without preparing again. Nothing happens when already stopped.
	 */
	private void doPlayerStop(){
		if(playState != 1){
			playState = 1;
			mediaPlayer.pause();
			mediaPlayer.seekTo(0);
			text_payler_played_time.setText(FileUtils.formatTime(0));
			btn_player_play_pause.setBackgroundResource(R.drawable.btn_play_small_background);
			seekbar_play_progress.setProgress(0);
			handler.removeCallbacks(thread);
		}
	}

	private void doRecorDelete(){
		iVoiceDetailView.onDeleteRecordRequested();
	}

	private void doRecordRename(){
		iVoiceDetailView.onRenameRequested();
	}

	/**
	 * Uses the filePath set by prepareVoice, so a voice must have been set first.
	 */
	private void doRecordShare(){
		File file = new File(filePath);
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
		intent.setType("audio/x-mpeg");
		context.startActivity(Intent.createChooser(intent,
				context.getString(R.string.common_lang_share_by)));
	}

	/**
	 * The float cast avoids integer division: at 30000 ms of 120000 ms the bar gets 30000 / 120000
	 * * 1000 = 250, where int division would give 0.
	 */
	private void doThread(){
			seekbar_play_progress.setProgress((int)((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration() * 1000.0F));
			text_payler_played_time.setText(FileUtils.formatTime(mediaPlayer.getCurrentPosition() / 1000));
			handler.postDelayed(thread, 150L);
	}

	/**
	 * Releases the player and drops every view and handler reference. After this the view cannot
	 * play again, because setVoice and all the listeners use fields that are now null.
	 */
	public void release(){
		if(mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if((handler != null) && (thread != null))
			handler.removeCallbacks(thread);
		handler = null;
		thread = null;
		context = null;
		voiceFile = null;
		text_file_name = null;
		text_file_dir = null;
		text_payler_total_time = null;
		text_payler_played_time = null;
		btn_player_play_pause = null;
		btn_player_play_stop = null;
		btn_record_delete = null;
		btn_record_share = null;
		btn_record_rename = null;
		seekbar_play_progress = null;
	}

	public void setVoice(VoiceFile voiceFile) throws Exception{
		// For a missing file, the previous voiceFile and the player state stay untouched and the
		// caller gets the exception.
		if(fileExists(voiceFile)){
				// voiceFile is replaced before prepareVoice, so if prepare throws, the view
				// already holds the new file and its labels are already changed.
				this.voiceFile = voiceFile;
			prepareVoice();
		}
		else
			throw new Exception("Data Corrputed");
	}

	/**
	 * The null checks let this run before construction or after release. It cancels the progress
	 * loop, stops and resets the player, and returns the UI to a stopped state at zero with no
	 * file.
	 */
	public void reset(){
		if((handler != null) && (thread != null))
			handler.removeCallbacks(thread);
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.reset();
		}
		voiceFile = null;
		filePath = null;
		playState = 1;
		if (text_payler_played_time != null)
			text_payler_played_time.setText(FileUtils.formatTime(0));
		if(btn_player_play_pause!= null)
			btn_player_play_pause.setBackgroundResource(R.drawable.btn_play_small_background);
		if(seekbar_play_progress != null)
		seekbar_play_progress.setProgress(0);
	}

	/**
	 * Fills the bar to 1000 and ends the progress loop so a late tick cannot pull it back, then
	 * posts resetThread 10 ms later to return to the stopped state at zero.
	 */
	public void onCompletion(MediaPlayer mediaPlayer){
		seekbar_play_progress.setProgress(1000);
		handler.removeCallbacks(thread);
		handler.postDelayed(resetThread, 10L);
	}

	/**
	 * The only caller of contruction, so a view built from code without inflation keeps its player
	 * and views null.
	 */
	protected void onFinishInflate(){
		super.onFinishInflate();
		contruction();
	}

	public void setCallback(IVoiceDetailView callback){
		iVoiceDetailView = callback;
	}

	class MyThread implements Runnable {
		public void run(){
			doThread();
		}
	}
}
