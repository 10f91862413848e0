/*
 * Shows a student's homework report on a month calendar, with a list of the selected day's
 * entries. getHomework posts the student ID and the visible month's start and end dates, refills
 * lstHomework, marks each date with a drawable chosen from cDoneHW, and then selects today through
 * onDayClick. Creation, calendar page changes and the submit button all trigger getHomework. Day
 * taps go only to onDayClick, which filters the already loaded lstHomework without a network call.
 */
package com.cyvanix.school.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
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
import com.cyvanix.school.adapters.HomeworkAdapter;
import com.cyvanix.school.fragments.VolleyRequestSender;
import com.cyvanix.school.item.HomeworkItem;
import com.cyvanix.school.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkActivity extends BaseActivity implements View.OnClickListener {

    LinearLayoutManager mLayoutManager;
    CalendarView mCalendarView;
    TextView tvTitle;
    Spinner spSubjects;
    Button btnSubmit;
    RecyclerView mRecyclerView;
    Toolbar mToolbar;
    ArrayList<HomeworkItem> lstHomework = new ArrayList<HomeworkItem>();

    /**
     * One listener covers both paging directions, so every month change reloads homework for that
     * month.
     */
    OnCalendarPageChangeListener listener = new OnCalendarPageChangeListener() {
        @Override
        public void onChange() {
            getHomework();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);

        mToolbar = findViewById(R.id.toolbar);

        btnSubmit = findViewById(R.id.btn_submit);
        spSubjects = findViewById(R.id.sp_subject);
        mCalendarView = findViewById(R.id.calendar_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("HW\t");

        btnSubmit.setOnClickListener(this);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The first load runs after mCalendarView is found because the request range is read from
        // its current page.
        getHomework();

        mCalendarView.setOnForwardPageChangeListener(listener);
        mCalendarView.setOnPreviousPageChangeListener(listener);


        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                // The call is qualified with HomeworkActivity.this because a plain onDayClick
                // inside this anonymous listener would resolve to the listener's own method and
                // call itself.
                HomeworkActivity.this.onDayClick(eventDay);
            }
        });
    }


    void getHomework() {
        VolleyRequestSender http = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Clearing before the keys are read means a response missing
                    // GetHomeworkReportResult or lstHomework leaves the list empty when the
                    // JSONException is handled.
                    lstHomework.clear();
                    JSONObject res = response.getJSONObject("GetHomeworkReportResult");
                    JSONArray arr = res.getJSONArray("lstHomework");
                    for (int i = 0; i < arr.length(); i++) {
                        lstHomework.add(new Gson().fromJson(arr.get(i).toString(), HomeworkItem.class));
                    }
                    List<EventDay> events = new ArrayList<>();
                    for (int i = 0; i < lstHomework.size(); i++) {
                        // The marker for each date is chosen by Utils.getDrawable from the item's
                        // cDoneHW value.
                        events.add(new EventDay(lstHomework.get(i).getDate(), Utils.getDrawable(lstHomework.get(i).cDoneHW)));
                    }
                    mCalendarView.setEvents(events);
                    // Selecting today after each load fills the list with today's homework; after
                    // paging to another month it shows no rows, since only that month was loaded.
                    onDayClick(new EventDay(Calendar.getInstance()));

                } catch (JSONException e) {
                    AppController.getInstance().HandleError(HomeworkActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppController.getInstance().HandleError(HomeworkActivity.this, error);
            }
        });

        HashMap<String, Object> params = new HashMap<>();
        // The student ID from MySharedPref limits the report to that student.
        params.put("StudentID", new MySharedPref(this).getStudentID());
        params.put("StartDate", Utils.getCurrentMonthStart(mCalendarView));
        params.put("EndDate", Utils.getCurrentMonthEnd(mCalendarView));
        http.call(Config.GetHomework, params, findViewById(R.id.progress1), false);

    }


    /**
     * The no-data text follows whether the month list is empty, not the day's matches; matching
     * uses Utils.calendarMatches, and a new adapter over the filtered copy leaves lstHomework
     * whole.
     */
    void onDayClick(EventDay eventDay) {
        Calendar cal = eventDay.getCalendar();

        if (lstHomework.size() > 0) {
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        }

        ArrayList<HomeworkItem> results = new ArrayList<HomeworkItem>();
        for (int i = 0; i < lstHomework.size(); i++) {
            if (Utils.calendarMatches(cal, lstHomework.get(i).getDate())) {
                results.add(lstHomework.get(i));
            }
        }
        mRecyclerView.setAdapter(new HomeworkAdapter(results, this));

    }

    /**
     * A static same-day test on year, month and day-of-month only, so times of day are ignored;
     * onDayClick in this class calls Utils.calendarMatches instead.
     */
    public static boolean calendarMatches(java.util.Calendar date, java.util.Calendar date2) {
        return date.get(java.util.Calendar.MONTH) == date2.get(java.util.Calendar.MONTH)
                && date.get(java.util.Calendar.YEAR) == date2.get(java.util.Calendar.YEAR)
                && date.get(java.util.Calendar.DAY_OF_MONTH) == date2.get(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit re-runs the fetch for the month currently shown on the calendar.
            case R.id.btn_submit:
                getHomework();
                break;
        }
    }
}
