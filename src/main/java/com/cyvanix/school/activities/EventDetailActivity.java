/*
 * Shows the photos of one event, named by the EventID and Title extras of the launching intent.
 * onCreate binds a single adapter over lstPhotos before fetching, so a fetch refills that list in
 * place and notifies the adapter instead of creating a new one. The HasError flag is checked
 * first; a flagged response goes to the shared error handler and leaves the list as it was.
 */
package com.cyvanix.school.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.applandeo.materialcalendarview.CalendarView;
import com.google.gson.Gson;
import com.cyvanix.school.AppController;
import com.cyvanix.school.R;
import com.cyvanix.school.adapters.EventDetailAdapter;
import com.cyvanix.school.fragments.VolleyRequestSender;
import com.cyvanix.school.item.EventDetail;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailActivity extends BaseActivity implements View.OnClickListener {


    Toolbar mToolbar;
    CalendarView mCalendarView;
    /**
     * Refilled in place by getEventDetail, which then notifies the adapter built over it in
     * onCreate.
     */
    ArrayList<EventDetail> lstPhotos = new ArrayList<>();
    EventDetailAdapter adapter;
    LinearLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    ImageView ivArrow;
    TextView tvTitle;
    /**
     * Zero when the intent carries no EventID extra; the zero is then sent to the service
     * unchanged.
     */
    int EventID;

    /**
     * Initialize the views and call the method to start the execution
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        mToolbar = findViewById(R.id.toolbar);
        ivArrow = findViewById(R.id.iv_arrow);
        mCalendarView = findViewById(R.id.calendar_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        tvTitle = findViewById(R.id.tv_title);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A missing Title extra gives null, which string concatenation turns into the text "null".
        tvTitle.setText(getIntent().getStringExtra("Title") + "\t");
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new EventDetailAdapter(lstPhotos, this);
        // Bound while the list is still empty, so the screen shows no rows until the fetch
        // succeeds.
        mRecyclerView.setAdapter(adapter);
        EventID = getIntent().getIntExtra("EventID", 0);
        getEventDetail();
    }


    void getEventDetail() {
        VolleyRequestSender requestSender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject result = response.getJSONObject("GetEventDetailResult");
                    if (!result.getBoolean("HasError")) {
                        lstPhotos.clear();
                        JSONArray jsonArray = result.getJSONArray("lstPhotos");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            lstPhotos.add(new Gson().fromJson(jsonArray.get(i).toString(), EventDetail.class));
                        }
                        // The empty-state text is shown only when the event returned no photos.
                        if (lstPhotos.size() > 0)
                            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                        else findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        VolleyRequestSender.HandleError(EventDetailActivity.this, result);
                    }
                } catch (JSONException e) {
                    AppController.getInstance().HandleError(EventDetailActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppController.getInstance().HandleError(EventDetailActivity.this, error);
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("EventID", EventID);
        // The progress1 view is handed to the sender for this request.
        requestSender.call(Config.GetEventDetail, params, findViewById(R.id.progress1), false);
    }

    /**
     * Formats the first selected date as year-month-day with two-digit fields, adding one to the
     * 0-based month; throws IndexOutOfBoundsException when nothing is selected.
     */
    String getMinDate() {
        Calendar minCal = mCalendarView.getSelectedDates().get(0);
        return minCal.get(Calendar.YEAR) + "-" + getIn2Format(minCal.get(Calendar.MONTH) + 1) + "-" + getIn2Format(minCal.get(Calendar.DAY_OF_MONTH));
    }

    String getMaxDate() {
        Calendar maxCal = mCalendarView.getSelectedDates().get(mCalendarView.getSelectedDates().size() - 1);
        return maxCal.get(Calendar.YEAR) + "-" + getIn2Format(maxCal.get(Calendar.MONTH) + 1) + "-" + getIn2Format(maxCal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Pads to at least two digits: 4 gives "04", while 10 and larger values are unchanged.
     */
    String getIn2Format(int value) {
        DecimalFormat formatter = new DecimalFormat("00");
        return formatter.format(value);
    }

    /**
     * Handle the on back pressed click
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both the change-password item and the home arrow only go back; the superclass result is
        // returned.
        switch (item.getItemId()) {
            case R.id.action_change_password:
                onBackPressed();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_filters:

                break;

        }
    }
}
