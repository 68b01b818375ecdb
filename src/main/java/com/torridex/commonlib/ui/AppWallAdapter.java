/*
 * Feeds a list of AppWallItem entries to a list view, one row per entry showing an icon, a name
 * and a description. Rows are recycled through a holder kept in each view's tag. The list is held
 * by reference, so the owner's changes show on the next redraw, and release drops the list,
 * inflater and context when the owner is torn down.
 */
package com.torridex.commonlib.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import media.photo.editor.tool.voicechanger.R;

public class AppWallAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Raw List: getView casts each element to AppWallItem, so an element of any other type fails
     * there.
     */
    private List items = null;// AppWallItem

    public AppWallAdapter(Context ctx, List items) {
        this.context = ctx;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same entry only while the list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View target = convertView;
        ViewHolder holder = null;
        // A row is inflated only when there is no recycled view. Its three child views are looked
        // up once and cached in the tag, so recycled rows skip findViewById.
        if (target == null) {
            target = inflater.inflate(R.layout.common_app_wall_list_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) target.findViewById(R.id.app_icon);
            holder.name = (TextView) target.findViewById(R.id.app_name_text);
            holder.description = (TextView) target.findViewById(R.id.app_description);
            target.setTag(holder);
        } else {
            holder = (ViewHolder) target.getTag();
        }
        // A position past the end of the list leaves the row with its previous contents.
        if (position < items.size()) {
            holder.icon.setImageResource(((AppWallItem) items.get(position)).getIconRes());
            holder.name.setText(((AppWallItem) items.get(position)).getName());
            holder.description.setText(((AppWallItem) items.get(position)).getDescription());
        }
        return target;
    }

    public void release() {
        this.items = null;
        inflater = null;
        context = null;
    }

    private class ViewHolder {
        ImageView icon;
        TextView name;
        TextView description;
    }
}
