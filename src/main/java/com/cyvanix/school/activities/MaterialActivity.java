/*
 * Lists study material. After the shared list layout and app bar are set, getList fetches the
 * lstMaterial entries from Config.GetMaterial, and the callback hands them to a MaterialAdapter on
 * a vertical RecyclerView.
 */
package com.cyvanix.school.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.R;
import com.cyvanix.school.adapters.MaterialAdapter;
import com.cyvanix.school.item.MaterialItem;

import java.util.List;

public class MaterialActivity extends BaseActivity {

    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setUpAppBar("Study Material");
        mRecyclerView = findViewById(R.id.recycler_view);
        // The layout manager is set up front. The adapter is attached only in the callback, once
        // getList delivers the list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getList(Config.GetMaterial, "lstMaterial", MaterialItem.class, new ListListener<MaterialItem>() {
            @Override
            public void onList(List<MaterialItem> list) {
                mRecyclerView.setAdapter(new MaterialAdapter(list, MaterialActivity.this));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The app-bar Up button behaves like Back; the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
