/*
 * Base of the app's Robolectric tests. Each test starts a SchoolService before it runs and stops
 * it afterwards. A test usually stores a login with loggedIn, opens a screen through the home grid
 * or start, and waits with waitFor or listed until the reply is applied. It then reads rows with
 * bound, row and find, or calendar cells with dayMark and pickDay. Rows are read by making and
 * binding a fresh holder from the list's own adapter, not from laid-out children, so results do
 * not depend on what is on screen.
 */
package com.cyvanix.school;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.cyvanix.school.activities.MainActivity;
import com.cyvanix.school.activities.MySharedPref;
import com.cyvanix.school.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import schoolws.SchoolService;

/** Runs the app under Robolectric against the stand-in school service of stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * A new service is started before each test and stopped after it. Tests read the request
     * bodies it received from its kept map, by method name.
     */
    protected SchoolService service;

    @Before
    public void startService() throws Exception {
        service = SchoolService.start();
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Runs the main looper until the condition holds (the service answers on Volley's and Picasso's threads) */
    protected static void waitFor(BooleanSupplier condition) {
        // Polls at most 200 times. Each pass sleeps 50 ms so background threads can answer, then
        // idles the main looper 50 ms so posted callbacks run. That gives about ten seconds before
        // the final assertion fails with "timed out".
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The values LoginActivity stores for the stand-in's sample student (asha) */
    protected static void loggedIn() {
        MySharedPref pref = new MySharedPref(RuntimeEnvironment.getApplication());
        // User ID 7 and student ID 101 are the values later expected in requests, for example
        // EnrolID 7 in a leave request.
        pref.putUserID(7);
        pref.putStudentID(101);
    }

    /** Opens the screen that the home grid's tile of that name starts */
    protected static <T extends Activity> T openFromHome(String tile) {
        // A fresh MainActivity is built. Every tile is bound and its tv_label compared, and each
        // match gets its rl_main clicked. With no match nothing is started, and start then fails
        // on the null intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < count(grid); i++) {
            View tileView = bound(grid, i);
            if (tile.equals(((TextView) tileView.findViewById(R.id.tv_label)).getText().toString())) {
                tileView.findViewById(R.id.rl_main).performClick();
            }
        }
        return start(shadowOf(main).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            // The activity class comes from the intent's explicit component, so the intent must
            // name one. An unknown class becomes an AssertionError.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen's list, once the service's answer fills it */
    protected static RecyclerView listed(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits until the adapter reports at least one item, so a screen whose reply is empty
        // times out here.
        waitFor(() -> count(list) > 0);
        return list;
    }

    /** Row position of a list as its own adapter makes and binds it */
    protected static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a holder by hand needs no layout pass. Each call makes a new view,
        // so clicks must go to the view returned by that same call.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts of row position of a list, joined by "|" */
    protected static String row(RecyclerView list, int position) {
        return texts(bound(list, position));
    }

    /** The first row that shows that text */
    protected static int find(RecyclerView list, String text) {
        for (int i = 0; i < count(list); i++) {
            // Matches a substring of the joined row text and returns the lowest matching position.
            if (row(list, i).contains(text)) return i;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Today, or days from today (never outside this month: the other way round then) */
    protected static Calendar dayOfThisMonth(int days) {
        Calendar day = Calendar.getInstance();
        // Only the month is compared. For example, with days = 2 on the last day of a 30-day
        // month, adding gives the 2nd of the next month, so it steps back 4 days to the 28th.
        day.add(Calendar.DATE, days);
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) day.add(Calendar.DATE, -2 * days);
        return day;
    }

    /** Clicks that day in the month page of the calendar, as a finger would */
    protected static void pickDay(CalendarView calendar, Calendar day) {
        GridView page = pageOf(calendar, day);
        int i = positionOf(page, day);
        // performItemClick runs the item-click listener set on the page's grid, with a freshly
        // made cell view and the position as both position and id.
        page.performItemClick(page.getAdapter().getView(i, null, page), i, i);
    }

    /** The drawable resource that marks that day on the calendar, 0 for none */
    protected static int dayMark(CalendarView calendar, Calendar day) {
        GridView page = pageOf(calendar, day);
        View cell = page.getAdapter().getView(positionOf(page, day), null, page);
        // Reads the cell's dayIcon. Robolectric's shadow reports which resource id the drawable
        // was created from, so tests can compare it with R.drawable values.
        Drawable icon = ((ImageView) cell.findViewById(com.applandeo.materialcalendarview.R.id.dayIcon)).getDrawable();
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    private static GridView pageOf(CalendarView calendar, Calendar day) {
        // A page also shows edge days of neighbouring months, so each page is identified by its
        // cell at position 15, which is taken to be in the page's own month. The first page whose
        // month number matches is returned, whatever its year.
        for (GridView page : grids(calendar)) {
            Calendar middle = Calendar.getInstance();
            middle.setTime((Date) page.getAdapter().getItem(15));
            if (middle.get(Calendar.MONTH) == day.get(Calendar.MONTH)) return page;
        }
        throw new AssertionError("month not shown");
    }

    private static int positionOf(GridView page, Calendar day) {
        // Returns the first cell whose date matches the day per Utils.calendarMatches.
        for (int i = 0; i < page.getAdapter().getCount(); i++) {
            Calendar cell = Calendar.getInstance();
            cell.setTime((Date) page.getAdapter().getItem(i));
            if (Utils.calendarMatches(cell, day)) return i;
        }
        throw new AssertionError("day not shown");
    }

    /**
     * Collects every GridView under the view, depth first; a GridView's own children are not
     * searched.
     */
    private static java.util.List<GridView> grids(View view) {
        java.util.List<GridView> found = new java.util.ArrayList<>();
        if (view instanceof GridView) found.add((GridView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(grids(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    protected static String texts(View view) {
        // Each TextView adds its text plus "|" in depth-first child order, so a row of three texts
        // reads like "a|b|c|". An empty text leaves "||".
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    protected static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty, which lets waitFor poll before the first
        // reply arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
