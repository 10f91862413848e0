/*
 * Builds the home screen: the app name in a custom toolbar title, a three-column grid of fourteen
 * tiles, and an overflow menu. Each tile comes from one name in TILES and shares the same
 * placeholder drawable and colour, so only the label differs. Each of the menu's three handled
 * items opens WebViewActivity on a Config page, passing the item's own title.
 */
package com.cyvanix.school.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.R;
import com.cyvanix.school.adapters.HomeAdapter;
import com.cyvanix.school.item.HomeItem;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * The order here is the grid order. With 3 columns, the 14 names fill four full rows and the
     * first two cells of a fifth.
     */
    static final String[] TILES = {"HW", "Attendance", "Calendar", "Daily Session", "Class Test", "Leave Request",
            "Study Material", "E-Circular", "E-Note", "Query", "Notifications", "Food Menu", "Bus Route", "Events"};

    Toolbar mToolbar;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The action bar's own title is cleared so the app name appears only once, in tv_title.
        // The check covers a null action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_name);

        List<HomeItem> items = new ArrayList<>();
        for (String name : TILES) {
            items.add(new HomeItem(name, R.drawable.placeholder, "#1C3281"));
        }
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(new HomeAdapter(items, this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_privacy_policy) {
            openPage(Config.PrivacyPolicy, item.getTitle());
        } else if (id == R.id.action_contact_us) {
            openPage(Config.ContactUs, item.getTitle());
        } else if (id == R.id.action_about_us) {
            openPage(Config.AboutUs, item.getTitle());
        }
        // The superclass still gets every item, including the three handled above.
        return super.onOptionsItemSelected(item);
    }

    void openPage(String url, CharSequence title) {
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("url", url);
        // The menu title is a CharSequence, so it is sent as a plain String under "title", next to
        // the page address under "url".
        i.putExtra("title", title.toString());
        startActivity(i);
    }
}
