/* Stand-in for the Facebook SDK 3 Response (sign-in service, not rebuilt here). */
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	private final FacebookRequestError error;

	public Response(FacebookRequestError error) {
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}

	/**
	 * Always null, unlike the real Response.
	 */
	public GraphObject getGraphObject() {
		return null;
	}
}
