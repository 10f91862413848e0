/*
 * Shows the student's remarks. With the shared list layout and the "E-Note" app bar in place,
 * getList fetches lstRemarks from Config.GetStudentRemarks, and the callback binds the list to a
 * RemarksAdapter in a vertical RecyclerView.
 */
package com.cyvanix.school.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.R;
import com.cyvanix.school.adapters.RemarksAdapter;
import com.cyvanix.school.item.RemarkItem;

import java.util.List;

public class RemarksActivity extends BaseActivity {

    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setUpAppBar("E-Note");
        mRecyclerView = findViewById(R.id.recycler_view);
        // The layout manager is set at once; the adapter follows in the callback when the list is
        // delivered.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getList(Config.GetStudentRemarks, "lstRemarks", RemarkItem.class, new ListListener<RemarkItem>() {
            @Override
            public void onList(List<RemarkItem> list) {
                mRecyclerView.setAdapter(new RemarksAdapter(list, RemarksActivity.this));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves as Back, and the superclass still sees the item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
