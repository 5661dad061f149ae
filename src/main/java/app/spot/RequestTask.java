package app.spot;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;

import org.apache.http.HttpResponse;

/**
 * Runs one REST call off the UI thread and reports the result on the UI thread through
 * onPostExecute.
 */
class RequestTask extends AsyncTask<String, Integer, String> {
    private ApiResponse response = new ApiResponse();
    final SpotApi outer;
    final int requestType;
    final String path;
    final HashMap params;
    final int requestId;
    final ResponseCallback callback;

    RequestTask(SpotApi outer, int requestType, String path, HashMap params, int requestId, ResponseCallback callback) {
        this.outer = outer;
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
            // Codes match SpotApi.toVerb. Any other code leaves res null, so the response reports
            // status -1.
            switch (requestType) {
                case 1: // GET
                    res = outer.client.get(path, outer.username, outer.password);
                    break;
                case 2: // PUT
                    res = outer.client.put(path, outer.username, outer.password, this.params);
                    break;
                case 3: // POST
                    res = outer.client.post(path, outer.username, outer.password, this.params);
                    break;
                case 4: // DELETE
                    res = outer.client.delete(path, outer.username, outer.password);
                    break;
            }
            response.setResponse(res);


        }catch(Exception e){
            // Any failure leaves response unset, so the callback still fires, with status -1.
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onPostExecute(String result) {
        Log.e("FindMeSpot", "---------------------------------------------");
        outer.logRequest(path, requestType, this.params);
        Log.e("FindMeSpot", "Status Code : " + response.getStatusCode());
        Log.e("FindMeSpot", ""+ response.toString());
        Log.e("FindMeSpot", "---------------------------------------------");
        // The callback always runs, even after a failure, so callers must check isSuccess.
        outer.notifyResult(response,requestId,callback);
    }
}
