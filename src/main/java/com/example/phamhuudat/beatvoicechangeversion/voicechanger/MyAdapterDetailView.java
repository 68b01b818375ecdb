package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torridex.commonlib.util.FileUtils;

import java.util.List;

import media.photo.editor.tool.voicechanger.R;

/**
 * Adapter for saved voices. listD holds VoiceFile rows, listE holds the Integer positions of the
 * checked rows, and idItem is the highlighted row, or -1 for none.
 */
public class MyAdapterDetailView extends BaseAdapter
{
    private Context context = null;
    private LayoutInflater inflater = null;
    private List listD = null;
    private List listE = null;
    private SelectionListener listener = null;
    private int idItem = -1;
    private class MyViewHolder
    {
        public TextView record_file_nam;
        public TextView record_file_size;
        public ImageView record_check_box;
    }

    public MyAdapterDetailView(SelectionListener l, Context c, List D, List E)
    {
        listener = l;
        context = c;
        inflater = LayoutInflater.from(context);
        listD = D;
        listE = E;
        idItem = -1;
    }

    private View.OnClickListener doCheckBox = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            doCheckBox(v);
        }
    };

    /**
     * Toggles the checked state of the row whose position is stored in the checkbox tag, then
     * notifies the listener.
     */
    private void doCheckBox(View v)
    {
        Integer idCheckbox = (Integer)v.getTag();
        // Tags that no longer fit the list, for example after it shrinks, are ignored.
        if (idCheckbox >= 0 && idCheckbox < listD.size())
        {
            // A non-negative index means the position is already checked.
            int index =  FileUtils.indexOf(listE,idCheckbox);
            ImageView checkBox = (ImageView)v;
            if (index >= 0)
            {
                // index is an int, so this removes by slot in listE. It must be the index found
                // above, not the row position.
                listE.remove(index);
                checkBox.setImageResource(R.drawable.ic_checkbox_unchecked);
            }
            else
            {
                listE.add(idCheckbox);
                checkBox.setImageResource(R.drawable.ic_checkbox_checked);
            }
            listener.onSelectionChanged();
        }
    }

    /**
     * Drops every reference. getCount and getView dereference listD, so the adapter must not be
     * shown after this call.
     */
    public void clear()
    {
        listD = listE = null;
        context = null;
        inflater = null;
        listener = null;
        idItem = -1;
    }

    public void setSelectedItem(int id)
    {
        idItem = id;
        notifyDataSetChanged();
    }

    /**
     * New lists invalidate the old highlighted row, so idItem goes back to -1.
     */
    public void setLists(List D, List E)
    {
        listE = E;
        listD = D;
        idItem = -1;
        super.notifyDataSetChanged();
    }

    /**
     * Empties the selection and, when checked is true, adds every position. For example, 3 files
     * give [0, 1, 2]. A missing or empty list leaves the selection untouched.
     */
    public void selectAll(boolean checked)
    {
        if (listD == null || listE == null || listD.size() == 0) return;
        listE.removeAll(listE);
        if (checked)
        {
            for (int i = 0; i < listD.size(); i++)
            {
                listE.add(i);
            }
        }
        super.notifyDataSetChanged();
    }


    @Override
    public int getCount()
    {
        return listD.size();
    }

    @Override
    public Object getItem(int position)
    {
        return listD.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MyViewHolder pro = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.voice_item, null);
            pro = new MyViewHolder();
            pro.record_check_box = (ImageView)convertView.findViewById(R.id.record_check_box);
            pro.record_check_box.setOnClickListener(doCheckBox);
            pro.record_file_nam = (TextView)convertView.findViewById(R.id.record_file_name);
            pro.record_file_size = (TextView)convertView.findViewById(R.id.record_file_size);
            convertView.setTag(pro);
        }
        else
        {
            pro = (MyViewHolder)convertView.getTag();
        }
        if (position < listD.size())
        {
            // Views are recycled, so the tag is refreshed on every bind for doCheckBox to read.
            pro.record_check_box.setTag(position);
            VoiceFile voiceFile = (VoiceFile)listD.get(position);
            pro.record_file_nam.setText(voiceFile.getFileName());
            Log.d("CCC", ""+ FileUtils.formatSize(voiceFile.getSize()));
            pro.record_file_size.setText(context.getString(R.string.text_size)+ FileUtils.formatSize(voiceFile.getSize()));
            // position is autoboxed to Integer, which matches the values stored in listE.
            if (listE.contains(position))
            {
                pro.record_check_box.setImageResource(R.drawable.ic_checkbox_checked);
            }
            else
            {
                pro.record_check_box.setImageResource(R.drawable.ic_checkbox_unchecked);
            }
            // The background is set in both branches so a recycled view does not keep an old
            // highlight.
            if (idItem == position)
            {
                convertView.setBackgroundResource(R.color.mhm_color_list_selected);
            }
            else
            {
                convertView.setBackgroundResource(R.drawable.list_item_background);
            }
        }

        return convertView;
    }
}
