// Stand-in for the platform SDK's JSON object: a plain org.json JSONObject.
package com.tencent.msdk.remote.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeJSONObject extends JSONObject {
	public SafeJSONObject(String json) throws JSONException {
		super(json);
	}
}
