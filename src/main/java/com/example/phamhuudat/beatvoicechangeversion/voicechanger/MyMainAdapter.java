/*
 * Builds the effect list: a fixed number of rows, each with an icon and a name looked up by
 * position, plus a play button and a save button. getTitleRes and getIconRes map an effect id to
 * resources and are static, so code outside the list can use the same mapping. setPlayingItem
 * marks one row, whose play button then shows the pause icon, and redraws. release drops the
 * context and the inflater.
 */
package com.example.phamhuudat.beatvoicechangeversion.voicechanger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import media.photo.editor.tool.voicechanger.R;

public class MyMainAdapter extends BaseAdapter
{
    private Context context = null;
    private LayoutInflater inflate = null;
    /**
     * Position of the row that shows the pause icon, or -1 when none does.
     */
    private int trangThaiButton = -1;
    private int soItem;

    public MyMainAdapter(Context c)
    {
        context = c;
        inflate = LayoutInflater.from(context);
        trangThaiButton = -1;
        // Must equal the number of ids handled by getTitleRes and getIconRes (0 to 20). A larger count
        // would show fallback names and icons.
        soItem = 21;
    }

    /**
     * Maps an effect id to its name string. Example: 13 returns effect_name_hexafluoride, while -1
     * or 21 return effect_name_normal.
     */
    public static int getTitleRes(int idItem)
    {
        int i = 0;
        switch (idItem)
        {
            case 0:
                i = R.string.effect_name_normal;
                break;
            case 1:
                i = R.string.effect_name_robot;
                break;
            case 2:
                i = R.string.effect_name_monster;
                break;
            case 3:
                i = R.string.effect_name_kid;
                break;
            case 4:
                i = R.string.effect_name_alien;
                break;
            case 5:
                i = R.string.effect_name_bathroom;
                break;
            case 6:
                i = R.string.effect_name_bee;
                break;
            case 7:
                i = R.string.effect_name_chipmunk;
                break;
            case 8:
                i = R.string.effect_name_chorus;
                break;
            case 9:
                i = R.string.effect_name_death;
                break;
            case 10:
                i = R.string.effect_name_echo;
                break;
            case 11:
                i = R.string.effect_name_fast;
                break;
            case 12:
                i = R.string.effect_name_helium;
                break;
            case 13:
                i = R.string.effect_name_hexafluoride;
                break;
            case 14:
                i = R.string.effect_name_telephone;
                break;
            case 15:
                i = R.string.effect_name_lazy;
                break;
            case 16:
                i = R.string.effect_name_tremolo;
                break;
            case 17:
                i = R.string.effect_name_underwater;
                break;
            case 18:
                i = R.string.effect_name_oldratio;
                break;
            case 19:
                i = R.string.effect_name_smurf;
                break;
            case 20:
                i = R.string.effect_name_space;
                break;
            default:
                i = R.string.effect_name_normal;
                break;
        }
        return i;
    }

    /**
     * Maps an effect id to its icon. Ids outside 0 to 20 get the chorus icon, unlike getTitleRes,
     * which falls back to the normal name.
     */
    public static int getIconRes(int idItem)
    {
        int i = 0;
        switch (idItem)
        {
            case 0:
                i = R.drawable.ic_effect_normal;
                break;
            case 1:
                i = R.drawable.ic_effect_robot;
                break;
            case 2:
                i = R.drawable.ic_effect_monster;
                break;
            case 3:
                i = R.drawable.ic_effect_kid;
                break;
            case 4:
                i = R.drawable.ic_effect_alien;
                break;
            case 5:
                i = R.drawable.ic_effect_bathroom;
                break;
            case 6:
                i = R.drawable.ic_effect_bee;
                break;
            case 7:
                i = R.drawable.ic_effect_chipmunk;
                break;
            case 8:
                i = R.drawable.ic_effect_chorus;
                break;
            case 9:
                i = R.drawable.ic_effect_death;
                break;
            // Icon and title names do not always match: id 10 pairs the echo title with
            // ic_effect_cave.
            case 10:
                i = R.drawable.ic_effect_cave;
                break;
            case 11:
                i = R.drawable.ic_effect_fast;
                break;
            case 12:
                i = R.drawable.ic_effect_helium;
                break;
            case 13:
                i = R.drawable.ic_effect_fluoride;
                break;
            case 14:
                i = R.drawable.ic_effect_telephone;
                break;
            case 15:
                i = R.drawable.ic_effect_drunk;
                break;
            case 16:
                i = R.drawable.ic_effect_fan;
                break;
            case 17:
                i = R.drawable.ic_effect_diving;
                break;
            case 18:
                i = R.drawable.ic_effect_radio;
                break;
            case 19:
                i = R.drawable.ic_effect_smurf;
                break;
            case 20:
                i = R.drawable.ic_effect_space;
                break;
            default:
                i = R.drawable.ic_effect_chorus;
                break;
        }
        return i;
    }

    private class HolderItem
    {
        public ImageView imgIcon;
        public TextView txTitle;
        public ImageButton btnPlay;
        public ImageButton btnSave;
    }

    /**
     * After this, getView fails on a new row because inflate is null, so the adapter must not be
     * shown again.
     */
    public void release()
    {
        context = null;
        inflate = null;
        trangThaiButton = -1;
    }

    /**
     * Passing -1 leaves every row with the play icon. The whole list redraws, so the previously
     * marked row also goes back to play.
     */
    public void setPlayingItem(int i)
    {
        trangThaiButton = i;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return soItem;
    }

    /**
     * Rows carry no item object, so callers go by position.
     */
    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HolderItem useHolder = null;
        // A new row is inflated once and its views are cached in a holder kept as the view's tag.
        if (convertView == null)
        {
            convertView = inflate.inflate(R.layout.effect_item, null);
            useHolder = new HolderItem();
            useHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img_effect_indicator);
            useHolder.txTitle = (TextView) convertView.findViewById(R.id.txt_effect_name_apdater);
            useHolder.btnPlay = (ImageButton) convertView.findViewById(R.id.btn_effect_play);
            useHolder.btnSave = (ImageButton) convertView.findViewById(R.id.btn_effect_save);
            convertView.setTag(useHolder);
        }
        else
        {
            useHolder = (HolderItem)convertView.getTag();
        }
        // Positions asked for by the list stay below getCount, which is soItem, so this branch
        // covers every row shown.
        if (position < soItem)
        {
            // Both buttons carry the row position as their tag; no click listener is attached in
            // this adapter.
            useHolder.btnPlay.setTag(position);
            useHolder.btnSave.setTag(position);
            useHolder.imgIcon.setImageResource(getIconRes(position));
            useHolder.txTitle.setText(getTitleRes(position));
            // Example: after setPlayingItem(4), row 4 shows ic_pause and every other row shows
            // ic_play. The icon is reset on each bind because views are reused.
            if (position == trangThaiButton)
            {
                useHolder.btnPlay.setImageResource(R.drawable.ic_pause);
            }
            else
            {
                useHolder.btnPlay.setImageResource(R.drawable.ic_play);
            }
        }
        return convertView;
    }
}
