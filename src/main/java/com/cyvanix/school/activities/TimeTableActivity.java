/*
 * Shows a student's schedule on a month calendar and lists the entries for the chosen day beneath
 * it. getTimeTable sends the student ID and the visible month's start and end to the schedule
 * service. On success it refills lstSchedule, marks each entry's day on the calendar, and shows
 * today's entries through onDaySelect. A load runs once from onCreate, again whenever the calendar
 * pages forward or back, and when the submit button is tapped. lstSchedule is the shared state,
 * and onDaySelect only filters what the last successful load put there.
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
import com.cyvanix.school.adapters.TimeTableAdapter;
import com.cyvanix.school.fragments.VolleyRequestSender;
import com.cyvanix.school.item.TimeTableItem;
import com.cyvanix.school.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeTableActivity extends BaseActivity implements View.OnClickListener {

    Toolbar mToolbar;
    CalendarView mCalendarView;
    RecyclerView mRecyclerView;
    ImageView ivArrow;

    /**
     * Holds the entries of the last loaded month. It is cleared and refilled on every successful
     * response and read by onDaySelect to build the day list.
     */
    ArrayList<TimeTableItem> lstSchedule = new ArrayList<>();
    // Reloads the schedule whenever the calendar moves to another month
    OnCalendarPageChangeListener listener = new OnCalendarPageChangeListener() {
        @Override
        public void onChange() {
            getTimeTable();
        }
    };
    LinearLayoutManager mLayoutManager;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);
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
        tvTitle.setText("Calendar\t");
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The first load runs here for the month the calendar opens on; later loads come from the
        // page listeners below and from the submit button.
        getTimeTable();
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
     * Builds the day list from the entries that Utils.calendarMatches reports as falling on the
     * tapped day; no match gives an empty list. The no-data text is hidden when lstSchedule holds
     * any entry and shown when it is empty.
     */
    void onDaySelect(EventDay eventDay) {
        Calendar clickedDayCalendar = eventDay.getCalendar();
        if (lstSchedule.size() > 0) {
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        }
        ArrayList<TimeTableItem> lst = new ArrayList<>();
        for (int i = 0; i < lstSchedule.size(); i++) {
            if (Utils.calendarMatches(clickedDayCalendar, lstSchedule.get(i).getDate()))
                lst.add(lstSchedule.get(i));
        }
        // A new adapter on each selection replaces the previous day's rows rather than changing a
        // list the old adapter still holds.
        mRecyclerView.setAdapter(new TimeTableAdapter(lst, this));
    }

    /**
     * StartDate and EndDate are read from the calendar's current page when this runs, so each page
     * change requests only the month now shown.
     */
    void getTimeTable() {
        VolleyRequestSender sender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onError(VolleyError error) {
                AppController.getInstance().HandleError(TimeTableActivity.this, error);
            }

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Clearing first keeps a reload from adding the new month to the old one; if
                    // parsing throws partway, the list keeps the entries read before the failure.
                    lstSchedule.clear();
                    JSONArray arr = result.getJSONObject("GetScheduleResult")
                            .getJSONArray("lstSchedule");

                    for (int i = 0; i < arr.length(); i++) {
                        // Each array element is turned back into JSON text and then mapped onto a
                        // TimeTableItem by Gson.
                        lstSchedule.add(new Gson().fromJson(arr.get(i).toString(), TimeTableItem.class));
                    }
                    List<EventDay> events = new ArrayList<>();
                    for (int i = 0; i < lstSchedule.size(); i++) {
                        // Adds one marker per entry, taking its Calendar from getDate() and its
                        // icon from Utils.getDrawable on the raw Date field; two entries on one
                        // day give two markers for that day.
                        events.add(new EventDay(lstSchedule.get(i).getDate(), Utils.getDrawable(lstSchedule.get(i).Date)));
                    }
                    mCalendarView.setEvents(events);
                    // After every load the list is filtered for the current date, not for the day
                    // the user last tapped.
                    onDaySelect(new EventDay(Calendar.getInstance()));
                } catch (JSONException e) {
                    AppController.getInstance().HandleError(TimeTableActivity.this, e);
                }
            }
        });
        HashMap<String, Object> map = new HashMap<>();
        map.put("StudentID", new MySharedPref(this).getStudentID());
        map.put("StartDate", Utils.getCurrentMonthStart(mCalendarView));
        map.put("EndDate", Utils.getCurrentMonthEnd(mCalendarView));
        sender.call(Config.GetSchedule, map, findViewById(R.id.progress1), false);
    }


    /**
     * Formats the first selected date as year-month-day with a two-digit month and day;
     * Calendar.MONTH counts from 0, hence the +1, so month index 2 and day 5 give "-03-05". get(0)
     * throws when no date is selected.
     */
    String getMinDate() {
        Calendar calendar = mCalendarView.getSelectedDates().get(0);
        return calendar.get(Calendar.YEAR) + "-" +
                getIn2Format(calendar.get(Calendar.MONTH) + 1) + "-" +
                getIn2Format(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Uses the same format as getMinDate, but for the last entry in the selected-dates list.
     */
    String getMaxDate() {
        Calendar calendar = mCalendarView.getSelectedDates().get(mCalendarView.getSelectedDates().size() - 1);
        return calendar.get(Calendar.YEAR) + "-" +
                getIn2Format(calendar.get(Calendar.MONTH) + 1) + "-" +
                getIn2Format(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The "00" pattern pads to at least two digits: 7 becomes "07" and 12 stays "12".
     */
    String getIn2Format(int i) {
        return new DecimalFormat("00").format(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Both the home arrow and the change-password item close the screen, and the superclass
        // handler is still called afterwards for every item.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_change_password:
                onBackPressed();
                break;
            default:

        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_submit:
                getTimeTable();
                break;
            default:

        }
    }

    /**
     * Found in onCreate and wired to onClick, where a tap reloads the month currently shown.
     */
    Button btnSubmit;
}
