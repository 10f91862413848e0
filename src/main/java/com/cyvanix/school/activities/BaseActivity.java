/*
 * Shared base for the app's screens, with two helpers. setUpAppBar sets up the toolbar with an up
 * arrow and a title. getList posts the stored student ID to a service URL and parses one array of
 * the reply into objects of a given class with Gson. It then shows or hides the no-data view and
 * hands the list to a callback. Failures in the request and JSON errors in the reply both go to
 * AppController's error handler.
 */
package com.cyvanix.school.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvanix.school.AppController;
import com.cyvanix.school.R;
import com.cyvanix.school.fragments.VolleyRequestSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    /**
     * Callback of getList. It receives the parsed list only when the reply parses, and that list
     * may be empty.
     */
    interface ListListener<T> {
        void onList(List<T> list);
    }

    /**
     * The app bar of a screen opened from home: home-up and the title in tv_title
     */
    void setUpAppBar(String title) {
        // The layout must contain a toolbar and tv_title. The title text gets a trailing tab
        // appended.
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title + "\t");
    }

    /**
     * Asks url for the logged-in student's records and hands the list listKey of its result to listener
     */
    <T> void getList(final String url, final String listKey, final Class<T> type, final ListListener<T> listener) {
        VolleyRequestSender http = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The result key is derived from the URL's last path segment plus "Result".
                    // For example, a url ending in "/GetRemarks" reads the array listKey from the
                    // object "GetRemarksResult". A URL with no slash uses the whole string.
                    JSONArray arr = response.getJSONObject(url.substring(url.lastIndexOf('/') + 1) + "Result").getJSONArray(listKey);
                    List<T> list = new ArrayList<>();
                    for (int i = 0; i < arr.length(); i++) {
                        list.add(new Gson().fromJson(arr.get(i).toString(), type));
                    }
                    // The layout must contain tv_no_data. It is visible exactly when the parsed
                    // list is empty, and it is set before the listener runs.
                    findViewById(R.id.tv_no_data).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    listener.onList(list);
                } catch (JSONException e) {
                    AppController.getInstance().HandleError(BaseActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppController.getInstance().HandleError(BaseActivity.this, error);
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        // Every list request sends only the student ID, with progress1 as the progress view.
        params.put("StudentID", new MySharedPref(this).getStudentID());
        http.call(url, params, findViewById(R.id.progress1), false);
    }
}
