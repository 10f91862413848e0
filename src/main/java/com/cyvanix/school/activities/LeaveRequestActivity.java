/*
 * Lets a user pick a range of days on a calendar, shows that range as text, and sends a leave
 * request with a typed reason. When the screen is created, the calendar is moved to the present
 * and the current day is preselected. After each day tap, the date field is refreshed after a
 * short delay. The submit button runs addQuery. It checks the reason's length, then sends the user
 * ID, the reason and the lowest and highest selected dates to the server. On success it clears the
 * reason and the selection.
 */
package com.cyvanix.school.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.cyvanix.school.AppController;
import com.cyvanix.school.R;
import com.cyvanix.school.fragments.VolleyRequestSender;
import com.cyvanix.school.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LeaveRequestActivity extends BaseActivity implements View.OnClickListener {

    Toolbar mToolbar;
    CalendarView mCalendarView;
    EditText etQuery, etRequestDate;
    Button btnSubmit;
    ImageView ivArrow;
    TextView tvTitle;
    /**
     * One day/month/four-digit-year format is used for both ends of the range text shown in
     * etRequestDate.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_request);
        mToolbar = findViewById(R.id.toolbar);
        mCalendarView = findViewById(R.id.calendar_view);
        etQuery = findViewById(R.id.et_query);
        etRequestDate = findViewById(R.id.et_request_date);
        btnSubmit = findViewById(R.id.btn_submit);
        ivArrow = findViewById(R.id.iv_arrow);

        setSupportActionBar(mToolbar);
        btnSubmit.setOnClickListener(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Leave Request\t");

        setCurrentDate();

        // The listener only reads the calendar's selection and writes it out as text; it never
        // changes the selection itself.
        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {

                // Give the calendar time to update its selection before reading it
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The first and last list entries are taken as the two ends of the range,
                        // so a single selected day prints the same date on both sides of " to ".
                        List<Calendar> selectedDates = mCalendarView.getSelectedDates();
                        // An empty selection, such as after the only selected day is tapped off,
                        // clears the date field instead of leaving stale text.
                        if (selectedDates.size() > 0) {
                            String date = sdf.format(selectedDates.get(0).getTime()) + " to " +
                                    sdf.format(selectedDates.get(selectedDates.size() - 1).getTime());
                            etRequestDate.setText(date);
                        } else
                            etRequestDate.setText("");

                    }
                }, 100);


            }
        });
    }

    /**
     * Points the calendar at the current moment and makes it the single selected date. If setDate
     * throws OutOfDateRangeException, the error is only logged and the selection step after it is
     * skipped.
     */
    public void setCurrentDate() {
        try {
            Calendar cal = Calendar.getInstance();
            mCalendarView.setDate(cal);
            List<Calendar> list = new ArrayList<>();
            list.add(cal);
            mCalendarView.setSelectedDates(list);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reason must be at least 10 characters after trimming. For example, "  sick  " trims to 4
     * characters, so it is rejected with a toast before any request is built.
     */
    void addQuery() {

        if (etQuery.getText().toString().trim().length() < 10) {
            Utils.ShowToast(this, "Please enter longer message message..");
            return;
        }

        VolleyRequestSender sender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The response must hold an AddLeaveRequestResult object with a HasError flag.
                    // A missing key throws and is passed to the app-wide error handler.
                    JSONObject result = response.getJSONObject("AddLeaveRequestResult");

                    if (result.getBoolean("HasError")) {
                        Utils.ShowToast(LeaveRequestActivity.this, "Error submitting leave request..");
                        VolleyRequestSender.HandleError(LeaveRequestActivity.this, result);
                    } else {
                        Utils.ShowToast(LeaveRequestActivity.this, "Leave application submitted successfully..");
                        // On success the form is reset: the reason is emptied and the calendar has
                        // no selected days.
                        etQuery.setText("");
                        mCalendarView.setSelectedDates(new ArrayList<>());

                    }

                } catch (Exception e) {
                    AppController.getInstance().HandleError(LeaveRequestActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppController.getInstance().HandleError(LeaveRequestActivity.this, error);
            }
        });
        // The dates come from FoodMenuActivity helpers applied to the same calendar. They
        // therefore reflect the calendar's current selection, not whatever text is in
        // etRequestDate.
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("EnrolID", new MySharedPref(this).getUserID());
        mParams.put("Reason", etQuery.getText().toString().trim());
        mParams.put("StartDate", FoodMenuActivity.getMinDate(mCalendarView));
        mParams.put("EndDate", FoodMenuActivity.getMaxDate(mCalendarView));

        sender.call(Config.AddLeaveRequest, mParams, null, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow, enabled in onCreate, behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            addQuery();
        }
    }
}
