/* Stand-in for the Facebook SDK 3 GraphObject (sign-in service, not rebuilt here). */
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	JSONObject getInnerJSONObject();
}
