/*
 * Lets the user type a free-text query and send it with the stored user ID. The submit button runs
 * addQuery, which refuses text shorter than ten characters after trimming. Otherwise it posts the
 * trimmed text and handles the reply in one of three ways. A server-reported error is shown
 * through VolleyRequestSender, success is confirmed with a toast and the field cleared, and any
 * exception goes to AppController.
 */
package com.cyvanix.school.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.cyvanix.school.AppController;
import com.cyvanix.school.R;
import com.cyvanix.school.fragments.VolleyRequestSender;
import com.cyvanix.school.util.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class QueryActivity extends BaseActivity implements View.OnClickListener {

    EditText etQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);
        setUpAppBar("Query");
        etQuery = findViewById(R.id.et_query);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    void addQuery() {

        // The trimmed length is checked, so padding with spaces does not help. "too short" has
        // nine characters and is refused, while any ten-character message passes.
        if (etQuery.getText().toString().trim().length() < 10) {
            Utils.ShowToast(this, "Please enter longer message message..");
            return;
        }

        VolleyRequestSender sender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject result = response.getJSONObject("AddQueryResult");

                    // A reply can arrive without a network error and still carry HasError true.
                    // That case goes to VolleyRequestSender.HandleError with the result object
                    // instead of confirming.
                    if (result.getBoolean("HasError")) {
                        VolleyRequestSender.HandleError(QueryActivity.this, result);
                    } else {
                        Utils.ShowToast(QueryActivity.this, "Query submitted successfully..");
                        // Clearing only on success keeps the text for another try when the server
                        // reports an error.
                        etQuery.setText("");
                    }

                } catch (Exception e) {
                    // Any exception, including a missing AddQueryResult or HasError key, reaches
                    // AppController's handler.
                    AppController.getInstance().HandleError(QueryActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppController.getInstance().HandleError(QueryActivity.this, error);
            }
        });
        HashMap<String, Object> mParams = new HashMap<>();
        // The query is keyed by the user ID under EnrolID, not by the student ID that the list
        // screens send.
        mParams.put("EnrolID", new MySharedPref(this).getUserID());
        mParams.put("Query", etQuery.getText().toString().trim());

        // Passes no progress view and true as the last argument, where the list screens pass
        // progress1 and false.
        sender.call(Config.AddQuery, mParams, null, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
