/*
 * Forwards any click to its settings screen as a request for dialog 3. The clicked view is
 * ignored, and no other state is kept.
 */
package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

import android.view.View;

import com.torridex.voicechanger.SettingsActivity;

/**
 * Opens the settings screen's about dialog, id 3.
 */
public class DoAbout implements View.OnClickListener
{
    final SettingsActivity activity;
    public DoAbout (SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showDialog(3);
    }
}
