/*
 * Shows a student's daily session records for the month visible in a calendar, marks each dated
 * record on the calendar and lists the records of one chosen day below it. onCreate builds the
 * views and fetches the opening month; turning the calendar page or pressing submit fetches again
 * for the month then showing. Each successful response replaces lstDailySession, which the day
 * filter reads, so the day list reflects the last response that completed.
 */
package com.cyvanix.school.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.cyvanix.school.adapters.DailySessionAdapter;
import com.cyvanix.school.fragments.VolleyRequestSender;
import com.cyvanix.school.item.DailySessionItem;
import com.cyvanix.school.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailySessionActivity extends BaseActivity implements View.OnClickListener {


    Toolbar mToolbar;
    CalendarView mCalendarView;
    /**
     * Holds every record of the last fetched month in reversed response order; onDaySelect only
     * filters it and never changes it.
     */
    ArrayList<DailySessionItem> lstDailySession = new ArrayList<>();
    LinearLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    ImageView ivArrow;
    Button btnSubmit;
    TextView tvTitle;

    /**
     * Initialize the views and call the method to start the execution
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_session);
        mToolbar = findViewById(R.id.toolbar);
        ivArrow = findViewById(R.id.iv_arrow);
        mCalendarView = findViewById(R.id.calendar_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Daily Session" + "\t");
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // This first fetch runs before the page listeners are attached and uses the month the
        // calendar opens on.
        getDailySession();

        mCalendarView.setOnForwardPageChangeListener(listener);
        mCalendarView.setOnPreviousPageChangeListener(listener);
        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                onDaySelect(eventDay);
            }
        });
    }

    /**
     * Created as a field initialiser, so it already exists when onCreate registers it for both
     * forward and backward page turns; a turn in either direction refetches for the new month.
     */
    OnCalendarPageChangeListener listener = new OnCalendarPageChangeListener() {
        @Override
        public void onChange() {
            getDailySession();
        }
    };

    /**
     * Keeps the records whose date has the same year, month and day as the clicked date, via
     * Utils.calendarMatches, and binds a new adapter to them. The empty-state text follows whether
     * the month has any records, not whether this day does, so a day without records can show an
     * empty list with the text hidden.
     */
    void onDaySelect(EventDay eventDay) {
        Calendar cal = eventDay.getCalendar();
        if (lstDailySession.size() > 0)
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
        else findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        ArrayList<DailySessionItem> temp = new ArrayList<>();
        for (int i = 0; i < lstDailySession.size(); i++) {
            if (Utils.calendarMatches(cal, lstDailySession.get(i).getDate())) {
                temp.add(lstDailySession.get(i));
            }
        }
        mRecyclerView.setAdapter(new DailySessionAdapter(temp, this));
    }


    void getDailySession() {
        VolleyRequestSender requestSender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Clearing before parsing means a response that fails part way leaves only the
                    // records read before the JSONException.
                    lstDailySession.clear();
                    JSONArray jsonArray = response.getJSONObject("GetDailySessionResult").getJSONArray("lstDailySession");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        lstDailySession.add(new Gson().fromJson(jsonArray.get(i).toString(), DailySessionItem.class));
                    }
                    List<EventDay> list = new ArrayList<>();
                    for (int i = 0; i < lstDailySession.size(); i++) {
                        // Each record's marker drawable is chosen by Utils.getDrawable from its
                        // cPresent value.
                        list.add(new EventDay(lstDailySession.get(i).getDate(), Utils.getDrawable(lstDailySession.get(i).cPresent)));

                    }
                    mCalendarView.setEvents(list);
                    // The reversal comes after the calendar events are set, so it changes only the
                    // order of rows in the day list, which becomes the opposite of the response
                    // order.
                    Collections.reverse(lstDailySession);
                    // Today is selected after every fetch, even after turning to another month;
                    // then no record matches and the day list stays empty until a day is clicked.
                    onDaySelect(new EventDay(Calendar.getInstance()));
                } catch (JSONException e) {
                    AppController.getInstance().HandleError(DailySessionActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppController.getInstance().HandleError(DailySessionActivity.this, error);
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        // StartDate and EndDate bound the month the calendar currently displays, as Utils computes
        // them from its page.
        params.put("StudentID", new MySharedPref(this).getStudentID());
        params.put("StartDate", Utils.getCurrentMonthStart(mCalendarView));
        params.put("EndDate", Utils.getCurrentMonthEnd(mCalendarView));
        requestSender.call(Config.GetDailySession, params, null, true);
    }


    /**
     * Handle the on back pressed click
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both the change-password item and the home arrow only go back; the superclass still
        // receives the item and its result is returned.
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
        // Refetches the month now shown, replacing the stored records.
        if (v.getId() == R.id.btn_submit) {
            getDailySession();
        }
    }
}
