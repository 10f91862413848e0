/*
 * Sends a JSON POST through the app's shared Volley queue and reports the reply or the error to
 * the one ResultListener given at construction. While the request runs, it shows either the
 * caller's progress view or, when asked and no view is given, a dialog that can't be cancelled.
 * Both callbacks hide that indicator before calling the listener. HandleError shows the first
 * message of a reply as a toast.
 */
package com.cyvanix.school.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyvanix.school.AppController;
import com.cyvanix.school.util.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VolleyRequestSender {

    public interface ResultListener {
        void onSuccess(JSONObject response);

        void onError(VolleyError error);
    }

    private Context mContext;
    private ResultListener mListener;

    public VolleyRequestSender(Context context, ResultListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void call(String url, HashMap<String, Object> params, final View progress, boolean showDialog) {
        // A dialog is created only when showDialog is true and no view is passed. A given view
        // always takes priority, and with neither, nothing is shown.
        final ProgressDialog dialog = showDialog && progress == null ? new ProgressDialog(mContext) : null;
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        } else if (dialog != null) {
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        // params becomes the JSON body of the request; a success reply goes to onSuccess and a
        // failure to onError of the same listener.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideProgress(progress, dialog);
                        mListener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress(progress, dialog);
                mListener.onError(error);
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    private void hideProgress(View progress, ProgressDialog dialog) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        // The isShowing check avoids dismissing a dialog that is already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void HandleError(Context context, JSONObject result) {
        JSONArray messages = result.optJSONArray("Messages");
        // Only the first entry of a non-empty Messages array is shown; a missing or empty array
        // shows nothing.
        if (messages != null && messages.length() > 0) {
            Utils.ShowToast(context, messages.optString(0));
        }
    }
}
