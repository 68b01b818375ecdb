/*
 * Lists saved voice files, each row with a name, a size and a check box, and keeps the check state
 * in a list shared with the caller. Tapping a check box toggles that row's position in
 * checkedFiles and reports through SelectionListener. setLists and selectAll replace or fill the
 * lists and redraw. The adapter changes the same List objects it was given, so their owner sees
 * every toggle.
 */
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
 * Adapter for saved voices. voiceFiles holds VoiceFile rows, checkedFiles holds the Integer
 * positions of the checked rows, and selectedItem is the highlighted row, or -1 for none.
 */
public class MyAdapterDetailView extends BaseAdapter
{
    private Context context = null;
    private LayoutInflater inflater = null;
    private List voiceFiles = null;
    private List checkedFiles = null;
    /**
     * Told after each check box toggle.
     */
    private SelectionListener listener = null;
    private int selectedItem = -1;
    private class MyViewHolder
    {
        public TextView record_file_nam;
        public TextView record_file_size;
        public ImageView record_check_box;
    }

    public MyAdapterDetailView(SelectionListener listener, Context context, List voiceFiles, List checkedFiles)
    {
        this.listener = listener;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.voiceFiles = voiceFiles;
        this.checkedFiles = checkedFiles;
        selectedItem = -1;
    }

    /**
     * One listener serves all rows; it finds the row from the tapped view's tag, not from where
     * the listener was created.
     */
    private View.OnClickListener doCheckBox = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            doCheckBox(v);
        }
    };

    private void doCheckBox(View v)
    {
        Integer idCheckbox = (Integer)v.getTag();
        // The bounds check drops taps whose tag points past the current list, such as a row left
        // over from a longer list.
        if (idCheckbox >= 0 && idCheckbox < voiceFiles.size())
        {
            // A non-negative index means the row is already checked. Example: with checkedFiles
            // [2, 5], a tap on row 5 gives index 1, so remove(1) leaves [2].
            int index =  FileUtils.indexOf(checkedFiles,idCheckbox);
            ImageView checkBox = (ImageView)v;
            if (index >= 0)
            {
                // index is an int, so this removes by slot in checkedFiles. It must be the index
                // found above, not the row position.
                checkedFiles.remove(index);
                checkBox.setImageResource(R.drawable.ic_checkbox_unchecked);
            }
            else
            {
                checkedFiles.add(idCheckbox);
                checkBox.setImageResource(R.drawable.ic_checkbox_checked);
            }
            listener.onSelectionChanged();
        }
    }

    /**
     * Drops every reference. getCount and getView dereference voiceFiles, so the adapter must not
     * be shown after this call.
     */
    public void clear()
    {
        voiceFiles = checkedFiles = null;
        context = null;
        inflater = null;
        listener = null;
        selectedItem = -1;
    }

    /**
     * Setting the same id again still redraws, and -1 clears the highlight.
     */
    public void setSelectedItem(int id)
    {
        selectedItem = id;
        notifyDataSetChanged();
    }

    /**
     * New lists invalidate the old highlighted row, so selectedItem goes back to -1.
     */
    public void setLists(List voiceFiles, List checkedFiles)
    {
        this.checkedFiles = checkedFiles;
        this.voiceFiles = voiceFiles;
        selectedItem = -1;
        super.notifyDataSetChanged();
    }

    /**
     * Clears the checked positions and, when checked is true, adds every position. Example: three
     * files give checkedFiles [0, 1, 2]. With a null list or no files it returns before redrawing.
     */
    public void selectAll(boolean checked)
    {
        if (voiceFiles == null || checkedFiles == null || voiceFiles.size() == 0) return;
        // Removing the list from itself empties it in place, so the owner keeps holding the same
        // object.
        checkedFiles.removeAll(checkedFiles);
        if (checked)
        {
            for (int i = 0; i < voiceFiles.size(); i++)
            {
                checkedFiles.add(i);
            }
        }
        super.notifyDataSetChanged();
    }


    @Override
    public int getCount()
    {
        return voiceFiles.size();
    }

    @Override
    public Object getItem(int position)
    {
        return voiceFiles.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MyViewHolder holder = null;
        // A new row gets its holder and click listener once; a reused row takes the holder back
        // from its tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.voice_item, null);
            holder = new MyViewHolder();
            holder.record_check_box = (ImageView)convertView.findViewById(R.id.record_check_box);
            holder.record_check_box.setOnClickListener(doCheckBox);
            holder.record_file_nam = (TextView)convertView.findViewById(R.id.record_file_name);
            holder.record_file_size = (TextView)convertView.findViewById(R.id.record_file_size);
            convertView.setTag(holder);
        }
        else
        {
            holder = (MyViewHolder)convertView.getTag();
        }
        if (position < voiceFiles.size())
        {
            // The tag is rewritten on every bind because a reused view may have shown another row.
            holder.record_check_box.setTag(position);
            VoiceFile voiceFile = (VoiceFile)voiceFiles.get(position);
            holder.record_file_nam.setText(voiceFile.getFileName());
            Log.d("CCC", ""+ FileUtils.formatSize(voiceFile.getSize()));
            holder.record_file_size.setText(context.getString(R.string.text_size)+ FileUtils.formatSize(voiceFile.getSize()));
            // position is autoboxed to Integer, which matches the values stored in checkedFiles.
            if (checkedFiles.contains(position))
            {
                holder.record_check_box.setImageResource(R.drawable.ic_checkbox_checked);
            }
            else
            {
                holder.record_check_box.setImageResource(R.drawable.ic_checkbox_unchecked);
            }
            // selectedItem uses the same positions, so at most one row gets the highlight color.
            if (selectedItem == position)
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
