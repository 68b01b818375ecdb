/*
 * Forwards any click to its settings screen as a request for dialog 1. The clicked view is
 * ignored, and no other state is kept.
 */
package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

import android.view.View;

import com.torridex.voicechanger.SettingsActivity;

/**
 * Opens the settings screen's rate dialog, id 1.
 */
public class DoRating implements View.OnClickListener
{
    final SettingsActivity activity;
    public DoRating (SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showDialog(1);
    }
}
