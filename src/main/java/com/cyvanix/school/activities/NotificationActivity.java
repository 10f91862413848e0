/*
 * Shows notifications. It sets up the shared list layout and the "Notifications" app bar, then
 * getList fetches lstNotification entries from Config.GetNotification. The callback wraps them in
 * a NotificationAdapter on a vertical RecyclerView.
 */
package com.cyvanix.school.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.R;
import com.cyvanix.school.adapters.NotificationAdapter;
import com.cyvanix.school.item.NotificationItem;

import java.util.List;

public class NotificationActivity extends BaseActivity {

    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setUpAppBar("Notifications");
        mRecyclerView = findViewById(R.id.recycler_view);
        // Only the layout manager is set here; the adapter is attached in the callback once the
        // list arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getList(Config.GetNotification, "lstNotification", NotificationItem.class, new ListListener<NotificationItem>() {
            @Override
            public void onList(List<NotificationItem> list) {
                mRecyclerView.setAdapter(new NotificationAdapter(list, NotificationActivity.this));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow, android.R.id.home, behaves like Back, and the item still goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
