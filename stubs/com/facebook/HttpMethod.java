/* Stand-in for the Facebook SDK 3 HttpMethod (sign-in service, not rebuilt here). */
package com.facebook;

public enum HttpMethod {
	GET, POST
}
