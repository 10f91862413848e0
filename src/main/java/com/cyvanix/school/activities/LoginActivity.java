/*
 * Signs a user in to the app. The branch list is requested as soon as the screen is created and
 * loaded into a spinner. The typed username and password are checked, then posted to the login
 * endpoint. On success the user fields from the response are stored through MySharedPref, and the
 * app opens MainActivity and finishes this screen. Leaving by back needs two presses within 3.5
 * seconds, tracked by the canGoBack flag. The button and the forgot-password link share one click
 * handler that routes by view ID.
 */
package com.cyvanix.school.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.cyvanix.school.AppController;
import com.cyvanix.school.R;
import com.cyvanix.school.fragments.VolleyRequestSender;
import com.cyvanix.school.item.BranchItem;
import com.cyvanix.school.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    EditText etUsername, etPassword;
    Toolbar mToolbar;
    ImageView ivBanner;
    Button btnLogin;
    AppBarLayout appBarLayout;
    TextView tvForgotPwd;
    Spinner spBranch;

    /**
     * canGoBack is true only during the 3.5-second window after a first back press.
     */
    boolean canGoBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mToolbar = findViewById(R.id.toolbar);
        ivBanner = findViewById(R.id.iv_banner);
        btnLogin = findViewById(R.id.btn_login);
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        spBranch = findViewById(R.id.spinner_branch);
        tvForgotPwd = findViewById(R.id.tv_forgot_password);
        tvForgotPwd.setOnClickListener(this);


        btnLogin.setOnClickListener(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            // Clears the default action bar title so the toolbar shows none.
            getSupportActionBar().setTitle(null);
        }

        appBarLayout = findViewById(R.id.appbar);
        // Runs at creation, so the username and password it sends are whatever the fields hold at
        // that moment.
        getAllBranch();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        // A second press while the window is open exits. A first press only opens the window and
        // shows a hint.
        if (canGoBack)
            super.onBackPressed();
        else {
            canGoBack = true;
            Toast.makeText(this, "Press back again to exit...", Toast.LENGTH_LONG).show();
            // Example: a press at 0 s sets the flag, and a press at 2 s exits. If nothing is
            // pressed by 3.5 s, the flag resets and the next press only shows the hint again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canGoBack = false;
                }
            }, 3500);
        }
    }

    public void setTitle(String title) {

        ActionBar actionBar = getSupportActionBar();

        // The framework call is skipped only when both the title and the action bar are null. Any
        // non-null title, or an action bar that is present, passes through to super.setTitle.
        if (title == null && actionBar == null) {
            return;
        }
        super.setTitle(title);
    }


    void login() {
        VolleyRequestSender sender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // LoginResult.HasError decides between the shared error handler and storing
                    // the session.
                    JSONObject result = response.getJSONObject("LoginResult");

                    if (result.getBoolean("HasError"))
                        VolleyRequestSender.HandleError(LoginActivity.this, result);
                    else {

                        JSONObject objUser = result.getJSONObject("objUser");

                        // Code is stored as the user ID, StudentID as the student ID and UserType
                        // as the login status. All fields are read before anything is saved, so a
                        // missing or non-numeric field throws JSONException and no partial session
                        // is stored.
                        int userId = objUser.getInt("Code");
                        int studentID = objUser.getInt("StudentID");
                        int userType = objUser.getInt("UserType");
                        String name = objUser.getString("Name");
                        // The value is discarded. The call only makes a missing Username key fail
                        // the login path.
                        objUser.getString("Username");

                        MySharedPref mySharedPref = new MySharedPref(LoginActivity.this);
                        mySharedPref.putName(name);
                        mySharedPref.putUserID(userId);
                        mySharedPref.putStudentID(studentID);
                        mySharedPref.putLoginStatus(userType);

                        Utils.ShowToast(LoginActivity.this, "Logged in successfully..");

                        Intent i = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(i);
                        // Finishing after starting MainActivity takes this screen off the back
                        // stack, so back from the main screen does not return to login.
                        finish();
                    }

                } catch (JSONException e) {
                    AppController.getInstance().HandleError(LoginActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppController.getInstance().HandleError(LoginActivity.this, error);
            }
        });
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("Username", etUsername.getText().toString().trim());
        mParams.put("Password", etPassword.getText().toString().trim());
        mParams.put("FcmID", "aaa");
        sender.call(Config.Login, mParams, null, true);
    }


    /**
     * Each entry of lstBranch is turned into a BranchItem with Gson, one object at a time, before
     * the spinner is filled.
     */
    void getAllBranch() {
        VolleyRequestSender sender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    ArrayList<BranchItem> list = new ArrayList<>();

                    JSONObject result = response.getJSONObject("GetAllBranchResult");
                    JSONArray arr = result.getJSONArray("lstBranch");
                    for (int i = 0; i < arr.length(); i++) {
                        list.add(new Gson().fromJson(arr.getJSONObject(i).toString(), BranchItem.class));
                    }

                    // The placeholder is inserted at index 0 so the spinner starts on "Select
                    // Branch", and real branches move to index 1 and up. For example, 3 branches
                    // give 4 spinner entries.
                    list.add(0, new BranchItem("Select Branch"));

                    // ArrayAdapter shows each BranchItem through its toString.
                    ArrayAdapter<BranchItem> adapter = new ArrayAdapter<>(LoginActivity.this, android.R.layout.simple_spinner_item, list);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBranch.setAdapter(adapter);

                } catch (JSONException e) {
                    // A parse failure is only logged, and the spinner keeps whatever adapter it
                    // had before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppController.getInstance().HandleError(LoginActivity.this, error);
            }
        });
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("Username", etUsername.getText().toString().trim());
        mParams.put("Password", etPassword.getText().toString().trim());
        mParams.put("FcmID", "aaa");
        sender.call(Config.GetAllBranch, mParams, null, true);
    }


    /**
     * Returns true only if the trimmed username has at least one character and the trimmed
     * password is not empty. The first failing check sets the toast text, so with both empty only
     * "Username not valid" is shown.
     */
    public boolean isValid() {
        String msg = "";
        boolean isValid = false;

        if (etUsername.getText().toString().trim().length() < 1) {
            msg = "Username not valid";
        } else if (etPassword.getText().toString().trim().length() == 0) {
            msg = "Password not valid";
        } else
            isValid = true;


        if (!isValid)
            Utils.ShowToast(this, msg);

        return isValid;
    }

    @Override
    public void onClick(View v) {

        mClickListener(v);

    }

    /**
     * Login is sent only after isValid passes. Forgot-password opens ForgotPasswordActivity
     * without finishing this screen, so back returns here.
     */
    public void mClickListener(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            if (isValid())
                login();
        } else if (id == R.id.tv_forgot_password) {
            Intent i = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
            startActivity(i);
        }
    }
}
