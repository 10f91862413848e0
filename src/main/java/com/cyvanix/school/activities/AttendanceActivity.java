/*
 * Shows a month calendar and a list of attendance records for the logged-in student. getAttendance
 * posts the student ID and the shown month's range, and fills lstAttendance from the reply. It
 * then marks each record's day on the calendar with a drawable chosen from its presence flag, and
 * lists today's records. Paging the calendar fetches again for the new page. Clicking a day only
 * filters the records already held in lstAttendance, without another request, so the list can only
 * show days of the month last fetched.
 */
package com.cyvanix.school.activities;

import android.os.Bundle;
import android.view.MenuItem;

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
import com.cyvanix.school.adapters.AttendanceAdapter;
import com.cyvanix.school.fragments.VolleyRequestSender;
import com.cyvanix.school.item.AttendanceItem;
import com.cyvanix.school.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceActivity extends BaseActivity {

    CalendarView mCalendarView;
    RecyclerView mRecyclerView;
    /**
     * Records of the month last fetched. A successful reply clears and refills it, and onDaySelect
     * filters it for each click.
     */
    ArrayList<AttendanceItem> lstAttendance = new ArrayList<>();

    /**
     * One listener serves both forward and back paging, so either page change refetches. The
     * request dates come from whatever page the calendar shows when getAttendance runs.
     */
    OnCalendarPageChangeListener listener = new OnCalendarPageChangeListener() {
        @Override
        public void onChange() {
            getAttendance();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        setUpAppBar("Attendance");
        mCalendarView = findViewById(R.id.calendar_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first fetch runs before the page listeners are attached. It takes its range from the
        // calendar's current page.
        getAttendance();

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
     * Builds a new list of the records whose date matches the clicked day per
     * Utils.calendarMatches, then swaps in a fresh adapter. A day with no record gives an empty
     * list; a day with one record shows one row.
     */
    void onDaySelect(EventDay eventDay) {
        ArrayList<AttendanceItem> results = new ArrayList<>();
        for (int i = 0; i < lstAttendance.size(); i++) {
            if (Utils.calendarMatches(eventDay.getCalendar(), lstAttendance.get(i).getDate())) {
                results.add(lstAttendance.get(i));
            }
        }
        mRecyclerView.setAdapter(new AttendanceAdapter(results, this));
    }

    void getAttendance() {
        VolleyRequestSender http = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Clearing first keeps one month's records from mixing with the next. A
                    // JSONException partway through leaves only the records parsed before it.
                    lstAttendance.clear();
                    // Expects the reply to hold GetAttendanceReportResult with an array
                    // lstAttendance. A missing key throws JSONException, which goes to
                    // AppController's handler.
                    JSONArray arr = response.getJSONObject("GetAttendanceReportResult").getJSONArray("lstAttendance");
                    for (int i = 0; i < arr.length(); i++) {
                        lstAttendance.add(new Gson().fromJson(arr.get(i).toString(), AttendanceItem.class));
                    }
                    List<EventDay> events = new ArrayList<>();
                    for (int i = 0; i < lstAttendance.size(); i++) {
                        // Each record becomes a calendar event on its own date, with the drawable
                        // that Utils.getDrawable picks from IsPresend.
                        events.add(new EventDay(lstAttendance.get(i).getDate(), Utils.getDrawable(lstAttendance.get(i).IsPresend)));
                    }
                    mCalendarView.setEvents(events);
                    // After every fetch the list is reset to today's records, even after paging to
                    // another month, rather than to a day of the new page.
                    onDaySelect(new EventDay(Calendar.getInstance()));
                } catch (JSONException e) {
                    AppController.getInstance().HandleError(AttendanceActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppController.getInstance().HandleError(AttendanceActivity.this, error);
            }
        });
        // Request body: the stored student ID plus the start and end of the calendar's current
        // page, as the Utils helpers compute them. progress1 is handed to the sender with the
        // request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("StudentID", new MySharedPref(this).getStudentID());
        params.put("StartDate", Utils.getCurrentMonthStart(mCalendarView));
        params.put("EndDate", Utils.getCurrentMonthEnd(mCalendarView));
        http.call(Config.GetAttendanceReport, params, findViewById(R.id.progress1), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home-up arrow enabled by setUpAppBar goes back, and the item is still passed on to
        // super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
