/*
 * Shows circulars. After setting up the shared list layout and the "E-Circular" app bar, it
 * fetches the lstNotice entries from Config.GetNotice, and the callback binds them to a
 * NoticeAdapter in a vertical list.
 */
package com.cyvanix.school.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.R;
import com.cyvanix.school.adapters.NoticeAdapter;
import com.cyvanix.school.item.NoticeItem;

import java.util.List;

public class NoticeActivity extends BaseActivity {

    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setUpAppBar("E-Circular");
        mRecyclerView = findViewById(R.id.recycler_view);
        // The layout manager is set before the fetch; the adapter is attached only when the
        // callback delivers the list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getList(Config.GetNotice, "lstNotice", NoticeItem.class, new ListListener<NoticeItem>() {
            @Override
            public void onList(List<NoticeItem> list) {
                mRecyclerView.setAdapter(new NoticeAdapter(list, NoticeActivity.this));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, the app-bar Up arrow, acts as Back, and the call still reaches the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
