/*
 * Runs the main voice-changer screen: record a clip or pick a file, then play it through a list of
 * effects or save it with one effect applied. MyAudioRecord reports to handlerRecord through a
 * Messenger. Playback and saving go through the native JNIInterface on top of FMOD, and the
 * MyThread runnable is posted to handler while a sound plays. fileName is the current clip:
 * stopping a recording, the record screen and the file browser each set it only once the file
 * exists. Two interstitial ads load at start and reload after each dismissal.
 */
package com.torridex.voicechanger;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.phamhuudat.beatvoicechangeversion.voicechanger.DoSaving;
import com.example.phamhuudat.beatvoicechangeversion.voicechanger.MyAudioRecord;
import com.example.phamhuudat.beatvoicechangeversion.voicechanger.MyMainAdapter;
import com.example.phamhuudat.beatvoicechangeversion.voicechanger.MyThread;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.braromex.hungdh.checkvoicechange.Execute;
import com.braromex.hungdh.voice.HanderRecord;
import com.braromex.hungdh.voice.RealTimeActivity;
import com.torridex.commonlib.dialog.DialogBuilder;
import com.torridex.commonlib.dialog.ProgressDialog;
import com.torridex.commonlib.ui.AppWallUtils;
import com.torridex.commonlib.util.FileUtils;
import com.torridex.voicechanger.audiofilebrowser.AudioFileBrowserActivity;

import java.io.File;

import media.photo.editor.tool.voicechanger.R;
import media.photo.editor.tool.voicechanger.splashexit.activity.ActivityCatwiseMore;

