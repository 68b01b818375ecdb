package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

/**
 * Told when the set of checked rows changes.
 */
public interface SelectionListener
{
	void onSelectionChanged();
}
