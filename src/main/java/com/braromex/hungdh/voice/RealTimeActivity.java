/*
 * Drives voice input: a tap on the record image toggles a SpeechRecognizer, isListening tracks
 * whether a session is open, and the image switches between the listening and default drawables. A
 * session ends by a second tap or when the inner listener gets onResults or onError, and each path
 * clears isListening and restores the image. FMOD is set up through JNIInterface in onCreate and
 * released in onDestroy. startRecord and stopRecord drive a MediaRecorder that writes numbered
 * files and hands each finished file to the media scanner.
 */
package com.braromex.hungdh.voice;

import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.torridex.voicechanger.JNIInterface;

import java.io.File;
import java.util.ArrayList;

import media.photo.editor.tool.voicechanger.R;

import org.fmod.FMOD;

public class RealTimeActivity extends AppCompatActivity {
    private String TAG = "jdoe";
    private Intent voiceRecognitionIntent;
    private MediaRecorder mediaRecorder;
    private SpeechRecognizer speechRecognizer;
    private ImageView voiceButton;
    private int count = 0;
    private String filePath = "";
    private VoiceRecognitionListener voiceRecognitionListener;
    private boolean isListening = false;
    private JNIInterface jniInterface = null;


    /**
     * The intent is built once and reused by every startListening call. Its extras ask for
     * Vietnamese, a single result, at least 3000 ms of input and 1000 ms of silence before the
     * speech may count as complete.
     */
    private void createVoiceRecognitionIntent() {
        voiceRecognitionIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        voiceRecognitionIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "web_search");
        voiceRecognitionIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "vi");
        voiceRecognitionIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "vi");
        voiceRecognitionIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, "vi");
        voiceRecognitionIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        voiceRecognitionIntent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 3000);
        voiceRecognitionIntent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 1000);
        voiceRecognitionIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
    }

    /**
     * FMOD.init(this) runs before the native initFmod call. The click listener only forwards to
     * onVoiceButtonClicked, which keeps the toggle logic in one place.
     */
    private void init(){
        jniInterface = JNIInterface.getJniInterface();
        FMOD.init(this);
        jniInterface.initFmod();
        voiceButton = (ImageView) findViewById(R.id.iv_record);
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVoiceButtonClicked(view);
            }
        });
    }

    /**
     * The listener is attached before any startListening call can happen, so no callback from the
     * first session is missed.
     */
    private void initSpeechRecognition(){
        isListening = false;
        createVoiceRecognitionIntent();
        voiceRecognitionListener = new VoiceRecognitionListener();
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(voiceRecognitionListener);
    }

    private void play(String path) {
        jniInterface.playSound(path, 4);
    }

    /**
     * isListening and the image change before startListening. Results come later and
     * asynchronously through VoiceRecognitionListener.
     */
    private void startSpeechRecognition(){
        isListening = true;
        changeVoiceButtonColor();
        speechRecognizer.startListening(voiceRecognitionIntent);
    }

    /**
     * The local state resets at once instead of waiting for a callback. stopListening is followed
     * by cancel, so the session is ended without waiting for a final result.
     */
    private void stopSpeechRecognition(){
        isListening = false;
        changeVoiceButtonColorToDefault();
        speechRecognizer.stopListening();
        speechRecognizer.cancel();
    }


    public void changeVoiceButtonColor()
    {
        voiceButton.setImageResource(R.drawable.ic_voice_button_listening);
    }

    public void changeVoiceButtonColorToDefault()
    {
        voiceButton.setImageResource(R.drawable.ic_voice_button);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time);
        init();
        initSpeechRecognition();
    }

    @Override
    protected void onDestroy() {
        // The recognizer is destroyed first. The null check and the nulling of jniInterface make
        // releaseFmod run at most once for this instance, and FMOD.close runs after that native
        // release.
        speechRecognizer.destroy();

        if (jniInterface != null) {
            jniInterface.releaseFmod();
            jniInterface = null;
        }

        FMOD.close();
        super.onDestroy();
    }

    /**
     * isListening decides the direction: true stops the session, false starts a new one.
     */
    public void onVoiceButtonClicked(View view)
    {
        if(isListening){
            stopSpeechRecognition();
        }else{
            startSpeechRecognition();
        }
    }

    /**
     * count is per instance, giving track1.mp3, track2.mp3, and so on. A new activity starts at 0
     * again and reuses track1.mp3. If prepare() or start() fails, the start error is shown instead.
     */
    public void startRecord() {
        count++;
        filePath = "/storage/emulated/0/track" + count + ".mp3";
        // A recorder left from an earlier call is released before being replaced, so it does not
        // keep holding the microphone.
        if (mediaRecorder != null) mediaRecorder.release();
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs the source, then the output format, then the encoder and output file
        // to be set before prepare(). Changing this order makes the setters throw.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(filePath);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.start_record_error, Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(this, "Recording started", Toast.LENGTH_LONG).show();
    }

    /**
     * Requires a recorder that startRecord started successfully. MediaRecorder.stop() throws if
     * recording never started. filePath is the path from the most recent startRecord.
     */
    public void stopRecord() {
        mediaRecorder.stop();
        mediaRecorder.release();

        // The scan broadcast lets the media scanner index the new file so other apps can see it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(filePath)));
        this.sendBroadcast(intent);
        Toast.makeText(this, "Recording Completed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Most callbacks only log. onError and onResults are the only ones that change isListening and
     * the button image.
     */
    private class VoiceRecognitionListener implements RecognitionListener {
        @Override
        public void onBeginningOfSpeech() {
            Log.d(TAG, "onBeginningOfSpeech");
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            Log.d(TAG, "onBufferReceived");
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "onEndofSpeech");
        }

        /**
         * This matches the reset in stopSpeechRecognition but skips stopListening and cancel,
         * because the recognizer has already ended the session. The error code goes only to the
         * log.
         */
        @Override
        public void onError(int error) {
            Log.d(TAG, "error " + error);
            isListening = false;
            changeVoiceButtonColorToDefault();
            Toast.makeText(RealTimeActivity.this,"Không nhận diện được!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            Log.d(TAG, "onEvent " + eventType);
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            Log.d(TAG, "onPartialResults");
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            Log.d(TAG, "onReadyForSpeech");
        }

        @Override
        public void onResults(Bundle results) {
            Log.d(TAG, "onResults " + results);
            // With EXTRA_MAX_RESULTS set to 1 the list normally holds one entry. A null list is
            // skipped and only logged.
            ArrayList strlist = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if(strlist != null){
                for(int i=0;i<strlist.size();i++){
                    Log.d(TAG, "result " + strlist.get(i));
                }
            }

            isListening = false;
            changeVoiceButtonColorToDefault();
            // The toast shows the Bundle's toString, not the recognized strings, which reach only
            // the log.
            Toast.makeText(RealTimeActivity.this,results+"",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            Log.d(TAG, "onRmsChanged");
        }
    }
}
