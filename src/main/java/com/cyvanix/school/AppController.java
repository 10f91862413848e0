/*
 * Application singleton owning one lazily built Volley queue; requests go through
 * addToRequestQueue, which sets a shared retry policy, and errors show as toasts.
 */
package com.cyvanix.school;

import android.app.Application;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cyvanix.school.util.Utils;

public class AppController extends Application {

	private RequestQueue globalRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		// Lets getInstance return this object; before onCreate runs it returns null.
		mInstance = this;
	}

	public void HandleError(Context con, Exception ex) {
		Utils.ShowToast(con, ex.toString());
	}

	private static AppController mInstance;

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	private RequestQueue getRequestQueue() {
		if (globalRequestQueue == null) {
			globalRequestQueue = Volley.newRequestQueue(this);
		}
		return globalRequestQueue;
	}

	public void addToRequestQueue(Request request) {
		if (globalRequestQueue == null) {
			globalRequestQueue = Volley.newRequestQueue(this);
		}
		// 200 * 25 is a 5000 ms initial timeout, with up to 3 retries, each enlarging the timeout
		// by the 2.0 backoff multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(200 * 25,
				3,
				2.0F));

		globalRequestQueue.add(request);
	}

}
