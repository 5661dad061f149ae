/*
 * Builds paths for the user, device and message endpoints and runs each as an asynchronous
 * RequestTask. Each public call returns an int request id at once and later calls the given
 * ResponseCallback with that same id. The id is the hash of the path, so identical calls share an
 * id. RequestTask reads the client and credentials from this object's fields when its background
 * work runs.
 */
package app.spot;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;

public class SpotApi {
    RestClient client;
    String username, password;

    /**
     * Builds a one-off SpotApi and logs in with the given credentials, returning the login request
     * id, or -1 if encoding failed.
     */
    public static int authenticate(String username, String password, String baseUrl, ResponseCallback callback) {
        SpotApi api = new SpotApi(username,password,baseUrl);
        return api.loginWithCredentials(callback);
    }

    private void dispatch(int requestType, int requestId, String path, ResponseCallback callback) {
        startTask(requestType,requestId,path,null,callback);
    }

    /**
     * AsyncTask.execute must be called on the UI thread for onPostExecute to run there;
     * RequestTask ignores the string argument.
     */
    private void startTask(int requestType, int requestId, String path, HashMap params, ResponseCallback callback) {
        RequestTask rt = new RequestTask(this,requestType,path, params,requestId,callback);
        rt.execute("");
    }

    /**
     * A null response is replaced by an empty one so callbacks receive an object; with a null
     * callback the result is dropped.
     */
    void notifyResult(ApiResponse response, int requestId, ResponseCallback callback) {
        if(callback != null) {
            if(response == null)
                response = new ApiResponse();
            callback.onResult(response,requestId);
        }
    }

    // 1 = GET, 2 = PUT, 3 = POST, 4 = DELETE
    private String toVerb(int requestType) {
        switch (requestType) {
            case 1:
                return "GET";
            case 2:
                return "PUT";
            case 3:
                return "POST";
            case 4:
                return "DELETE";
            default:
                return null;
        }
    }
    private void initClient(String baseUrl) {
        this.client = new RestClient(baseUrl);
    }

    void logRequest(String path, int requestType, HashMap params) {
        // keep the password query value out of the log
        String loggedPath = path.replaceAll("password=[^&]*", "password=***");
        Log.e("FindMeSpot", this.toVerb(requestType) + " : " + loggedPath);
        if(params != null) {
            for(Object key : params.keySet()) {
                Log.e("Param:", (String)key + " : " + (String)params.get(key));
            }
        }
    }


    public int getDevices(ResponseCallback callback) {
        String url = "user/" + username+"/device";
        // The request id is the path's hash code, e.g. repeated getDevices calls for the same user
        // return the same id.
        int reqId = url.hashCode();
        dispatch(1,reqId,url,callback);
        return reqId;
    }

    public int login(String username, String password, ResponseCallback callback) {
        try {
            // Both values are URL-encoded as UTF-8 so characters such as & or spaces cannot break
            // the path or query; the password goes as a query value, which logRequest masks.
            String url = "public/user/" + java.net.URLEncoder.encode(username,"utf-8") + "?password=" +java.net.URLEncoder.encode(password,"utf-8");
            int reqId = url.hashCode();
            dispatch(1,reqId,url,callback);
            return reqId;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // -1 signals that encoding failed and no request was dispatched.
        return -1;
    }

    public int getMessagesBetween(String deviceId, Date startDate, Date endDate, ResponseCallback callback) {
        // Dates are sent as whole Unix seconds, e.g. a Date at 1500 ms becomes 1.
        String url = "device/"+deviceId + "/message?startDate=" + (startDate.getTime()/1000) + "&endDate=" + (endDate.getTime()/1000);
        int reqId = url.hashCode();
        dispatch(1,reqId,url,callback);
        return reqId;
    }

    public int getMessages(String deviceId, boolean latestOnly, ResponseCallback callback) {
        String mode = (latestOnly ? "LATESTONLY" : "ALL");
        // deviceId is inserted without encoding, so it must already be safe inside a path.
        String url = "device/"+deviceId + "/message?mode=" + mode;
        int reqId = url.hashCode();
        dispatch(1,reqId,url,callback);
        return reqId;
    }


    public SpotApi(String username, String password, String baseUrl) {
        initClient(baseUrl);
        setCredentials(username,password);
    }

    public void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public int loginWithCredentials(ResponseCallback callback) {
        return login(this.username,this.password,callback);
    }
}
