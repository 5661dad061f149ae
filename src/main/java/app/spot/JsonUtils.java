/*
 * Reads a key as a JSONArray whether its value is an array or a single object, and returns null
 * when the key is absent or holds neither.
 */
package app.spot;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static JSONArray getJsonArray(JSONObject response, String key) {
        //safer handling of JSONArray vs. JSONObject
        //also protects against no key.
        if (!response.has(key))
            return null;

        JSONArray arr = null;
        JSONObject obj;
        try {
            arr = response.getJSONArray(key);

        } catch (JSONException e) {
            // A lone object becomes a one-element array, e.g. {"a":{"x":1}} read with key "a"
            // gives [{"x":1}].
            try {
                obj = response.getJSONObject(key);
                arr = new JSONArray();
                arr.put(0, obj);
            } catch (JSONException e1) {
                return null;
            }
        }
        return arr;
    }

}
