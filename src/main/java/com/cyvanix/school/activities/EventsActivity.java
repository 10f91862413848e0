/*
 * Shows school events on a month calendar with a list below it. getEvents runs once at creation
 * and again on every calendar page change. It posts the visible month's start and end dates, and
 * on success it refills lstEvents, puts a marker on each event's date and lists every loaded
 * event. A day tap filters lstEvents down to that day and swaps in a new adapter. lstEvents is the
 * state shared by the network callback and the day-click handler, so a tap only sees what the
 * latest successful response loaded.
 */
package com.cyvanix.school.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.google.gson.Gson;
import com.cyvanix.school.AppController;
import com.cyvanix.school.R;
import com.cyvanix.school.adapters.EventsAdapter;
import com.cyvanix.school.fragments.VolleyRequestSender;
import com.cyvanix.school.item.Event;
import com.cyvanix.school.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsActivity extends BaseActivity implements View.OnClickListener {

    EventsAdapter adapter;
    TextView tvTitle;
    Toolbar mToolbar;
    LinearLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    CalendarView mCalendarView;
    ArrayList<Event> lstEvents = new ArrayList<Event>();

    /**
     * One listener object is registered for both forward and previous page changes, so paging
     * either way reloads events for the month now on screen.
     */
    OnCalendarPageChangeListener listener = new OnCalendarPageChangeListener() {
        @Override
        public void onChange() {
            getEvents();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        mToolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.recycler_view);
        mCalendarView = findViewById(R.id.calendar_view);

        tvTitle = findViewById(R.id.tv_title);
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tvTitle.setText("Events\t");
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The first fetch runs after mCalendarView is assigned because getEvents reads the month
        // range from it; the page listeners are attached only afterwards.
        getEvents();

        mCalendarView.setOnForwardPageChangeListener(listener);
        mCalendarView.setOnPreviousPageChangeListener(listener);

        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                Calendar cal = eventDay.getCalendar();

                // The empty-state text depends on whether the month holds any events at all, not
                // on how many match the tapped day.
                if (lstEvents.size() > 0) {
                    findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                }

                ArrayList<Event> results = new ArrayList<Event>();
                for (int i = 0; i < lstEvents.size(); i++) {
                    // Keeps the entries for which Utils.calendarMatches reports a match between
                    // the tapped day and the event's date.
                    if (Utils.calendarMatches(cal, lstEvents.get(i).getDate())) {
                        results.add(lstEvents.get(i));
                    }
                }
                // A fresh adapter over the filtered copy replaces the previous one, so lstEvents
                // itself stays complete for later taps.
                mRecyclerView.setAdapter(new EventsAdapter(results, EventsActivity.this));

            }
        });

    }


    void getEvents() {
        VolleyRequestSender http = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject res = response.getJSONObject("GetEventsResult");
                    // When the server flags an error, lstEvents and the calendar markers are left
                    // as they were, so the previous month's data stays on screen.
                    if (res.getBoolean("HasError")) {
                        VolleyRequestSender.HandleError(EventsActivity.this, res);
                    } else {
                        // Clearing first makes each response replace the earlier month's entries
                        // instead of adding to them.
                        lstEvents.clear();
                        JSONArray arr = res.getJSONArray("lstEvents");
                        for (int i = 0; i < arr.length(); i++) {
                            // Each array element is turned back into a JSON string and mapped onto
                            // Event by Gson.
                            lstEvents.add(new Gson().fromJson(arr.get(i).toString(), Event.class));
                        }

                        List<EventDay> events = new ArrayList<>();
                        for (int i = 0; i < lstEvents.size(); i++) {
                            // The marker drawable for each date is picked by Utils.getDrawable
                            // from the event's Detail field.
                            events.add(new EventDay(lstEvents.get(i).getDate(), Utils.getDrawable(lstEvents.get(i).Detail)));
                        }
                        mCalendarView.setEvents(events);

                        // After a load the list shows the whole month, not one day, until a day is
                        // tapped.
                        mRecyclerView.setAdapter(new EventsAdapter(lstEvents, EventsActivity.this));
                    }
                } catch (JSONException e) {
                    // A missing or wrongly typed key such as GetEventsResult or lstEvents raises
                    // JSONException, which is passed to AppController for reporting.
                    AppController.getInstance().HandleError(EventsActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppController.getInstance().HandleError(EventsActivity.this, error);
            }
        });

        HashMap<String, Object> params = new HashMap<>();
        // Utils derives both bounds from the calendar's current page, which is why a page change
        // needs a new request.
        params.put("StartDate",  Utils.getCurrentMonthStart(mCalendarView));
        params.put("EndDate",  Utils.getCurrentMonthEnd(mCalendarView));
        http.call(Config.GetEvents, params, findViewById(R.id.progress1), false);
    }


    /**
     * Pads to at least two digits with DecimalFormat("00"), for example 7 gives "07" and 12 stays
     * "12".
     */
    String getIn2Format(int i) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(i);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the up arrow and the change-password item close this screen; super is still called
        // afterwards in every case.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_change_password:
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
