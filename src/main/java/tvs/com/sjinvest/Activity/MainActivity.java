/*
 * Shows the app's home screen: a vertical list of nine image tiles and a row of contact and social
 * icons, and sends each tap to another screen or a system intent. onCreate binds the views and
 * makes this activity the click listener for the icons. It then builds the list adapter with a
 * callback that passes the tapped adapter position to itemClick. Tile positions follow the order
 * of imagelist, so the cases in itemClick and that array must stay in step. Back presses are
 * timestamped so that two presses within two seconds end the process.
 */
package tvs.com.sjinvest.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import tvs.com.sjinvest.Adapter.RecyclerToolsAdapter;
import tvs.com.sjinvest.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    /**
     * Time of the last back press in milliseconds; it starts at zero, so the first press can never
     * exit.
     */
    private long mBackPressed;
    /**
     * Window in milliseconds within which a second back press counts as a request to exit.
     */
    private static final int TIME_INTERVAL = 2000;
    Intent intent;
    RecyclerToolsAdapter recyclerToolsAdapter;
    ImageView call, message, email, share, facebook, twitter;
    /**
     * Tile images in display order; index i here is the position itemClick receives, so reordering
     * or adding entries needs the matching switch case changed too.
     */
    int[] imagelist = new int[]{R.mipmap.portfolio, R.mipmap.services, R.mipmap.useful_articles, R.mipmap.knowledge_area,
            R.mipmap.calculators, R.mipmap.market_updates, R.mipmap.gallery, R.mipmap.locate_us,
            R.mipmap.about_us};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before onClickEvent and the adapter setup, since both use the view fields it
        // fills; otherwise setOnClickListener would be called on null.
        findViewById();
        onClickEvent();
        layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // Turns off the list's own nested scrolling so it moves with the surrounding layout rather
        // than scrolling separately.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter receives the image ids and reports taps by adapter position, which are
        // forwarded unchanged to itemClick.
        recyclerToolsAdapter=new RecyclerToolsAdapter(this, imagelist, new RecyclerToolsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int adapterPosition) {
                itemClick(adapterPosition);
            }
        });
        recyclerView.setAdapter(recyclerToolsAdapter);
    }

    private void onClickEvent() {
        call.setOnClickListener(this);
        message.setOnClickListener(this);
        email.setOnClickListener(this);
        share.setOnClickListener(this);
        facebook.setOnClickListener(this);
        twitter.setOnClickListener(this);
    }


    /**
     * Takes no arguments, so it overloads the framework method; the calls inside resolve to the
     * framework version that takes an id.
     */
    public  void findViewById() {
        recyclerView= findViewById(R.id.recycler_view);
        call= findViewById(R.id.call);
        message= findViewById(R.id.message);
        email= findViewById(R.id.email);
        share= findViewById(R.id.share);
        facebook= findViewById(R.id.facebook);
        twitter= findViewById(R.id.twitter);


    }

    /**
     * Maps a tile position to its screen. Positions 1, 2, 3, 5, 6 and 8 all open WebViewActivity
     * with a single extra whose key and string resource differ per tile, while 0, 4 and 7 open
     * their own activities. A position outside 0 to 8 matches no case and does nothing.
     */
    public void itemClick(int position) {
        switch (position)
        {
            case 0:
                Intent i=new Intent(MainActivity.this, Login.class);
                startActivity(i);
                break;
            case 1:
                intent=new Intent(MainActivity.this,WebViewActivity.class);
                intent.putExtra("service",getString(R.string.services));
                startActivity(intent);

                break;

            case 2:
                intent=new Intent(MainActivity.this,WebViewActivity.class);
                intent.putExtra("usefularticles",getString(R.string.usefullaricles));
                startActivity(intent);
                break;

            case 3:
                intent=new Intent(MainActivity.this,WebViewActivity.class);
                intent.putExtra("Knowledge",getString(R.string.knowledgearea));
                startActivity(intent);
                break;

            case 4:
                Intent t = new Intent(MainActivity.this, ToolsActivity.class);
                startActivity(t);
                break;

            case 5:
                Intent intent1=new Intent(MainActivity.this,WebViewActivity.class);
                intent1.putExtra("marketupdates",getString(R.string.market_update));
                startActivity(intent1);
                break;

            case 6:
                Intent intent2=new Intent(MainActivity.this,WebViewActivity.class);
                intent2.putExtra("gallery",getString(R.string.gallary));
                startActivity(intent2);
                break;
            case 7:
                Intent l = new Intent(MainActivity.this, LocateUs.class);
                startActivity(l);
                break;

            case 8:
                Intent intent3=new Intent(MainActivity.this,WebViewActivity.class);
                intent3.putExtra("aboutus",getString(R.string.aboutus));
                startActivity(intent3);
                break;

        }

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Example: a first press at 10000 ms compares 0 + 2000 with 10000, fails, and shows the toast.
     * A second press at 11500 sees 10000 + 2000 > 11500 and exits, while one at 12500 would only
     * show the toast again.
     */
    @Override
    public void onBackPressed() {
        // Press Back again to Exit.
        if (mBackPressed + MainActivity.TIME_INTERVAL > System.currentTimeMillis()) {
            // The task is sent to the background before the process is killed and System.exit is
            // called, so the app leaves the screen instead of returning to an earlier activity.
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } else {
            Toast.makeText(this, "Press again to exit.", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, including in the exiting branch, so the window is always
        // measured from the most recent press.
        mBackPressed = System.currentTimeMillis();
    }

    @Override
    public void onClick(View v) {
        // All six icons share this listener; the view id picks the action.
        switch (v.getId())
        {
            case R.id.call:
                Intent call=new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number from the call string resource
                // filled in; the user still places the call.
                call.setData(Uri.parse("tel:"+MainActivity.this.getString(R.string.call)));
                startActivity(call);
                break;

            case R.id.message:
                // From Lollipop on, an smsto URI with the encoded number is used; older versions
                // get ACTION_VIEW with the SMS MIME type and address and body extras instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    sendIntent.setData(Uri.parse("smsto:" + Uri.encode(MainActivity.this.getString(R.string.message))));
                    startActivity(sendIntent);
                } else {

                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.putExtra("address", "" + MainActivity.this.getString(R.string.message));
                    // The body extra carries the same message string as the address, prefixed with
                    // a space.
                    sendIntent.putExtra("sms_body", " " + MainActivity.this.getString(R.string.message));
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    startActivity(sendIntent);
                }

                break;

            case R.id.email:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                // EXTRA_EMAIL expects an array of recipients, hence the one-element array.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{MainActivity.this.getString(R.string.email)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Enquiry from Mobile App");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                // Wrapped in a chooser with an empty title so the user picks the mail app each
                // time.
                this.startActivity(Intent.createChooser(emailIntent, ""));
                break;
            case R.id.share:
                Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                whatsAppIntent.setType("text/plain");
                // The share text names the app through its app_name resource and builds the store
                // link from the running package name, so neither is hard-coded.
                String text = "Hello,\n" + "I have been using "+ getString(R.string.app_name) + " android app for managing my Financial Portfolio.\n" + "You can download it from:- " +"https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName()+"&hl=en";
                whatsAppIntent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(whatsAppIntent);
                break;
            case R.id.facebook:
                // The facebook and twitter icons reuse WebViewActivity like the tiles, each with
                // its own extra key and string resource.
                Intent facebookIntent = new Intent(MainActivity.this, WebViewActivity.class);
                facebookIntent.putExtra("fb", getString(R.string.fb));
                startActivity(facebookIntent);
                break;

            case R.id.twitter:
                Intent twitterIntent = new Intent(MainActivity.this, WebViewActivity.class);
                twitterIntent.putExtra("twitter", getString(R.string.twitter));
                startActivity(twitterIntent);
                break;
        }
    }
}
