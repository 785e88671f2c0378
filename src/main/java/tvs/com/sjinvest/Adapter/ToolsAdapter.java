/*
 * Shows tool icons in a RecyclerView and opens a calculator screen when one is tapped. Each row
 * inflates list_item, and Picasso loads the drawable at that position into the row's image view.
 * The item count follows the tools image array. A tap on a row passes through its holder's adapter
 * position to itemClick. itemClick starts WebViewActivity with a string resource under a per-tool
 * extra key, or starts FutureValue for position 1.
 */
package tvs.com.sjinvest.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import tvs.com.sjinvest.Activity.FutureValue;
import tvs.com.sjinvest.Activity.WebViewActivity;
import tvs.com.sjinvest.R;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ViewHolder> {

    String[] imageName;
    int[] toolsImage;
    Context context;

    public ToolsAdapter(Context context, String[] image_name, int[] tools_image){
        this.context=context;
        this.imageName = image_name;
        this.toolsImage = tools_image;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params without attaching it,
        // because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Picasso loads the drawable resource id into this holder's image view, so a recycled
        // holder shows the icon for its new position.
        Picasso.with(context).load(toolsImage[position]).into(holder.itemImage);
    }

    @Override
    public int getItemCount() {
        return toolsImage.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView itemImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_image);
            // The listener is on the whole row, not only the image, so a tap anywhere on the item
            // counts.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item has left the
            // adapter before the tap is handled; no case matches -1, so nothing starts.
            itemClick(getAdapterPosition());
        }
    }

    /**
     * Positions map to screens as follows: 0 SIP calculator, 1 FutureValue, 2 SIP delay
     * calculator, 3 SIP tenure, 5 emi, 6 education planner, 8 retirement calculator. Any other
     * position starts nothing.
     */
    public void itemClick(int pos)
    {
        switch (pos)
        {
            case 0:
                Intent intent = new Intent(context, WebViewActivity.class);
                // Each case puts its string resource under its own extra key, so both the key and
                // the value tell which tool was chosen.
                intent.putExtra("goalplanner", context.getResources().getString(R.string.SIPCalculator));
                context.startActivity(intent);
                break;
            case 1:
                // Only this tool opens a separate screen and passes no extras.
                Intent intent1 = new Intent(context, FutureValue.class);
                context.startActivity(intent1);
                break;

            case 2:
                Intent intent2 = new Intent(context, WebViewActivity.class);
                intent2.putExtra("costofdelay", context.getResources().getString(R.string.SIP_Delay_Calculator));
                context.startActivity(intent2);
                break;

            case 3:
                Intent intent3 = new Intent(context, WebViewActivity.class);
                intent3.putExtra("siptenure", context.getResources().getString(R.string.siptenure));
                context.startActivity(intent3);
                break;

            case 5:
                Intent intent5 = new Intent(context, WebViewActivity.class);
                intent5.putExtra("emi", context.getResources().getString(R.string.emi));
                context.startActivity(intent5);
                break;
            case 6:
                Intent intent6 = new Intent(context, WebViewActivity.class);
                intent6.putExtra("education", context.getResources().getString(R.string.Education_Planner));
                context.startActivity(intent6);
                break;
            case 8:
                Intent intent8 = new Intent(context, WebViewActivity.class);
                intent8.putExtra("retirement", context.getResources().getString(R.string.RetirementCalculator));
                context.startActivity(intent8);
                break;
        }

    }
}
