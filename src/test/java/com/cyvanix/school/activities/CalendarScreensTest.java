/*
 * Tests for the screens built around the month calendar, each run with the sample login stored.
 * They check what the replies put in the list for today, and how picking another day or paging to
 * the next month changes it. They also check that the leave request screen takes a date range from
 * the calendar and sends it with the reason.
 */
package com.cyvanix.school.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.AppTestCase;
import com.cyvanix.school.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The month-calendar screens, opened from their home tiles */
public class CalendarScreensTest extends AppTestCase {

    @Before
    public void login() {
        loggedIn();
    }

    @Test
    public void homeworkOfTodayThePickedDayAndTheNextMonth() {
        // The HW tile lists one homework today, marked with dot_green on today's cell.
        HomeworkActivity activity = openFromHome("HW");
        RecyclerView list = listed(activity);
        assertEquals(1, count(list));
        assertEquals("Mathematics|Exercise 4.2, questions 1 to 10|Y|", row(list, 0));
        assertEquals(R.drawable.dot_green, dayMark(activity.mCalendarView, Calendar.getInstance()));

        // Picks yesterday, or tomorrow when yesterday is in the previous month. Either day lists
        // one homework, in Science or English depending on which day was taken.
        pickDay(activity.mCalendarView, dayOfThisMonth(-1));
        assertEquals(1, count(list));
        assertTrue(row(list, 0).matches("(Science|English)\\|.*"));

        // Paging forward triggers a new fetch. The wait ends once a History homework is held, and
        // then every held record must fall in the month now shown, so the list was replaced rather
        // than extended.
        activity.findViewById(com.applandeo.materialcalendarview.R.id.forwardButton).performClick();
        waitFor(() -> activity.lstHomework.stream().anyMatch(homework -> homework.Subject.equals("History")));
        Calendar next = activity.mCalendarView.getCurrentPageDate();
        for (int i = 0; i < activity.lstHomework.size(); i++) {
            assertEquals(next.get(Calendar.MONTH), activity.lstHomework.get(i).getDate().get(Calendar.MONTH));
        }
    }

    @Test
    public void calendarListsTodaysSchedule() {
        RecyclerView list = listed(openFromHome("Calendar"));
        // The first row must start with today in dd MMM yy form, followed by the schedule's texts
        // in layout order.
        String today = new SimpleDateFormat("dd MMM yy").format(Calendar.getInstance().getTime());
        assertEquals(today + "|Science|Chapter 3: Light|Bring the lab notebook|Lecture|", row(list, 0));
    }

    @Test
    public void dailySessionListsTodaysSession() {
        RecyclerView list = listed(openFromHome("Daily Session"));
        assertEquals(1, count(list));
        assertTrue(row(list, 0).endsWith("|Science - Reflection of light|Light|Reflection of light||"));
    }

    @Test
    public void classTestListsTheMonthsScores() {
        RecyclerView list = listed(openFromHome("Class Test"));
        // Counts how many of yesterday, today and tomorrow fall in this month: 3 in mid-month, and
        // 2 on the first or last day. The list must hold one score for each of these days.
        int thisMonth = 0;
        for (int days = -1; days <= 1; days++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, days);
            if (day.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) thisMonth++;
        }
        assertEquals(thisMonth, count(list));
        assertTrue(row(list, find(list, "Mathematics unit test")).endsWith("|Mathematics unit test|Score : 18|Class Avg : 14|Highest Score : 20|"));
    }

    @Test
    public void foodMenuListsTodaysMeals() {
        RecyclerView list = listed(openFromHome("Food Menu"));
        assertEquals(1, count(list));
        assertTrue(row(list, 0).endsWith("|Poha|Dal tadka|Veg pulao|"));
    }

    @Test
    public void leaveRequestSendsThePickedRange() {
        LeaveRequestActivity activity = openFromHome("Leave Request");
        EditText reason = activity.findViewById(R.id.et_query);
        reason.setText("Fever");
        activity.findViewById(R.id.btn_submit).performClick();
        // A five-letter reason is refused with the short-message toast before anything is sent.
        assertEquals("Please enter longer message message..", ShadowToast.getTextOfLatestToast());

        // A day two days from today, kept within this month, is picked to form a range with today.
        Calendar other = dayOfThisMonth(2);
        pickDay(activity.mCalendarView, other);
        EditText dates = activity.findViewById(R.id.et_request_date);
        waitFor(() -> dates.getText().toString().contains(" to "));
        // The earlier day starts the range whichever side the pick lies on. For example, picking
        // two days back on the 30th gives the 28th to the 30th.
        Calendar first = other.before(Calendar.getInstance()) ? other : Calendar.getInstance();
        Calendar last = other.before(Calendar.getInstance()) ? Calendar.getInstance() : other;
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(first.getTime()) + " to "
                + new SimpleDateFormat("dd/MM/yyyy").format(last.getTime()), dates.getText().toString());

        reason.setText("Family wedding out of town");
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Leave application submitted successfully..".equals(ShadowToast.getTextOfLatestToast()));
        // The first AddLeaveRequest body the service kept must carry user ID 7, the reason, and
        // the range in yyyy-MM-dd form.
        JsonObject kept = service.kept.get("AddLeaveRequest").get(0);
        assertEquals(7, kept.get("EnrolID").getAsInt());
        assertEquals("Family wedding out of town", kept.get("Reason").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(first.getTime()), kept.get("StartDate").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(last.getTime()), kept.get("EndDate").getAsString());
    }
}
