// Stand-in for the Facebook sign-in service's helpers: parseJson parses a response for real.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	public static JSONObject parseJson(String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		if (json.has("error"))
			throw new FacebookError(json.get("error").toString());
		return json;
	}
}
