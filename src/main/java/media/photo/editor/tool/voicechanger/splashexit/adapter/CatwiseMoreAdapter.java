/*
 * Binds a list of CategoryAppList items to grid cells that show each app's name, and forwards taps
 * to the listener given at construction. Each view holder registers itself as its cell's click
 * listener and reports the cell's current adapter position. The package name is not read here.
 */
package media.photo.editor.tool.voicechanger.splashexit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import media.photo.editor.tool.voicechanger.R;
import media.photo.editor.tool.voicechanger.splashexit.model.CategoryAppList;

/**
 * Grid cells of the more-apps screen, one app's name each; a tap goes to the click listener.
 */
public class CatwiseMoreAdapter extends RecyclerView.Adapter<CatwiseMoreAdapter.Holder> {

    public interface CatwiseMoreClickListener {
        /**
         * This adapter's holder always passes false for isLongClick.
         */
        void onclick(View view, int position, boolean isLongClick);
    }

    private final Context context;
    /**
     * Held by reference, so changes to it need RecyclerView's notify calls before they show.
     */
    private final ArrayList<CategoryAppList> apps;
    private final CatwiseMoreClickListener listener;

    public CatwiseMoreAdapter(Context context, ArrayList<CategoryAppList> apps, CatwiseMoreClickListener listener) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.catwise_more_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(apps.get(position).getAppName());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.catwise_app_name);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition reflects moves since binding and is RecyclerView.NO_POSITION once
            // the item is removed, so listeners should check it before indexing.
            listener.onclick(view, getAdapterPosition(), false);
        }
    }
}
