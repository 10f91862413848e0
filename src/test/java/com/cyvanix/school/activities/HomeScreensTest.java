/*
 * Tests for the home screen's menu and tiles, each run with the sample login stored. Each test
 * opens a screen the way a user would and, where a reply is needed, waits for it. It then checks
 * rows, visibility, toasts and started intents, and for submissions the body the service kept.
 */
package com.cyvanix.school.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.AppTestCase;
import com.cyvanix.school.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The home grid, its menu pages and the screens that its tiles and the notifications open */
public class HomeScreensTest extends AppTestCase {

    @Before
    public void login() {
        loggedIn();
    }

    @Test
    public void menuItemLoadsItsPageInWebView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_contact_us, 0);
        WebViewActivity page = start(shadowOf(main).getNextStartedActivity());
        assertEquals(Config.ContactUs, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("Contact Us", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void attendanceMarksTheMonthAndListsThePickedDay() {
        AttendanceActivity activity = openFromHome("Attendance");
        RecyclerView list = listed(activity);
        // Today has one record, on time and present, marked dot_green. The neighbouring day in
        // this month is marked with the plain dot and lists as absent once picked, with no new
        // request.
        assertEquals(1, count(list));
        assertTrue(row(list, 0).endsWith("|On time|Present|"));
        assertEquals(R.drawable.dot_green, dayMark(activity.mCalendarView, Calendar.getInstance()));
        Calendar other = dayOfThisMonth(-1);
        assertEquals(R.drawable.dot, dayMark(activity.mCalendarView, other));
        pickDay(activity.mCalendarView, other);
        assertTrue(row(list, 0).endsWith("|Absent|"));
    }

    @Test
    public void materialViewOpensTheFile() {
        MaterialActivity activity = openFromHome("Study Material");
        RecyclerView list = listed(activity);
        assertEquals(2, count(list));
        // Clicking View on a material must start an ACTION_VIEW intent on that material's file
        // URL.
        bound(list, find(list, "Algebra notes")).findViewById(R.id.tv_view).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://files.example/materials/algebra.pdf", view.getDataString());
    }

    @Test
    public void noticeLinkIsOpenedAndHiddenWhereThereIsNone() {
        NoticeActivity activity = openFromHome("E-Circular");
        RecyclerView list = listed(activity);
        assertEquals(2, count(list));
        // A notice without a link keeps its download view gone. For one with a link, the started
        // intent's data must be that link.
        assertEquals(View.GONE, bound(list, find(list, "Parent-teacher")).findViewById(R.id.tv_download).getVisibility());
        bound(list, find(list, "School closed")).findViewById(R.id.tv_download).performClick();
        assertEquals("http://app.alpha-campus.example/notices/closure.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void remarksAreListed() {
        RecyclerView list = listed(openFromHome("E-Note"));
        assertEquals(2, count(list));
        // The joined text puts the author before the remark, which follows the layout's child
        // order rather than the order RemarksAdapter binds them.
        assertTrue(row(list, 0).contains("Mrs. Kulkarni|Excellent participation in class|"));
    }

    @Test
    public void queryIsSentOrRefusedWhenShort() {
        QueryActivity activity = openFromHome("Query");
        EditText query = activity.findViewById(R.id.et_query);
        // "too short" has nine characters after trimming, one under QueryActivity's minimum of
        // ten.
        query.setText("too short");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter longer message message..", ShadowToast.getTextOfLatestToast());

        query.setText("Can the bus stop at Station Lane?");
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Query submitted successfully..".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send clears the field, and the service must have kept the exact trimmed
        // text.
        assertEquals("", query.getText().toString());
        assertEquals("Can the bus stop at Station Lane?", service.kept.get("AddQuery").get(0).get("Query").getAsString());
    }

    @Test
    public void notificationOpensItsScreen() {
        NotificationActivity activity = openFromHome("Notifications");
        RecyclerView list = listed(activity);
        assertEquals(3, count(list));
        // A homework notification must open HomeworkActivity.
        bound(list, find(list, "New homework for Mathematics")).findViewById(R.id.card).performClick();
        assertEquals(HomeworkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void busShowsItsLatestPosition() {
        BusViewActivity activity = openFromHome("Bus Route");
        TextView location = activity.findViewById(R.id.tv_location);
        // The location text stays empty until the reply arrives. It then lists latitude, longitude
        // and time on separate lines, and tv_no_data must not be shown.
        waitFor(() -> location.getText().length() > 0);
        assertTrue(location.getText().toString().startsWith("Latitude : 18.5314\nLongitude : 73.8446\nTime : "));
        assertFalse(activity.findViewById(R.id.tv_no_data).isShown());
    }
}
