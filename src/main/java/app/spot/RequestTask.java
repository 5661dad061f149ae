/*
 * Runs one REST call off the UI thread and hands the result back on it. doInBackground picks the
 * RestClient verb from requestType and stores the raw response in an ApiResponse. onPostExecute
 * then logs the request and passes that ApiResponse and the request id to SpotApi.notifyResult.
 * Because the response object is created along with the task, even a failed call delivers a
 * non-null ApiResponse.
 */
package app.spot;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;

import org.apache.http.HttpResponse;

class RequestTask extends AsyncTask<String, Integer, String> {
    private ApiResponse response = new ApiResponse();
    final SpotApi api;
    final int requestType;
    final String path;
    final HashMap params;
    final int requestId;
    final ResponseCallback callback;

    RequestTask(SpotApi api, int requestType, String path, HashMap params, int requestId, ResponseCallback callback) {
        this.api = api;
        this.requestType = requestType;
        this.path = path;
        this.params = params;
        this.requestId = requestId;
        this.callback = callback;
    }
    @Override
    protected String doInBackground(String... params) {
        try{

            HttpResponse res = null;
            // Types 1 to 4 match SpotApi.toVerb; any other value leaves res null, setResponse then
            // keeps every field null, and getStatusCode reports -1.
            switch (requestType) {
                case 1: // GET
                    res = api.client.get(path, api.username, api.password);
                    break;
                case 2: // PUT
                    res = api.client.put(path, api.username, api.password, this.params);
                    break;
                case 3: // POST
                    res = api.client.post(path, api.username, api.password, this.params);
                    break;
                case 4: // DELETE
                    res = api.client.delete(path, api.username, api.password);
                    break;
            }
            response.setResponse(res);


        }catch(Exception e){
            // Network and parse failures are printed and swallowed; onPostExecute still runs and
            // delivers whatever state the response reached.
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onPostExecute(String result) {
        Log.e("FindMeSpot", "---------------------------------------------");
        api.logRequest(path, requestType, this.params);
        Log.e("FindMeSpot", "Status Code : " + response.getStatusCode());
        Log.e("FindMeSpot", ""+ response.toString());
        Log.e("FindMeSpot", "---------------------------------------------");
        api.notifyResult(response,requestId,callback);
    }
}
