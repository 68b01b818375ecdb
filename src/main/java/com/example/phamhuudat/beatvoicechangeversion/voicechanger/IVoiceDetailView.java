package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

/**
 * Receives the delete and rename requests of the detail panel.
 */
public interface IVoiceDetailView
{
	void onDeleteRecordRequested();

	void onRenameRequested();
}
