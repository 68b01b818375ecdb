/*
 * Renders each element of the given list as a row showing its drawable and path, reusing recycled
 * row views; the list is kept by reference, not copied, so later changes to it show up in the
 * rows.
 */
package com.torridex.voicechanger.audiofilebrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import media.photo.editor.tool.voicechanger.R;

/**
 * Browser rows over a List of Comparing: each shows its icon and text.
 */
public class AdapterFile extends BaseAdapter {
  private final LayoutInflater inflater;
  private final List list;

  public AdapterFile( final Context context, final List list ) {
    this.inflater = LayoutInflater.from( context );
    this.list = list;
  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public Object getItem( final int position ) {
    return list.get( position );
  }

  @Override
  public long getItemId( final int position ) {
    // Ids are just positions, so an id does not stay with an item when the list is reordered.
    return position;
  }

  @Override
  public View getView( final int position, View convertView, final ViewGroup parent ) {
    // Inflates only when no recycled row is passed in. Both child views are set on every call, so
    // a reused row never keeps another item's icon or text.
    if( convertView == null )
      convertView = inflater.inflate( R.layout.file_item, parent, false );
    // Every element must be a Comparing, or this cast throws ClassCastException.
    final Comparing row = (Comparing) list.get( position );
    ((ImageView) convertView.findViewById( R.id.file_icon )).setImageDrawable( row.getDrawable() );
    ((TextView) convertView.findViewById( R.id.file_text )).setText( row.getPath() );
    return convertView;
  }
}
