/*
 * A list-based file picker that starts at /sdcard and shows one directory at a time. Each listing
 * holds a current-directory row, an up-one-level row when a parent exists, the subfolders, and
 * only .wav, .mp3 and .ogg files. The current directory lives in the field file, which openPath
 * updates and also saves through LastFolderStore.save. A click is resolved by comparing the row
 * text with the two string resources. Any other row is joined onto the current path, and picking a
 * non-directory returns its absolute path in the result extra "file_name" and finishes.
 */
package com.torridex.voicechanger.audiofilebrowser;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.phamhuudat.beatvoicechangeversion.voicechanger.LastFolderStore;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import media.photo.editor.tool.voicechanger.R;

public class AudioFileBrowserActivity extends ListActivity {
  /**
   * Directory shown by the list and the base for joining clicked names; it starts at "/" but
   * openPath replaces it on each directory it opens.
   */
  private File file = new File("/");
  /**
   * Comparing rows in display order, so a ListView position indexes straight into this list.
   */
  private List list = new ArrayList();

  //ads
    private InterstitialAd interstitialAdOld;

  private void openSdcardRoot() {
    openPath( new File( "/sdcard" ) );
  }

  /**
   * A directory is listed and remembered. Anything else is returned as the choice, so if /sdcard
   * is not a directory at startup, the activity finishes at once with that path.
   */
  private void openPath( final File file ) {
    setTitle( file.getAbsolutePath() );

    if( file.isDirectory() ) {
      this.file = file;
        LastFolderStore.save(AudioFileBrowserActivity.this, file.getAbsolutePath());
      // listFiles gives null for an unreadable directory; populateList then lists only the special
      // rows.
      populateList( file.listFiles() );
    } else
      returnSelectedFile( file.getAbsolutePath() );
  }

  private void returnSelectedFile( final String fileName ) {
    final Intent i = new Intent();
    i.putExtra( "file_name", fileName );
    setResult( RESULT_OK, i );
    finish();
  }

  private void populateList( final File[] files ) {
    list.clear();
    // This row's text starts with the current_dir string, which onListItemClick matches by prefix
    // to reopen (refresh) this directory.
    list.add( new Comparing( getString( R.string.current_dir ) + file.getAbsolutePath(),
        getResources().getDrawable( R.drawable.ic_refresh ) ) );

    // The filesystem root has no parent, so "/" gets no up-one-level row.
    if( file.getParent() != null )
      list.add( new Comparing( getString( R.string.up_one_level ), getResources().getDrawable( R.drawable.ic_folder ) ) );

    if( files != null )
      for( final File currentFile : files )
        if( currentFile.isDirectory() )
          list.add( new Comparing( currentFile.getName(), getResources().getDrawable( R.drawable.ic_folder ) ) );
        else {
          if( isAudioFile( currentFile.getName() ) )
            list.add( new Comparing( currentFile.getName(), getResources().getDrawable( R.drawable.ic_audio ) ) );          
        }

    // Sorting uses String.compareTo on the row text, so it is case-sensitive ("Z" before "a"), and
    // the two special rows are sorted along with the rest rather than pinned first.
    Collections.sort(list);
    final ListAdapter adapter = new AdapterFile( this, list );
    setListAdapter( adapter );
  }
  
  private void goToParent() {
    if( file.getParent() != null )
      openPath( file.getParentFile() );
  }


  /**
   * The extension is taken from the last period, so "song.MP3" gives ".MP3" and matches ignoring
   * case. "a.mp3.zip" gives ".zip" and fails, and a name with no period gives -1 and fails.
   */
  private boolean isAudioFile( final String fileName ) {
    if( !TextUtils.isEmpty( fileName ) ) {
      final int Period = fileName.lastIndexOf( '.' );
      if( Period >= 0 ) {
        final String extension = fileName.substring( Period );
        if( extension.equalsIgnoreCase( ".wav" ) || extension.equalsIgnoreCase( ".mp3" ) || extension.equalsIgnoreCase( ".ogg" ) )
          return true;
      }
    }
    return false;
  }
  
  @Override
  public void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );



    getListView().setBackgroundResource( R.color.mhm_color_snowwhite );

    // Open the SD card root
    openSdcardRoot();

    // set the start item
    setSelection( 0 );
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void onListItemClick( final ListView l, final View v, final int position, final long id ) {
    super.onListItemClick( l, v, position, id );
    // Rows are identified only by their text, so the clicked row's text decides between refresh,
    // parent or child.
    final Comparing txView = ((Comparing) list.get( position ));
    final String path = txView.getPath();

    if( path.startsWith( getString( R.string.current_dir ) ) )
      openPath( file );
    else if( path.equals( getString( R.string.up_one_level ) ) )
      goToParent();
    else {
      // The child path is the current directory plus "/" plus the row's file name.
      final File singleFile = new File( file.getAbsolutePath() + "/" + ((Comparing)list.get( position )).getPath() );

      if( singleFile != null )
        openPath( singleFile );
    }
  }

}