import org.fmod.FMOD;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 100;
    public MyMainAdapter adapter;
    public Button btnFile;
    public Button btnRecord;
    public Button btnStop;
    /**
     * Index of the effect last tapped in onPlayBtnClicked, read from the button's tag. As an int
     * field it starts at 0, so the first tap takes the branch that compares against a previous
     * effect.
     */
    public int playingIndex;
    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAdOld;
    public ProgressDialog progressDialog;
    public int savingIndex;
    /**
     * Playback mode shared by the effect buttons. It is 1 after playSound starts, 0 after a stop,
     * and 2 once a save has started. While it is 2, save taps return early.
     */
    public int playState;
    public ListView lvMain;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    public String pathFileMp3;
    public TextView text_duration;
    public TextView text_pause;
    private int countAds = 0;
    /**
     * Stays empty until a clip is loaded, and fileExists treats an empty value as no file.
     */
    public String fileName = "";
    public Handler handler = new Handler();
    public Handler handlerRecord = new HanderRecord(this);
    /**
     * Picks the record button's action: 0 starts, 1 pauses and 2 resumes. Stop acts only on 1 or
     * 2. This class never assigns it after the initializer.
     */
    public int isRecording = 0;
    public JNIInterface jniInterface = null;
    public RelativeLayout layout_record_infor = null;
    private Messenger messenger = null;
    private MyAudioRecord myAudioRecord = null;
    public String pathFileRecord = null;
    public String pathFileSave = null;
    /**
     * Posted 300 ms after each play start and removed on every stop made here.
     */
    public Runnable thread = new MyThread(this);
    public Boolean trangThai = false;
    int permissionRequestCode = 1;

    /**
     * True only for a non-empty path that exists on disk right now, so a clip deleted after
     * loading brings up the no-file toast for both play and save.
     */
    private boolean fileExists() {
        return !TextUtils.isEmpty(fileName) && new File(fileName).exists();
    }

    private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing an ad loads the next one right away, so showAdmobIntrestitial can have
                // one ready for the next browser or history tap. The other callbacks only pass
                // through.
                MainActivity.this.loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    private void initFBInterstitial(Context context) {
        interstitialAd = new InterstitialAd(this, context.getResources().getString(R.string.fb_inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Same reload-on-dismiss pattern as the other interstitial.
                MainActivity.this.loadFBInterstitial();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    private void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void loadFBInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    private void onBrowserClicked() {
        // onActivityResult reads the chosen path under request code 2. An ad, if one is loaded,
        // shows as the browser opens.
        startActivityForResult(new Intent(this, AudioFileBrowserActivity.class), 2);
        showAdmobIntrestitial();
    }

    private void onMyRecordClicked() {
        startActivity(new Intent(this, VoiceHistoryActivity.class));
        showAdmobIntrestitial();
    }

    private void onRecordClicked() {
        switch (isRecording) {
            case 0:
                startRecord();
                return;
            case 1:
                pauseRecord();
                return;
            case 2:
                resumeRecord();
                return;
            default:
                return;
        }
    }

    private void onStopClicked() {
        if (isRecording == 1 || isRecording == 2) {
            stopRecord();
        }
    }

    private void pauseRecord() {
        // Pauses only from recorder state 2, and resumeRecord resumes only from state 3. Any other
        // state makes the tap do nothing.
        if (myAudioRecord.getState() == 2) {
            myAudioRecord.pause();
        }
    }

    private void resumeRecord() {
        if (myAudioRecord.getState() == 3) {
            myAudioRecord.resume();
        }
    }

    private void runTikSound() {
        // Each call creates its own player and frees it in that player's completion callback, so
        // overlapping ticks do not share a player.
        MediaPlayer player = MediaPlayer.create(this, R.raw.sound);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
        player.start();
    }

    private void showPermission() {
        // The request code must match the check in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, permissionRequestCode);
        }
    }

    private void startRecord() {
        runTikSound();
        // The path is built from the Records folder under the storage root, a localized prefix and
        // the .mp3 suffix. It is kept in pathFileRecord so that stopRecord can load the same file.
        pathFileRecord = FileUtils.createFilePath(FileUtils.getStorageRoot(this) + "0VoiceChangerVersion/Records/", getResources().getString(R.string.record_locale) + "_", ".mp3");
        // Starts only from recorder state 0 or 1. A false return from start shows dialog 2.
        if ((myAudioRecord.getState() == 1 || myAudioRecord.getState() == 0) && !myAudioRecord.start(pathFileRecord, 44100, 64)) {
            showDialog(2);
        }
    }

    private void stopRecord() {
        runTikSound();
        // Stop is ignored in recorder states 0 and 1, the states startRecord begins from, although
        // the tick has already played.
        if (myAudioRecord.getState() == 1 || myAudioRecord.getState() == 0) {
            return;
        }
        myAudioRecord.waitForStop();
        try {
            // If the media scan throws, the outer catch skips loading, even when the file exists.
            FileUtils.scanMediaFile(this, pathFileRecord);
            try {
                if (new File(pathFileRecord).exists()) {
                    fileName = pathFileRecord;
                    Toast.makeText(this, R.string.voice_file_loaded, Toast.LENGTH_SHORT).show();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once from onCreate after setContentView, since it looks up views in activity_main. It
     * also creates the native audio setup and the recorder that onDestroy tears down.
     */
    public void khoiTaoDoiTuong() {
        lvMain = (ListView) findViewById(R.id.list_effects);
        adapter = new MyMainAdapter(this);
        lvMain.setAdapter(adapter);
        // FMOD.init runs before initFmod. onDestroy undoes them with releaseFmod and then FMOD.close.
        jniInterface = JNIInterface.getJniInterface();
        FMOD.init(this);
        jniInterface.initFmod();
        // The recorder's updates are delivered to handlerRecord through this Messenger.
        messenger = new Messenger(handlerRecord);
        myAudioRecord = new MyAudioRecord();
        myAudioRecord.setMessenger(messenger);
        layout_record_infor = (RelativeLayout) findViewById(R.id.layout_record_info);
        text_duration = (TextView) findViewById(R.id.text_duration);
        text_pause = (TextView) findViewById(R.id.text_paused);
        btnRecord = (Button) findViewById(R.id.btn_record);
        btnRecord.setOnClickListener(this);
        btnStop = (Button) findViewById(R.id.btn_stop_record);
        btnStop.setOnClickListener(this);
        btnFile = (Button) findViewById(R.id.btn_file);
        btnFile.setOnClickListener(this);
        findViewById(R.id.app_wall_icon_btn).setOnClickListener(this);
        ((FloatingActionButton) findViewById(R.id.fab_my_record)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.onMyRecordClicked();
            }
        });
        Execute.getInstance().init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 reuses pathFileRecord, and any Throwable leaves fileName unchanged.
        switch (requestCode) {
            case 1:
                try {
                    if (resultCode == RESULT_OK && new File(pathFileRecord).exists()) {
                        fileName = pathFileRecord;
                        Toast.makeText(this, R.string.voice_file_loaded, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    return;
                }
            case 2:
                if (resultCode == RESULT_OK) {
                    // The browser must return the chosen path as the file_name extra. A path that
                    // no longer exists leaves the current clip in place.
                    String path = data.getStringExtra("file_name");
                    if (new File(path).exists()) {
                        fileName = path;
                        Toast.makeText(this, R.string.voice_file_loaded, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_file:
                onBrowserClicked();
                return;
            case R.id.btn_record:
                onRecordClicked();
                return;
            case R.id.btn_stop_record:
                onStopClicked();
                return;
            case R.id.app_wall_icon_btn:
                // The app wall opens with no ad, unlike the file and history actions.
                startActivity(new Intent(this, AppWallListActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        // Dialog 2 is the record start error, as on the record screen.
        if (id == 2) {
            return new DialogBuilder(this)
                    .setMessage(R.string.start_record_error)
                    .setDefaultButton(0)
                    .setPositiveButton(R.string.common_lang_ok, null)
                    .create();
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Ads are set up before khoiTaoDoiTuong, and the permission request comes last, after the
        // recorder exists.
        initFBInterstitial(this);
        loadFBInterstitial();
        initAdmobInterstitial(this);
        loadAdmobInterstitial();
        khoiTaoDoiTuong();
        showPermission();
    }

    @Override
    protected void onDestroy() {
        trangThai = true;
        // The recorder is stopped while messenger and handlerRecord still exist, before both are
        // dropped.
        if (myAudioRecord != null) {
            myAudioRecord.stop();
            myAudioRecord = null;
        }
        messenger = null;
        handlerRecord = null;
        text_duration = null;
        text_pause = null;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        lvMain = null;
        handler = null;
        if (jniInterface != null) {
            jniInterface.releaseFmod();
            jniInterface = null;
        }
        FMOD.close();
        super.onDestroy();
    }

    /**
     * Toggles playback for the effect in the tapped view's Integer tag. Example with playingIndex
     * 3: tapping 5 stops any playing sound and plays 5 whatever playState is. Tapping 3 stops it
     * when playState is 1, plays it when playState is 0, and does nothing when it is 2.
     */
    public void onPlayBtnClicked(View view) {
        if (fileExists()) {
            countAds++;
            if (countAds % 5 == 0) {
            }
            int effect = ((Integer) view.getTag()).intValue();
            if (playingIndex >= 0) {
                if (playingIndex != effect) {
                    if (playState == 1) {
                        adapter.setPlayingItem(-1);
                        jniInterface.stopSound();
                        playState = 0;
                        handler.removeCallbacks(thread);
                    }
                    // playSound's return value is only printed.
                    System.out.println(jniInterface.playSound(fileName, effect));
                    adapter.setPlayingItem(effect);
                    playState = 1;
                    handler.postDelayed(thread, 300);
                } else if (playState == 1) {
                    adapter.setPlayingItem(-1);
                    jniInterface.stopSound();
                    playState = 0;
                    handler.removeCallbacks(thread);
                } else if (playState == 0) {
                    System.out.println(jniInterface.playSound(fileName, effect));
                    adapter.setPlayingItem(effect);
                    playState = 1;
                    handler.postDelayed(thread, 300);
                }
            } else if (playState == 0) {
                System.out.println(jniInterface.playSound(fileName, effect));
                adapter.setPlayingItem(effect);
                playState = 1;
                handler.postDelayed(thread, 300);
            }
            // Stored even when nothing played, so the next tap compares against this effect.
            playingIndex = effect;
            return;
        }
        Toast.makeText(this, R.string.error_no_voice_file, Toast.LENGTH_LONG).show();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // an interrupted request delivers empty results
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED
                && shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
            // A denial asks again with the same code while the system still lets the app ask, so
            // "never ask again" ends the requests.
            requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, permissionRequestCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The install flags and the badge are rechecked on every resume, so coming back from the
        // app wall switches the button to the plain background.
        AppWallUtils.checkInstalledApps(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ret starts true, so the four handled items report the event as used, and only the
        // default branch defers to the superclass.
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.menu_settings: {
                startActivity(new Intent(this, SettingsActivity.class));
            }
            break;
            case R.id.menu_speech: {
                startActivity(new Intent(this, RealTimeActivity.class));
            }
            break;
            case R.id.menu_record_screen: {
                // onActivityResult's request 1 loads pathFileRecord once the record screen returns RESULT_OK.
                pathFileRecord = FileUtils.createFilePath(FileUtils.getStorageRoot(this) + "0VoiceChangerVersion/Records/", getResources().getString(R.string.record_locale) + "_", ".mp3");
                startActivityForResult(new Intent(this, RecordActivity.class).putExtra("file_name", pathFileRecord), 1);
            }
            break;
            case R.id.menu_more_apps: {
                startActivity(new Intent(this, ActivityCatwiseMore.class).putExtra("category", getString(R.string.more_apps_category)));
            }
            break;
            default: {
                ret = super.onOptionsItemSelected(item);
            }
        }
        return ret;
    }

    public void onSaveBtnClicked(View view) {
        if (fileExists()) {
            // Stops playback if a sound is playing and refuses while a save is already running. It
            // then sets savingIndex, pathFileMp3 and pathFileSave before DoSaving starts with this
            // activity.
            int effect = ((Integer) view.getTag()).intValue();
            if (playState == 1) {
                adapter.setPlayingItem(-1);
                jniInterface.stopSound();
                playState = 0;
                handler.removeCallbacks(thread);
            } else if (playState == 2) {
                return;
            }
            // The effect's title string is the file prefix in the Saved folder. pathFileSave
            // appends .wav to that name, so X.mp3 becomes X.mp3.wav.
            pathFileMp3 = FileUtils.createFilePath(FileUtils.getStorageRoot(this) + "0VoiceChangerVersion/Saved/", getResources().getString(MyMainAdapter.getTitleRes(effect)) + "_", ".mp3");
            System.out.println(pathFileMp3);
            pathFileSave = pathFileMp3 + ".wav";
            savingIndex = effect;
            new DoSaving(this).start();
            // Any earlier progress dialog is dismissed first, so only one is ever on screen.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            progressDialog = new ProgressDialog(this, "", false);
            progressDialog.setMessage(getString(R.string.common_lang_saving));
            progressDialog.show();
            // Nothing in this class resets the 2, so later save taps keep returning early until
            // something else changes playState.
            playState = 2;
            return;
        }
        Toast.makeText(this, R.string.error_no_voice_file, Toast.LENGTH_SHORT).show();
    }

    public void showAdmobIntrestitial() {
        // Shows the ad only once it has finished loading. Otherwise the action goes ahead with no
        // ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void showFBInterstitial() {
        // The same loaded-ad check, for the other interstitial.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
