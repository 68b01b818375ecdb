/*
 * Shows the app wall: a list of sibling apps that the static install flags report as missing, each
 * opening its store page when tapped. Opening the wall marks it as seen by writing false to both
 * the pulse switch and the corner-badge switch. The list and the adapter are owned here and
 * released in onDestroy.
 */
package com.torridex.voicechanger;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torridex.commonlib.ui.AppWallAdapter;
import com.torridex.commonlib.ui.AppWallItem;
import com.torridex.commonlib.ui.AppWallUtils;

import java.util.ArrayList;
import java.util.List;

import media.photo.editor.tool.voicechanger.R;

public class AppWallListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ListView listView = null;
    private List apps = null;// AppWallItem
    private AppWallAdapter adapter = null;

    /**
     * Builds the entries from the static flags as checkInstalledApps last set them. If that never
     * ran, every flag is false and all six entries appear, in the fixed order below. Only six of
     * the tracked apps are offered here.
     */
    private void setupAppList() {
        listView = (ListView) findViewById(R.id.list_apps);
        apps = new ArrayList();
        // This entry also needs API level 18 (JELLY_BEAN_MR2) or later.
        if (!AppWallUtils.effectsVideoInstalled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            AppWallItem item = new AppWallItem(R.drawable.common_logo_honeyvideo, getString(R.string.common_appwall_honey_video), getString(R.string.common_appwall_honey_video_description), "market://details?id=com.torridex.effectsvideo");
            apps.add(item);
        }

        if (!AppWallUtils.audioRecorderInstalled) {
            AppWallItem item = new AppWallItem(R.drawable.common_logo_voicerecorder, getString(R.string.common_appwall_voice_recorder), getString(R.string.common_appwall_voice_recorder_description), "market://details?id=com.torridex.audiorecorder");
            apps.add(item);
        }
        if (!AppWallUtils.eyeProtectionInstalled) {
            AppWallItem item = new AppWallItem(R.drawable.common_logo_eyeprotection, getString(R.string.common_appwall_eye_protection), getString(R.string.common_appwall_eye_protection_description), "market://details?id=com.torridex.eyeprotection");
            apps.add(item);
        }
        if (!AppWallUtils.voiceChangerInstalled) {
            AppWallItem item = new AppWallItem(R.drawable.common_logo_voicechanger, getString(R.string.common_appwall_voice_changer), getString(R.string.common_appwall_voice_changer_description), "market://details?id=com.torridex.voicechanger");
            apps.add(item);
        }
        if (!AppWallUtils.callRecorderInstalled) {
            AppWallItem item = new AppWallItem(R.drawable.common_logo_callrecorder, getString(R.string.common_appwall_call_recorder), getString(R.string.common_appwall_call_recorder_description), "market://details?id=com.torridex.callrecorder");
            apps.add(item);
        }
        if (!AppWallUtils.ringtoneMakerInstalled) {
            AppWallItem item = new AppWallItem(R.drawable.common_logo_ringtonemaker, getString(R.string.common_appwall_ringtone_maker), getString(R.string.common_appwall_ringtone_maker_description), "market://details?id=com.torridex.ringtonemaker");
            apps.add(item);
        }
        // The adapter shares this same list object, so the position in onItemClick indexes the row
        // that was shown.
        adapter = new AppWallAdapter(this, apps);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        //update settings
        AppWallUtils.setFlickerUpdateEnabled(this, false);
        // With the write above, the main screen's next checkInstalledApps uses the plain
        // background and starts no pulse. Both writes commit synchronously on the calling thread.
        AppWallUtils.setCornerIconShown(this, false);
    }

    @Override
    protected void onCreate(Bundle onsaveBundle) {
        super.onCreate(onsaveBundle);
        setContentView(R.layout.common_app_wall_list);
        // The action bar can be absent under some themes. The up arrow it enables is handled in
        // onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setupAppList();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Returning null means any showDialog id on this activity displays nothing.
        return null;
    }

    @Override
    protected void onDestroy() {
        // The adapter is released before the list it shares is cleared, and then every reference
        // is dropped.
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (apps != null) {
            apps.clear();
            apps = null;
        }
        listView = null;
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // apps is null after onDestroy, so a click arriving late is ignored.
        if (apps != null) {
            // Opens the entry's store URI with ACTION_VIEW. If no installed activity handles it,
            // the tap does nothing and the wall stays open.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((AppWallItem) apps.get(position)).getUrl()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            // The up arrow finishes the activity rather than navigating, which returns to whatever
            // screen opened the wall.
            case android.R.id.home: {
                finish();
                ret = true;
            }
            break;
            default: {
                ret = super.onOptionsItemSelected(item);
            }
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
