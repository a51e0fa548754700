/*
 * Wraps Facebook SDK login and sharing for an activity, with a progress dialog held in one shared
 * field. loginFacebook posts message 0 to mHandler to show the dialog, then opens a read session
 * with the listed permissions. The session callback dismisses the dialog and, once the session is
 * open, shows a feed dialog with the app name, share text, store link and icon. postImage uploads
 * bitmapimg and share_text to me/photos and reports the result in a toast, so setBitmap and
 * setShareText must be called first. Each Graph callback dismisses the dialog and clears the
 * field.
 */
package com.quanolix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.daily.pedia.R;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class Facebook {


	private static Facebook instance;
	private Activity context;
	private Dialog dialog;
	String share_text = "";
	Bitmap bitmapimg;

	private Facebook(Activity context) {
		this.context = context;
	}

	/**
	 * Creates a new instance and replaces the static one on every call, so state set through
	 * setBitmap or setShareText stays with the object returned here.
	 */
	public static Facebook getInstance(Activity context) {
		instance = new Facebook(context);
		return instance;
	}

	public void setBitmap(Bitmap bitmapimg) {
		this.bitmapimg = bitmapimg;
	}

	@SuppressWarnings("static-access")
	public void loginFacebook() {
		try {

			// The dialog is not shown directly; it is posted to the handler with a 1 ms delay, so
			// it appears on the handler's thread after this method returns.
			mHandler.sendEmptyMessageDelayed(0, 1);

			List<String> permissions = new ArrayList<String>();
			permissions.add("email");
			permissions.add("user_friends");
			permissions.add("publish_actions");

			openActiveSession(context, true, new Session.StatusCallback() {

						@Override
						public void call(Session session, SessionState state,
								Exception exception) {
							if (dialog != null) {
								dialog.dismiss();
								dialog.cancel();
								dialog = null;
							}
							Log.e("session opened" ,"StatusCallback");
							if (session.isOpened()) {
								Log.e("session opened" ,"true");
								publishFeedDialog();

							}
						}
					}, permissions);
		} catch (Exception e) {
			mHandler.removeMessages(0);
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh session. It is made active and opened for read when a cached token was loaded
	 * or when login UI is allowed; otherwise null is returned. loginFacebook passes true, so from
	 * there it always opens.
	 */
	private static Session openActiveSession(Activity activity,
			boolean allowLoginUI, Session.StatusCallback callback,
			List<String> permissions) {
		Session.OpenRequest openRequest = new Session.OpenRequest(activity)
				.setPermissions(permissions).setCallback(callback);
		Session session = new Session.Builder(activity).build();
		if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState())
				|| allowLoginUI) {
			Session.setActiveSession(session);
			session.openForRead(openRequest);
			return session;
		}
		return null;
	}

	// Share your message on Facebook.
	private void publishFeedDialog() {
		Bundle params = new Bundle();
		params.putString("name", context.getString(R.string.app_name));
		params.putString("description", share_text);
		params.putString("caption", MyApplication.getInstance().getAbout_master());
		params.putString("link",
				"https://play.google.com/store/apps/details?id="
						+ context.getPackageName());
		// The app icon resource is decoded and sent as JPEG bytes at quality 100 in the "picture"
		// parameter.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), MyApplication.getInstance().getApp_icon());
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] bitMapData = stream.toByteArray();
		params.putByteArray("picture", bitMapData);
		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(context,
				Session.getActiveSession(), params)).setOnCompleteListener(
				new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values,
							FacebookException error) {
						// A null error with a post_id means the post was made; a null error with
						// no post_id, or a cancel exception, counts as cancelled; any other error
						// is shown as a network problem.
						if (error == null) {
							// When the story is posted, confirm success.
							final String postId = values
									.getString("post_id");
							if (postId != null) {
								Toast.makeText(context,
										"Shared Successfully", Toast.LENGTH_SHORT)
										.show();
							} else {
								// User clicked the Cancel button
								Toast.makeText(
										context.getApplicationContext(),
										"Publish cancelled",
										Toast.LENGTH_SHORT).show();
							}
						} else if (error instanceof FacebookOperationCanceledException) {
							// User clicked the "x" button
							Toast.makeText(context.getApplicationContext(),
									"Publish cancelled", Toast.LENGTH_SHORT)
									.show();
						} else {
							// Generic, ex: network error
							Toast.makeText(
									context.getApplicationContext(),
									"Please check your network connection and try again!",
									Toast.LENGTH_SHORT).show();
						}
					}

				}).build();
		feedDialog.show();
	}

	private void postPhoto() {

		Bitmap bitmap =BitmapFactory.decodeResource(context.getResources(), R.drawable.spiritual_answers);
		mHandler.sendEmptyMessageDelayed(0, 1);
		// Just post the bitmap
		Bundle params = new Bundle();
		params.putParcelable("picture", bitmap);
		// The message parameter is added only when share text is non-empty, so an empty string
		// uploads the picture alone.
		if (share_text.length() > 0) {
			params.putString("message", share_text);
		}
		Request request = new Request(Session.getActiveSession(), "me/photos",
				params, HttpMethod.POST, new Request.Callback() {
					public void onCompleted(Response response) {

						if (dialog != null) {
							dialog.dismiss();
							dialog.cancel();
							dialog = null;
						}
						Log.e("", "response: " + response);
						// This counts as a failure only when there is an error and no graph
						// object; every other response is reported as a success.
						if (response.getError() != null
								&& response.getGraphObject() == null) {
							try {
								Toast.makeText(context, "Please tra againa!",
										Toast.LENGTH_LONG).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
							Log.e("",
									"getRequestStatusCode: "
											+ response.getError()
													.getRequestStatusCode());
						} else {
							Toast.makeText(context, "Shared Successfully",
									Toast.LENGTH_LONG).show();
						}
					}
				});
		// Runs the request in a background task, and the callback dismisses the dialog shown by
		// message 0.
		RequestAsyncTask task = new RequestAsyncTask(request);
		task.execute();

	}

	@SuppressWarnings("static-access")
	public void postImage() {

		try {
			mHandler.sendEmptyMessageDelayed(0, 1);

			Bundle params = new Bundle();
			params.putParcelable("picture", bitmapimg);
			params.putString("message", share_text);
			Request uploadRequest = new Request(Session.getActiveSession(),
					"me/photos", params, HttpMethod.POST,
					new Request.Callback() {

						@Override
						public void onCompleted(Response response) {

							if (dialog != null) {
								dialog.dismiss();
								dialog.cancel();
								dialog = null;
							}
							Log.e("", "response: " + response);
							if (response.getError() != null
									&& response.getGraphObject() == null) {
								try {
									Toast.makeText(context,
											"Please try Again!",
											Toast.LENGTH_LONG).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
								Log.e("",
										"getRequestStatusCode: "
												+ response.getError()
														.getRequestStatusCode());
							} else {
								Toast.makeText(context, "Shared successfully",
										Toast.LENGTH_LONG).show();

							}
						}
					});

			uploadRequest.executeAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fetches a feed with GET and logs each item's picture and message. If any item lacks either
	 * key, a JSONException ends the loop and is caught.
	 */
	private void readGroup() {
		try {

			new Request(Session.getActiveSession(), "/osho.international/feed",
					null, HttpMethod.GET, new Request.Callback() {

						@Override
						public void onCompleted(Response response) {
							try {
								Log.e("", "response: " + response);

								// get json array.
								JSONArray jsonD = response
										.getGraphObject()
										.getInnerJSONObject()
										.getJSONArray("data");
								int len = jsonD.length();

								for (int i = 0; i < len; i++) {
									JSONObject obj = jsonD.getJSONObject(i);

									Log.e("",
											"picture: "
													+ obj.getString("picture"));
									Log.e("",
											"message: "
													+ obj.getString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}).executeAsync();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A Handler built without a looper is bound to the thread that creates this Facebook object,
	 * so dialogs are shown on that thread. Code 0 shows "Please wait...", 1 starts login, and 2
	 * shows "Loading...". Both dialogs can be cancelled with the back key but not by touching
	 * outside them.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					dialog = ProgressDialog
							.show(context, "", "Please wait...");
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 1:
				loginFacebook();
				break;
			case 2:
				dialog = ProgressDialog.show(context, "", "Loading...");
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(false);
				break;

			default:
				break;
			}
		}

	};

	public void setShareText(String shareText) {
		this.share_text = shareText;
	}

}
