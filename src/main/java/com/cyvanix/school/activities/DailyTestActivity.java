/*
 * Shows a student's class tests for the month visible in a calendar: tests are fetched per month,
 * marked on the calendar and listed below, and clicking a day narrows the list to tests on that
 * date. Each page turn or submit press fetches again for the visible month, and each successful
 * response replaces lstDailyTest. The HasError flag of a response is checked before its data is
 * read, and a flagged response leaves the earlier data and markers in place.
 */
package com.cyvanix.school.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.cyvanix.school.adapters.DailyTestAdapter;
import com.cyvanix.school.fragments.VolleyRequestSender;
import com.cyvanix.school.item.DailyTestItem;
import com.cyvanix.school.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyTestActivity extends BaseActivity implements View.OnClickListener {


    Toolbar mToolbar;
    CalendarView mCalendarView;
    ArrayList<DailyTestItem> lstDailyTest = new ArrayList<>();
    LinearLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    Button btnSubmit;
    TextView tvTitle;

    /**
     * Initialize the views and call the method to start the execution
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailytest);
        mToolbar = findViewById(R.id.toolbar);
        mCalendarView = findViewById(R.id.calendar_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Class Test" + "\t");
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // setCurrentDate has an empty body, so this call changes nothing and the fetch below uses
        // the month the calendar opens on.
        setCurrentDate();
        getDailyTest();

        mCalendarView.setOnForwardPageChangeListener(listener);
        mCalendarView.setOnPreviousPageChangeListener(listener);
        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                // Keeps the tests whose date equals the clicked day in year, month and day of
                // month and binds a new adapter to them. The empty-state text depends on the whole
                // month list, not on the filtered one.
                Calendar cal = eventDay.getCalendar();
                if (lstDailyTest.size() > 0)
                    findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                else findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                ArrayList<DailyTestItem> temp = new ArrayList<>();
                for (int i = 0; i < lstDailyTest.size(); i++) {
                    if (calendarMatches(cal, lstDailyTest.get(i).getDate())) {
                        temp.add(lstDailyTest.get(i));
                    }
                }
                mRecyclerView.setAdapter(new DailyTestAdapter(temp, DailyTestActivity.this));
            }
        });
    }

    /**
     * A field initialiser, so it exists before onCreate attaches it to both page directions; each
     * turn refetches.
     */
    OnCalendarPageChangeListener listener = new OnCalendarPageChangeListener() {
        @Override
        public void onChange() {
            getDailyTest();
        }
    };

    /**
     * Only year, month and day of month are compared, so two calendars on the same day at
     * different times match, while the two calendars' time zones are not reconciled. Both
     * arguments must be non-null.
     */
    public static boolean calendarMatches(Calendar c1, Calendar c2) {
        return (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH))
                && (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR))
                && (c1.get(Calendar.DATE) == c2.get(Calendar.DATE));
    }

    void getDailyTest() {
        VolleyRequestSender requestSender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject result = response.getJSONObject("GetDailyTestResult");
                    // A true HasError passes the whole result object to
                    // VolleyRequestSender.HandleError and leaves lstDailyTest and the calendar
                    // markers unchanged.
                    if (!result.getBoolean("HasError")) {
                        lstDailyTest.clear();
                        // Reads GetDailyTestResult from the response again; it is the same object
                        // already held in result.
                        JSONArray jsonArray = response.getJSONObject("GetDailyTestResult").getJSONArray("lstDailyTest");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            lstDailyTest.add(new Gson().fromJson(jsonArray.get(i).toString(), DailyTestItem.class));
                        }

                        List<EventDay> list = new ArrayList<>();
                        for (int i = 0; i < lstDailyTest.size(); i++) {
                            // Each test's marker drawable is chosen by Utils.getDrawable from its
                            // dExamDate value.
                            list.add(new EventDay(lstDailyTest.get(i).getDate(),Utils.getDrawable(lstDailyTest.get(i).dExamDate)));
                        }
                        mCalendarView.setEvents(list);

                        // Unlike a day click, the display after each fetch lists every test of the
                        // month in response order.
                        mRecyclerView.setAdapter(new DailyTestAdapter(lstDailyTest, DailyTestActivity.this));


                    } else {
                        VolleyRequestSender.HandleError(DailyTestActivity.this, result);
                    }
                } catch (JSONException e) {
                    AppController.getInstance().HandleError(DailyTestActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppController.getInstance().HandleError(DailyTestActivity.this, error);
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("StudentID", new MySharedPref(this).getStudentID());
        params.put("StartDate", Utils.getCurrentMonthStart(mCalendarView));
        params.put("EndDate", Utils.getCurrentMonthEnd(mCalendarView));
        // Here the progress1 view is passed to the sender, unlike the session screen, which passes
        // null.
        requestSender.call(Config.GetDailyTest, params, findViewById(R.id.progress1), false);
    }

    public void  setCurrentDate(){
    }

    /**
     * Formats the first selected calendar date as year-month-day with two-digit month and day.
     * Calendar months start at 0, so one is added: month index 2 and day 5 give "-03-05". Throws
     * IndexOutOfBoundsException if no date is selected.
     */
    String getMinDate() {
        Calendar minCal = mCalendarView.getSelectedDates().get(0);
        return minCal.get(Calendar.YEAR) + "-" + getIn2Format(minCal.get(Calendar.MONTH) + 1) + "-" + getIn2Format(minCal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Same format for the last selected date; with a single selected date this equals getMinDate.
     */
    String getMaxDate() {
        Calendar maxCal = mCalendarView.getSelectedDates().get(mCalendarView.getSelectedDates().size() - 1);
        return maxCal.get(Calendar.YEAR) + "-" + getIn2Format(maxCal.get(Calendar.MONTH) + 1) + "-" + getIn2Format(maxCal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Pads to at least two digits and never truncates: 7 gives "07", 12 stays "12", 123 stays
     * "123".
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

        // Both items only go back; the superclass still handles the item and its result is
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
        if (v.getId() == R.id.btn_submit) {
            getDailyTest();
        }
    }
}
