package com.cyvanix.school;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.activities.MainActivity;
import com.cyvanix.school.activities.MySharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import schoolws.SchoolService;

/** Runs the app under Robolectric against the stand-in school service of stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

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
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The values LoginActivity stores for the stand-in's sample student (asha) */
    protected static void loggedIn() {
        MySharedPref pref = new MySharedPref(RuntimeEnvironment.getApplication());
        pref.putUserID(7);
        pref.putStudentID(101);
    }

    /** Opens the screen that the home grid's tile of that name starts */
    protected static <T extends Activity> T openFromHome(String tile) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (tile.equals(((TextView) child.findViewById(R.id.tv_label)).getText().toString())) {
                child.findViewById(R.id.rl_main).performClick();
            }
        }
        return start(shadowOf(main).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of row position of a list, bound by its own adapter, joined by "|" */
    protected static String row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    protected static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
