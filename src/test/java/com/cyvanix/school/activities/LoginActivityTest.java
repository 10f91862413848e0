/*
 * Robolectric tests drive the login screens through their views: each test builds the activity,
 * fills its fields and clicks its buttons. Server replies arrive asynchronously, so each test
 * polls with waitFor until a result appears as a started activity, a spinner adapter or a toast.
 * The successful path also checks that GetAllBranch and Login were recorded in service.overTls,
 * that the student and user ids were stored in preferences, and that the next screen shows a
 * 14-item grid.
 */
package com.cyvanix.school.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.AppController;
import com.cyvanix.school.AppTestCase;
import com.cyvanix.school.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginActivityTest extends AppTestCase {

    /**
     * Returns as soon as the click is made and does not wait for a reply, so callers must waitFor
     * whatever outcome they check.
     */
    LoginActivity login(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText(username);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void sampleLoginStoresTheUserAndReachesTheHomeGrid() {
        LoginActivity activity = login("asha", "asha@123");
        assertEquals("com.cyvanix.snv", activity.getPackageName());
        assertTrue(activity.getApplication() instanceof AppController);
        // Waits for the next screen to be started before reading overTls and the stored ids, since
        // those depend on the asynchronous login reply.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue("username and password went over https", service.overTls.containsAll(List.of("GetAllBranch", "Login")));
        MySharedPref pref = new MySharedPref(activity);
        assertEquals(101, pref.getStudentID());
        assertEquals(7, pref.getUserID());
        // The peek in the wait leaves the intent queued, so this get still returns it; a second
        // get would return null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = start(next);
        assertEquals(14, count((RecyclerView) main.findViewById(R.id.recycler_view)));
    }

    @Test
    public void loginIsRefusedWithTheScreensOrTheServicesMessage() {
        // A blank username is refused by the screen itself, so the toast can be read at once
        // without waiting.
        login(" ", "x");
        assertEquals("Username not valid", ShadowToast.getTextOfLatestToast());

        LoginActivity activity = login("asha", "wrong");
        waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        // No started activity shows that a refused login stays on this screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void branchSpinnerListsTheServicesBranches() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.spinner_branch);
        waitFor(() -> spinner.getAdapter() != null);
        // Three entries means the "Select Branch" placeholder at position 0 plus two branches.
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("Select Branch", spinner.getAdapter().getItem(0).toString());
        assertEquals("SNV City Branch", spinner.getAdapter().getItem(2).toString());
    }

    @Test
    public void forgotPasswordSendsTheDetailsOfAKnownMobile() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_forgot_password).performClick();
        ForgotPasswordActivity forgot = start(shadowOf(activity).getNextStartedActivity());
        ((EditText) forgot.findViewById(R.id.et_mobile)).setText("9876500001");
        forgot.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "Login details sent to 9876500001".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) forgot.findViewById(R.id.et_mobile)).setText("1111");
        forgot.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "Mobile number 1111 is not registered".equals(ShadowToast.getTextOfLatestToast()));
    }
}
