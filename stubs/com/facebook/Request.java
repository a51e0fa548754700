/* Stand-in for the Facebook SDK 3 Request (sign-in service, not rebuilt here): the Graph API
 * can't be reached from here, so a request answers later on the main thread with an error response. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters,
			HttpMethod httpMethod, Callback callback) {
		this.callback = callback;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Always fails with 503; no Graph API call.
				callback.onCompleted(new Response(new FacebookRequestError(503)));
			}
		});
	}
}
