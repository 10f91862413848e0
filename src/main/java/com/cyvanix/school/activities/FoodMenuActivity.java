/*
 * Shows a student's food menu on a month calendar. getFoodMenu sends the student ID and the
 * visible month's range, refills lstFoodMenu, marks each dish date, then calls onDateSelect with
 * today's date so the list opens on the current day. Page changes and the submit button call
 * getFoodMenu again, while day taps call only onDateSelect, which filters the loaded list locally.
 * getMinDate and getMaxDate turn the first and last selected calendar dates into year-month-day
 * strings, using getIn2Format for zero padding.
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
import com.cyvanix.school.adapters.FoodMenuAdapter;
import com.cyvanix.school.fragments.VolleyRequestSender;
import com.cyvanix.school.item.FoodMenuItem;
import com.cyvanix.school.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodMenuActivity extends BaseActivity implements View.OnClickListener {

    LinearLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    CalendarView mCalendarView;
    Button btnSubmit;
    ImageView ivArrow;
    Toolbar mToolbar;
    TextView tvTitle;
    ArrayList<FoodMenuItem> lstFoodMenu = new ArrayList<FoodMenuItem>();

    /**
     * The same listener handles both paging directions, so each month change triggers a new
     * request for that month's menu.
     */
    OnCalendarPageChangeListener listener = new OnCalendarPageChangeListener() {
        @Override
        public void onChange() {
            getFoodMenu();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodmenu);

        mToolbar = findViewById(R.id.toolbar);

        ivArrow = findViewById(R.id.iv_arrow);
        mCalendarView = findViewById(R.id.calendar_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        btnSubmit = findViewById(R.id.btn_submit);
        // The submit button goes through onClick, which re-runs getFoodMenu for the current
        // calendar page.
        btnSubmit.setOnClickListener(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Food Menu\t");
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        setCurrentDate();

        // The fetch comes after mCalendarView is found because its current page supplies StartDate
        // and EndDate.
        getFoodMenu();

        mCalendarView.setOnForwardPageChangeListener(listener);
        mCalendarView.setOnPreviousPageChangeListener(listener);


        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                onDateSelect(eventDay);
            }
        });

    }


    /**
     * Filters the loaded month to one day; the no-data text depends on the whole month list being
     * empty, not on the day's results.
     */
    public void onDateSelect(EventDay eventDay){
        Calendar cal = eventDay.getCalendar();

        if(lstFoodMenu.size()>0){
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
        }else{
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        }

        ArrayList<FoodMenuItem> results = new ArrayList<FoodMenuItem>();
        for(int i=0;i<lstFoodMenu.size();i++){
            if(calendarMatches(cal, lstFoodMenu.get(i).getDate())){
                results.add(lstFoodMenu.get(i));
            }
        }
        mRecyclerView.setAdapter(new FoodMenuAdapter(results, this));
    }

    /**
     * Compares only the year, month and day-of-month fields, so the time of day is ignored: 08:00
     * and 18:30 on the same day match, while the same day in different months does not.
     */
    public static boolean calendarMatches(java.util.Calendar date, java.util.Calendar date2) {
        return date.get(java.util.Calendar.MONTH) == date2.get(java.util.Calendar.MONTH)
                && date.get(java.util.Calendar.YEAR) == date2.get(java.util.Calendar.YEAR)
                && date.get(java.util.Calendar.DAY_OF_MONTH) == date2.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setCurrentDate() {

    }


    void getFoodMenu() {
        VolleyRequestSender http = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The list is cleared before any key is read, so a response without
                    // GetFoodMenuResult or lstFoodMenu leaves lstFoodMenu empty when the
                    // JSONException is handled.
                    lstFoodMenu.clear();
                    JSONObject res = response.getJSONObject("GetFoodMenuResult");
                    JSONArray arr = res.getJSONArray("lstFoodMenu");
                    for (int i = 0; i < arr.length(); i++) {
                        lstFoodMenu.add(new Gson().fromJson(arr.get(i).toString(), FoodMenuItem.class));
                    }

                    List<EventDay> events = new ArrayList<>();
                    for (int i = 0; i < lstFoodMenu.size(); i++) {
                        // Each dish's date gets a marker whose drawable Utils.getDrawable picks
                        // from the cDish value.
                        events.add(new EventDay(lstFoodMenu.get(i).getDate(), Utils.getDrawable(lstFoodMenu.get(i).cDish)));
                    }
                    mCalendarView.setEvents(events);
                    // Selecting today after every load means that if the calendar has been paged
                    // to another month, the list shows no rows, since lstFoodMenu holds only that
                    // month's items.
                    onDateSelect(new EventDay(Calendar.getInstance()));

                } catch (JSONException e) {
                    AppController.getInstance().HandleError(FoodMenuActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppController.getInstance().HandleError(FoodMenuActivity.this, error);
            }
        });

        HashMap<String, Object> params = new HashMap<>();
        // The student ID read from MySharedPref limits the menu to that student.
        params.put("StudentID", new MySharedPref(this).getStudentID());
        params.put("StartDate", Utils.getCurrentMonthStart(mCalendarView));
        params.put("EndDate", Utils.getCurrentMonthEnd(mCalendarView));
        http.call(Config.GetFoodMenu, params, findViewById(R.id.progress1), false);

    }


    public static String getMinDate(CalendarView mCalendarView){
        // Takes the first element of getSelectedDates, so an empty selection throws
        // IndexOutOfBoundsException; MONTH is zero-based, so adding 1 turns month index 0 into
        // "01".
        Calendar cal = mCalendarView.getSelectedDates().get(0);
        return cal.get(java.util.Calendar.YEAR)+"-"+getIn2Format(cal.get(java.util.Calendar.MONTH)+1)+"-"+getIn2Format(cal.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public static String getMaxDate(CalendarView mCalendarView){
        // Uses the last element of the list returned by getSelectedDates, formatted the same way
        // as getMinDate.
        Calendar cal = mCalendarView.getSelectedDates().get(mCalendarView.getSelectedDates().size()-1);
        return cal.get(java.util.Calendar.YEAR)+"-"+getIn2Format(cal.get(java.util.Calendar.MONTH)+1)+"-"+getIn2Format(cal.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /**
     * DecimalFormat("00") pads to at least two digits: 3 gives "03", 11 stays "11" and larger
     * numbers are not cut.
     */
    public static String getIn2Format(int i) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(i);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the up arrow and the change-password item simply close the screen.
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
            case R.id.btn_submit:
                getFoodMenu();
                break;
        }
    }





}
