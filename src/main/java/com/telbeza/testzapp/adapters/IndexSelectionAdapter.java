/*
 * Shows one row per HierarchicalList entry with its display name. A tap calls
 * SelectIndexActivity.openSelectedIndex with that entry's file name. The list is held as given and
 * not copied, and a null list shows no rows.
 */
package com.telbeza.testzapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.activities.SelectIndexActivity;
import com.telbeza.testzapp.repository.models.HierarchicalList;

import java.util.ArrayList;

/**
 * The title's indexes by display name; tapping one hands its URL (file name) to the activity.
 */
public class IndexSelectionAdapter extends RecyclerView.Adapter<IndexSelectionAdapter.ViewHolder> {

    private final Context context;
    private final SelectIndexActivity activity;
    private final ArrayList<HierarchicalList> indexLinksList;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView indexName;

        public ViewHolder(View itemView) {
            super(itemView);
            indexName = itemView.findViewById(R.id.index_name);
        }
    }

    public IndexSelectionAdapter(Context context, SelectIndexActivity activity, ArrayList<HierarchicalList> indexLinksList) {
        this.context = context;
        this.activity = activity;
        this.indexLinksList = indexLinksList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, as RecyclerView
        // requires.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.index_selection_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HierarchicalList index = indexLinksList.get(position);
        holder.indexName.setText(index.getDisplayName());
        // The listener captures the entry bound at this moment; a rebind replaces the listener, so
        // a recycled row opens its new entry.
        holder.itemView.setOnClickListener(v -> activity.openSelectedIndex(index.getFileName()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked to read from it.
        return indexLinksList == null ? 0 : indexLinksList.size();
    }
}
