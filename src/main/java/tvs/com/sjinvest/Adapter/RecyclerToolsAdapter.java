/*
 * Builds ToolsAdapter's image rows with no labels and overrides itemClick, so a tapped position
 * goes to the listener given at construction.
 */
package tvs.com.sjinvest.Adapter;

import android.content.Context;

/**
 * Shows one image per row as ToolsAdapter does, but hands the tapped row's position to the
 * listener instead of ToolsAdapter's own screens.
 */
public class RecyclerToolsAdapter extends ToolsAdapter {

    public interface OnItemClickListener {
        void onItemClick(int adapterPosition);
    }

    OnItemClickListener onItemClickListener;

    public RecyclerToolsAdapter(Context context, int[] images, OnItemClickListener onItemClickListener) {
        // Labels are passed as null; only the images are supplied.
        super(context, null, images);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void itemClick(int adapterPosition) {
        onItemClickListener.onItemClick(adapterPosition);
    }
}
