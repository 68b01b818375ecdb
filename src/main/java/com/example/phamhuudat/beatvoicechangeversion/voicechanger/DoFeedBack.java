/*
 * Forwards any click to its settings screen as a request for dialog 2. The clicked view is
 * ignored, and no other state is kept.
 */
package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

import android.view.View;

import com.torridex.voicechanger.SettingsActivity;

/**
 * Opens the settings screen's feedback dialog, id 2.
 */
public class DoFeedBack implements View.OnClickListener
{
    final SettingsActivity activity;
    public DoFeedBack (SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showDialog(2);
    }
}
