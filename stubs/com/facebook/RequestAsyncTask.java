/* Stand-in for the Facebook SDK 3 RequestAsyncTask (sign-in service, not rebuilt here). */
package com.facebook;

public class RequestAsyncTask {
	private final Request request;

	public RequestAsyncTask(Request request) {
		this.request = request;
	}

	public void execute() {
		request.executeAsync();
	}
}
