/*
 * Wraps one HTTP response. setResponse reads the body as text, parses its top-level "response"
 * object, and looks for an "errors" object inside it, which ApiError then unpacks. Fields stay
 * null until setResponse is called with a non-null response whose status is not 204, so every
 * getter may return null. The status helpers read the stored HttpResponse, not the parsed body.
 */
package app.spot;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
    public ApiError getError() {
        return error;
    }

    private HttpResponse httpResponse = null;
    private String body = null;
    private JSONObject json = null;
    private ApiError error;

    /**
     * Joins the entity's lines, each followed by a newline, decoded with the platform default
     * charset; on a read failure it logs and returns an empty string, which then fails JSON
     * parsing and leaves json null.
     */
    private static String readBody(HttpResponse res) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream content = res.getEntity().getContent();
            BufferedReader br = new BufferedReader(new InputStreamReader(content));
            String line;
            while((line = br.readLine())!=null) {
                sb.append(line + "\n");
            }
            content.close();

        } catch (IOException e) {
            Log.e("FindMeSpotResponse","EXCEPTION PARSING RESPONSE: "+e.getLocalizedMessage());
            return "";
        }
        return sb.toString();
    }

    private ApiError parseErrors() {
        if(json == null)
            return null;
        //try to parse out errors..
        try {
            json = json.getJSONObject("errors");
            return new ApiError(json);
        } catch (JSONException e) {
            return null;
        }
    }

    void setResponse(HttpResponse httpResponse) {
        this.httpResponse = httpResponse;

        if(this.httpResponse != null) {
            // A 204 has no entity to read, so body, json and error stay null.
            if (this.getStatusCode() != HttpStatus.SC_NO_CONTENT)  {

                this.body = ApiResponse.readBody(httpResponse);

                this.json = this.parseResponseJson();
                this.error = this.parseErrors();
            }
        }
    }
    public boolean hasError() {
        return error != null;
    }

    public boolean isUnauthorized() {
        // Also treats an error whose code equals E-0328, ignoring case, as unauthorized even when
        // the HTTP status is not 401.
        return (getStatusCode() == HttpStatus.SC_UNAUTHORIZED || (hasError() && "E-0328".equalsIgnoreCase(getError().getCode())));
    }
    public JSONObject getJson() {
        return json;
    }
    public int getStatusCode() {
        if(this.httpResponse != null && this.httpResponse.getStatusLine() != null) {
            return this.httpResponse.getStatusLine().getStatusCode();
        } else {
            // -1 means no response or status line was set, and it matches neither the 2xx range
            // nor 401.
            return -1;
        }
    }

    /**
     * Returns the "response" object from the body; a null body, text that is not JSON, or a
     * missing "response" key all give null.
     */
    public JSONObject parseResponseJson() {
        String json = this.toString();
        if(json == null)
            return null;

        try {
            JSONObject jobj = new JSONObject(json).getJSONObject("response");
            return jobj;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isSuccess() {
        return (this.httpResponse != null && this.getStatusCode() >= 200 && this.getStatusCode() <= 299);
    }
    @Override
    public String toString() {
        return body;
    }
}
