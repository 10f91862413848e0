/*
 * Sends the typed mobile number to the SendLoginDetails endpoint when the send button is tapped
 * and shows the reply as a toast. onClick hands the view to mClickListener, which calls login. The
 * response handler passes results flagged HasError to VolleyRequestSender.HandleError and
 * otherwise shows the first entry of the Messages array.
 */
package com.cyvanix.school.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.cyvanix.school.AppController;
import com.cyvanix.school.R;
import com.cyvanix.school.fragments.VolleyRequestSender;
import com.cyvanix.school.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    Toolbar mToolbar;
    /**
     * Holds the btn_send view, and tapping it starts the request.
     */
    Button btnLogin;
    AppBarLayout appBarLayout;
    EditText etMobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        mToolbar = findViewById(R.id.toolbar);
        btnLogin = findViewById(R.id.btn_send);
        etMobile = findViewById(R.id.et_mobile);


        btnLogin.setOnClickListener(this);
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            // The toolbar is shown without title text.
            getSupportActionBar().setTitle(null);
        }
        appBarLayout = findViewById(R.id.appbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns early only when both the title and the action bar are null; a null title with an
     * action bar present still reaches super.setTitle.
     */
    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (title == null && actionBar == null) {
            return;
        }
        super.setTitle(title);
    }


    @Override
    public void onClick(View v) {
        mClickListener(v);
    }



    void login() {
        VolleyRequestSender http = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject res = response.getJSONObject("SendLoginDetailsResult");
                    if (res.getBoolean("HasError")) {
                        VolleyRequestSender.HandleError(ForgotPasswordActivity.this, res);
                    } else {
                        // Only the first message is shown, and an empty Messages array produces no
                        // toast.
                        if (res.getJSONArray("Messages").length() > 0) {
                            Utils.ShowToast(ForgotPasswordActivity.this, res.getJSONArray("Messages").getString(0));
                        }
                    }
                } catch (JSONException e) {
                    AppController.getInstance().HandleError(ForgotPasswordActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network failures are shown as the error's toString text in a toast, while JSON
                // failures go to AppController.
                Utils.ShowToast(ForgotPasswordActivity.this, error.toString());
            }
        });

        HashMap<String, Object> params = new HashMap<>();
        // Spaces around the typed number are removed before it is sent.
        params.put("Mobile", etMobile.getText().toString().trim());
        http.call(Config.SendLoginDetails, params, null, true);
    }


    public void mClickListener(View v) {
        // Only btn_send starts a request; other views are ignored.
        switch (v.getId()) {
            case R.id.btn_send:
                login();
                break;
        }

    }

}
