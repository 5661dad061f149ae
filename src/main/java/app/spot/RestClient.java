/*
 * Sends GET, PUT, POST and DELETE requests to paths appended to a fixed base URL, adding HTTP
 * Basic auth when both credentials are given. Each call builds a fresh DefaultHttpClient with its
 * own connection manager, which uses plain sockets for http and TlsSocketFactory for https. PUT
 * and POST bodies are the given map encoded as a UTF-8 form; if that encoding fails, the method
 * returns null without sending anything.
 */
package app.spot;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerPNames;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class RestClient {
    /**
     * Paths are concatenated to this directly, so the base must end with a trailing slash when
     * paths such as "user/x/device" lack a leading one.
     */
    private String baseUrl = "";
    /**
     * Turns the map into name-value pairs in the map's iteration order; a null map gives an empty
     * list, and so an empty form body.
     */
    private List<NameValuePair> buildParams(HashMap<String, String> params) {
        List<NameValuePair> apiParams = new ArrayList<NameValuePair>();
        if(params != null) {
            Iterator<String> keys = params.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                apiParams.add(new BasicNameValuePair(key, params.get(key)));
            }
        }
        return apiParams;
    }
    public RestClient(String baseUrl) {
        this.baseUrl = baseUrl;

    }
    private HttpResponse execute(HttpRequestBase req, String path, String username, String password) throws IOException {
        DefaultHttpClient client = createClient();
        // URI.create throws IllegalArgumentException if the joined string is not a valid URI, e.g.
        // when the path holds an unencoded space.
        req.setURI(URI.create(baseUrl + path));

        if(username != null && password != null) {
            // Joins the credentials as user:password, takes the bytes in the platform default
            // charset, and Base64-encodes them without line breaks, as the Basic scheme expects.
            String base64EncodedCredentials = "Basic " + Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
            req.setHeader("Authorization", base64EncodedCredentials);
        }


        // Non-2xx statuses are returned as responses, not thrown; only I/O failures raise
        // IOException.
        return client.execute(req);
    }
    private DefaultHttpClient createClient() {

        //Setup the Scheme registry
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", new TlsSocketFactory(), 443));

        HttpParams httpParams = null;
        //begin the http params
        httpParams = new BasicHttpParams();
        // Allows up to 30 connections in total and 30 per route.
        httpParams.setParameter(ConnManagerPNames.MAX_TOTAL_CONNECTIONS, 30);
        httpParams.setParameter(ConnManagerPNames.MAX_CONNECTIONS_PER_ROUTE, new ConnPerRouteBean(30));
        // Expect: 100-continue is off, so PUT and POST bodies are sent without waiting for an
        // interim response.
        httpParams.setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, Boolean.FALSE);
        // A zero connection-manager timeout and a zero socket read timeout both mean waiting with
        // no limit.
        httpParams.setParameter("http.connection-manager.timeout", 0);
        httpParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 0);
        HttpProtocolParams.setVersion(httpParams,HttpVersion.HTTP_1_1);
        //done with the http params


        //Setup the connection manager to use our Scheme registry
        ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

        DefaultHttpClient httpClient = new DefaultHttpClient(connectionManager, httpParams);
        return httpClient;
    }
    /**
     * Returns false only when UTF-8 is reported as unsupported; post and put then skip the request
     * and return null.
     */
    private boolean attachForm(HttpEntityEnclosingRequestBase request, HashMap<String,String> params) {
        List<NameValuePair> apiParams = buildParams(params);
        try {
            UrlEncodedFormEntity encodedData = new UrlEncodedFormEntity(apiParams,"UTF-8");
            request.setEntity(encodedData);
            request.setHeader("Content-type", "application/x-www-form-urlencoded");
            return true;
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }
    public HttpResponse delete(String path, String username, String password) throws IOException {
        HttpDelete delete = new HttpDelete();
        delete.setHeader("Content-type", "application/json");
        return execute(delete,path,username,password);
    }

    public HttpResponse post(String path, String username, String password, HashMap<String,String> params) throws IOException {
        HttpPost post = new HttpPost();
        if(attachForm(post,params))
            return execute(post,path,username,password);
        else
            return null;

    }

    public HttpResponse get(String path, String username, String password) throws IOException {
        HttpGet get = new HttpGet();
        return execute(get, path,username,password);
    }

    public HttpResponse put(String path, String username, String password, HashMap<String, String> params) throws IOException {
        HttpPut put = new HttpPut();
        if(attachForm(put,params))
            return execute(put,path,username,password);
        else
            return null;
    }

}
