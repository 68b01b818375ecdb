package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

/**
 * One saved recording: its file name inside the saved folder and its size in bytes.
 */
public class VoiceFile
{
	private String fileName;
	private long size;

	public VoiceFile(String fileName, long size)
	{
		this.fileName = fileName;
		this.size = size;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public long getSize()
	{
		return size;
	}
}
