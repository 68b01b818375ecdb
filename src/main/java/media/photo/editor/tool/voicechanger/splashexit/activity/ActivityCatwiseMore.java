/*
 * Shows a two-column grid of apps for the category named in the intent extra "category", and opens
 * the store page of a tapped app. A NetworkChangeReceiver is created and registered in onResume
 * and unregistered in onPause. setNetworkdetail picks where the data comes from. When
 * Globals.CheckNet reports a connection, it shows any list already held in
 * Globals.categoryAppListArrayList and asks CategoryJSONParser to fetch the category, whose result
 * arrives in OnCategoryReceived. Otherwise it parses JSON cached under the preference key
 * "server_category_get_json". The shared Globals list is both what the grid shows and what click
 * positions index into.
 */
package media.photo.editor.tool.voicechanger.splashexit.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

import media.photo.editor.tool.voicechanger.R;
import media.photo.editor.tool.voicechanger.splashexit.adapter.CatwiseMoreAdapter;
import media.photo.editor.tool.voicechanger.splashexit.global.Globals;
import media.photo.editor.tool.voicechanger.splashexit.global.NetworkChangeReceiver;
import media.photo.editor.tool.voicechanger.splashexit.model.CategoryAppList;
import media.photo.editor.tool.voicechanger.splashexit.parser.CategoryJSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCatwiseMore extends AppCompatActivity implements
        CatwiseMoreAdapter.CatwiseMoreClickListener, CategoryJSONParser.CategoryListener {

    TextView categoryText;
    String category;
    RecyclerView recyclerView;
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private CategoryJSONParser categoryJSONParser;
    private Context mContext;
    Toolbar toolbar;

    /**
     * Tries the market: URI first. If no activity handles it, the ActivityNotFoundException falls
     * back to the web store URL, whose own failure is not caught. Only appName builds the id.
     */
    private void gotoAppStore(String packageName, String appName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    private void sendCategoryonToServer(String category) {
        // Passes this activity as the listener, so the parsed result comes back through
        // OnCategoryReceived.
        categoryJSONParser.InsertCategory(this, Globals.strServerCategoryGetHalf, category);
    }

    private void setRecyclerView(ArrayList<CategoryAppList> categoryAppListArrayList) {
        // A new adapter is built on each call, replacing whatever the grid showed before.
        final CatwiseMoreAdapter catwiseMoreAdapter = new CatwiseMoreAdapter(
                ActivityCatwiseMore.this,
                categoryAppListArrayList,
                ActivityCatwiseMore.this);
        recyclerView.setAdapter(catwiseMoreAdapter);
    }

    // Falls back to the category list cached in preferences when offline
    private void showPrefCategoryAppList() {

        // With no cached string, the grid keeps its current contents.
        String prefData = Globals.getPrefString(this, "server_category_get_json");
        if (!TextUtils.isEmpty(prefData)) {
            try {
                JSONObject jsonObject = new JSONObject(prefData);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // An empty "data" array leaves the grid unchanged. A JSONException is only
                // printed, which also leaves the grid as it was.
                if (jsonArray.length() != 0) {
                    // Replacing the global list keeps click positions in onclick aligned with what
                    // this adapter shows.
                    Globals.categoryAppListArrayList = categoryJSONParser.SetCategoryAppListPropertiesFromJSONArray(jsonArray);
                    setRecyclerView(Globals.categoryAppListArrayList);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void OnCategoryReceived(ArrayList<CategoryAppList> CategoryAppListArrayList) {
        // A null result becomes an empty list, so the size check in setNetworkdetail and the
        // adapter always get a non-null list.
        if (CategoryAppListArrayList != null) {
            Globals.categoryAppListArrayList = CategoryAppListArrayList;
        } else {
            Globals.categoryAppListArrayList = new ArrayList<CategoryAppList>();
        }
        setRecyclerView(Globals.categoryAppListArrayList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_apps_catwise);
        categoryJSONParser = new CategoryJSONParser();
        // Requires the starting intent to carry extras, otherwise getExtras returns null and this
        // line throws. The value is used as the toolbar title, the header text and the server
        // request.
        category = getIntent().getExtras().getString("category");

        toolbar = (Toolbar)findViewById(R.id.toolbar);

        toolbar.setTitle(category);

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        categoryText = (TextView) findViewById(R.id.categorytxt);
        categoryText.setText(category);

        mContext = this;
        recyclerView = (RecyclerView) findViewById(R.id.category_recycle_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutFrozen(true);
        // The span count of 2 gives two items per row, laid out top to bottom.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(ActivityCatwiseMore.this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }


    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver on every resume pairs with the unregister in onPause, so each
        // registration is removed exactly once.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    @Override
    public void onclick(View view, int position, boolean isLongClick) {

        // The position indexes the global list, so it must be the same list the current adapter
        // was built from.
        String packageName = Globals.categoryAppListArrayList.get(position).getAppPackageName();
        gotoAppStore(packageName, packageName);
    }

    public void setNetworkdetail(){
        if(Globals.CheckNet(ActivityCatwiseMore.this)){
            if (Globals.categoryAppListArrayList.size()>0) {
                setRecyclerView(Globals.categoryAppListArrayList);
            }
            sendCategoryonToServer(category);

        }else{
            showPrefCategoryAppList();
        }
    }
}
