/* Stand-in for the Facebook SDK 3 FacebookRequestError (sign-in service, not rebuilt here). */
package com.facebook;

public class FacebookRequestError {
	private final int requestStatusCode;

	public FacebookRequestError(int requestStatusCode) {
		this.requestStatusCode = requestStatusCode;
	}

	public int getRequestStatusCode() {
		return requestStatusCode;
	}
}
