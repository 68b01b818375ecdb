/*
 * Click handler that opens a share chooser with a plain-text message holding the app name and a
 * store link built from the package name.
 */
package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

import android.content.Intent;
import android.view.View;

import com.gigamole.navigationtabbar.R;
import com.torridex.voicechanger.SettingsActivity;

public class DoSharing implements View.OnClickListener
{
    final SettingsActivity activity;
    public DoSharing (SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        String appName = activity.getResources().getString(R.string.app_name);
        // The link uses the market scheme with this app's package id.
        String appUrl="market://details?id="+activity.getPackageName();
        // appName and appUrl fill the placeholders of common_lang_share_message in that order.
        i.putExtra(Intent.EXTRA_TEXT,activity.getResources().getString(media.photo.editor.tool.voicechanger.R.string.common_lang_share_message, appName, appUrl));
        activity.startActivity(Intent.createChooser(i, activity.getResources().getString(media.photo.editor.tool.voicechanger.R.string.common_lang_share)));
    }
}
