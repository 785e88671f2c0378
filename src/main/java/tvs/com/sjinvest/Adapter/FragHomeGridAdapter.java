/*
 * Shows one drawable per grid cell by inflating list_item and setting its image from the images
 * array, which also sets the item count.
 */
package tvs.com.sjinvest.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import tvs.com.sjinvest.R;

public class FragHomeGridAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    private String[] mImagename ;
    private int[] griditmages;
    public FragHomeGridAdapter(Context context, int[] images, String[] imageName)
    {
        this.mImagename = imageName;
        this.griditmages = images;
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {

        // The count follows the images array, so getView can index that array with any position
        // below this length.
        return griditmages.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        convertView = layoutInflater.inflate(R.layout.list_item,null);

        ImageView imageView = convertView.findViewById(R.id.item_image);
        // Position i picks the drawable resource id directly; for example, position 2 shows
        // images[2].
        imageView.setImageResource(griditmages[i]);
        return convertView;
    }
}
