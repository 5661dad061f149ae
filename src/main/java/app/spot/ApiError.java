/*
 * Holds the code, text and description read from the "error" object inside a JSON layer; if any
 * lookup fails, the constructor swallows the exception, so fields read before the failure keep
 * their values and later ones stay null.
 */
package app.spot;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiError {
	private String code;
	private String text;
	private String description;
	
	public ApiError(JSONObject errorLayer) {
		try {
			JSONObject err = errorLayer.getJSONObject("error");
			code = err.getString("code");
			text = err.getString("text");
			description = err.getString("description");
		}
		catch(JSONException ex) {
		}
	}
	
	public String getCode() {
		return code;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getText() {
		return text;
	}
}
