/*
 * Builds the calculator grid by pairing each label in image_name with the icon at the same index
 * in tools_image. Both arrays go to ToolsAdapter, laid out by a three-column GridLayoutManager, so
 * the nine entries fill three rows.
 */
package tvs.com.sjinvest.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import tvs.com.sjinvest.Adapter.ToolsAdapter;
import tvs.com.sjinvest.R;

/**
 * The calculators: ToolsAdapter.itemClick decides what each tile opens.
 */
public class ToolsActivity extends AppCompatActivity {
    /**
     * Read together with tools_image by index, so an entry added here needs its icon at the same
     * place there; ToolsActivityTest expects nine tiles.
     */
    String[] image_name = new String[]{"SIP Calculator", "Future Value", "SIP Delay", "SIP Tenure", "Coming Soon",
            "EMI", "Education Planner", "Coming Soon", "Retirement"};
    int[] tools_image = new int[]{R.mipmap.sip_calculator, R.mipmap.future_value, R.mipmap.sip_delay, R.mipmap.sip_tenure,
            R.mipmap.coming_soon, R.mipmap.emi, R.mipmap.education, R.mipmap.coming_soon, R.mipmap.retirement};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new ToolsAdapter(this, image_name, tools_image));
    }
}
