/*
 * Tests VolleyRequestSender against the test service. The call helper sends a request with no
 * parameters and checks that the progress view is visible while the request is pending. It then
 * waits until either listener callback stores its argument in answer, and checks that the view is
 * hidden again.
 */
package com.cyvanix.school.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.android.volley.VolleyError;
import com.cyvanix.school.AppTestCase;
import com.cyvanix.school.activities.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

public class VolleyRequestSenderTest extends AppTestCase {

    /**
     * A one-element array lets the anonymous listener store its result, a JSONObject on success or
     * a VolleyError on failure.
     */
    final Object[] answer = new Object[1];

    void call(String url, View progress) {
        new VolleyRequestSender(RuntimeEnvironment.getApplication(), new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                answer[0] = response;
            }

            @Override
            public void onError(VolleyError error) {
                answer[0] = error;
            }
        }).call(url, new HashMap<>(), progress, false);
        // Checked straight after sending, before any reply can arrive.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> answer[0] != null);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void progressShowsUntilTheAnswerReachesTheListener() throws Exception {
        call(Config.GetAllBranch, new View(RuntimeEnvironment.getApplication()));
        assertEquals(2, ((JSONObject) answer[0]).getJSONObject("GetAllBranchResult").getJSONArray("lstBranch").length());
    }

    @Test
    public void aMethodTheServiceLacksReachesOnError() {
        call(Config.GetChapter, new View(RuntimeEnvironment.getApplication()));
        // An unknown method still ends in onError, here with a 404 status, and the progress view
        // is still hidden.
        assertEquals(404, ((VolleyError) answer[0]).networkResponse.statusCode);
    }
}
