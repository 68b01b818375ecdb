/*
 * Turns numeric message codes into updates of a MainActivity's recording controls: the record and
 * stop button backgrounds, the info panel, the duration and pause labels, and the activity's
 * isRecording value. Start (0), pause (3) and resume (4) set isRecording to 1, 2 and 1, stop (1)
 * and the error codes reset it to 0, and code 2 only refreshes the elapsed time. Messages run on
 * the looper of the thread that built the handler, so a recording thread can post codes here and
 * the view changes happen on that looper.
 */
package com.braromex.hungdh.voice;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torridex.commonlib.util.FileUtils;
import com.torridex.voicechanger.MainActivity;

import media.photo.editor.tool.voicechanger.R;

public class HanderRecord extends Handler {

    /**
     * The handler only reads and writes this activity's public fields, so it holds no state of its
     * own.
     */
    final MainActivity activity;

    public HanderRecord(MainActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        // While trangThai is true, every code is dropped, including stop and the error codes, so
        // isRecording and the buttons keep whatever they showed before.
        if (!activity.trangThai) {
            // isRecording: 0 - idle, 1 - recording, 2 - paused
            switch (msg.what) {
                case 0: // recording started
                    activity.isRecording = 1;
                    activity.layout_record_infor.setVisibility(View.VISIBLE);
                    activity.btnRecord
                            .setBackgroundResource(R.drawable.btn_pause_background);
                    activity.btnStop.setBackgroundResource(R.drawable.btn_stop_background);
                    // The label starts from formatTime(0), so the last take's time is not shown
                    // before the first code-2 update arrives.
                    activity.text_duration.setText(FileUtils.formatTime(0));
                    activity.text_pause.setVisibility(View.GONE);
                    break;
                case 1: // recording stopped
                    activity.layout_record_infor.setVisibility(View.GONE);
                    activity.btnRecord
                            .setBackgroundResource(R.drawable.btn_record_background);
                    activity.btnStop.setBackgroundResource(R.drawable.ic_stop_disable);
                    activity.text_duration.setText("");
                    activity.text_pause.setVisibility(View.GONE);
                    activity.isRecording = 0;
                    break;
                case 3: // recording paused
                    activity.isRecording = 2;
                    activity.layout_record_infor.setVisibility(View.VISIBLE);
                    activity.btnRecord
                            .setBackgroundResource(R.drawable.btn_record_background);
                    activity.btnStop.setBackgroundResource(R.drawable.btn_stop_background);
                    activity.text_pause.setVisibility(View.VISIBLE);
                    break;
                // arg1 carries the elapsed value for FileUtils.formatTime. This case leaves
                // isRecording alone, so an update that arrives while paused still changes the
                // shown time.
                case 2: // elapsed time update
                    activity.text_duration.setText(FileUtils
                            .formatTime(msg.arg1));
                    break;
                // Unlike code 0, resume leaves layout_record_infor and the duration untouched, so
                // the panel and the time reached at the pause stay on screen.
                case 4: // recording resumed
                    activity.isRecording = 1;
                    activity.btnRecord
                            .setBackgroundResource(R.drawable.btn_pause_background);
                    activity.btnStop.setBackgroundResource(R.drawable.btn_stop_background);
                    activity.text_pause.setVisibility(View.GONE);
                    break;

                // These four codes repeat the stop reset from code 1 and then open dialog id 2.
                // Any other code goes to default and is ignored.
                case 34:
                case 35:
                case 39:
                case 40: // recording ended abnormally: reset the UI and show dialog 2
                    activity.layout_record_infor.setVisibility(View.GONE);
                    activity.btnRecord
                            .setBackgroundResource(R.drawable.btn_record_background);
                    activity.btnStop.setBackgroundResource(R.drawable.ic_stop_disable);
                    activity.text_duration.setText("");
                    activity.text_pause.setVisibility(View.GONE);

                    activity.isRecording = 0;
                    activity.showDialog(2);
                    break;
                default:
                    break;
            }
        }
    }
}
