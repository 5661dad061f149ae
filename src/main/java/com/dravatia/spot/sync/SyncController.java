package com.dravatia.spot.sync;

import android.util.Log;

import app.spot.ApiResponse;
import app.spot.ResponseCallback;
import app.spot.SpotApi;

import com.dravatia.spot.TraceApplication;
import com.dravatia.spot.database.Device;
import com.dravatia.spot.database.Message;
import com.dravatia.spot.database.User;
import com.dravatia.spot.helpers.SessionManager;
import com.dravatia.spot.parser.DeviceParser;
import com.dravatia.spot.parser.MessageParser;
import com.dravatia.spot.parser.UserParser;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Handles the process of synchronizing messages between the client and the server. The steps of
 * which are as follows:
 * <ul>
 * <li>Authorize, to acquire an auth token.</li>
 * <li>Get user devices.</li>
 * <li>Get device messages.</li>
 * </ul>
 *
 * The process terminates if at any point the callback wishes to terminate.
 */
public class SyncController implements ResponseCallback {
    /**
     * The user that we are syncing data for.
     */
    private User user;
    /**
     * A reference to the API for performing external requests.
     */
    private SpotApi client;
    /**
     * The status of the sync process.
     */
    SyncState state;
    /**
     * A list of device parsed from a previous GetUserDevices request.
     */
    private ArrayList<Device> devices;
    /**
     * The index of the device currently being synced.
     */
    private int deviceIndex;
    /**
     * The callback to execute on success/failure.
     */
    private SyncCallback callback;

    /**
     * Constructs new instance with the user and callback.
     *
     * @param user     The user we are syncing data for.
     * @param callback The callback to execute on success/failure.
     */
    public SyncController(User user, SyncCallback callback) {
        this.user = user;
        this.client = new SpotApi(user.getUsername(), user.getPassword(),
                TraceApplication.getInstance().getEndpoint());
        this.callback = callback;
    }

    /**
     * Handles the response to an authorization request.
     */
    void handleAuthorization(ApiResponse response) {
        User u = null;
        boolean result = true;
        // A user is parsed only from a successful response without an error.
        if (response.isSuccess() && !response.hasError()) {
            JSONObject json = response.parseResponseJson();
            u = UserParser.parseUser(json);
        }
        if(callback != null) {
            // An unsuccessful login goes to onFailure, which leaves result true, so the sync still
            // advances. With no callback it also always advances.
            if(!response.isSuccess()) {
                callback.onFailure(response);
            } else
                result = callback.onResult(response, (u != null), u);
        }
        if(result) { advance(); }
    }
    /**
     * Dispatches a GetDeviceMessages request for the specified device.
     *
     * @param device The device to perform the request on.
     */
    private void requestDeviceMessages(Device device) {
        // The device key is "0-" followed by pk, so a pk of 42 gives "0-42".
        String deviceKey = "0-" + device.getPk();
        long lastSync = device.getLastSync();
        // A lastSync of 0 means the device was never synced, so all messages are requested.
        // Otherwise only the range from the last sync until now is requested.
        if (lastSync == 0) {
            client.getMessages(deviceKey, false, this);
        } else {
            Date lastSyncDate = new Date(lastSync);
            Date now = new Date();
            client.getMessagesBetween(deviceKey, lastSyncDate, now, this);
        }
    }
    /**
     * Handle a response to a previous getMessages request.
     */
    final void handleMessagesResponse(ApiResponse response) {
        ArrayList<Message> messages = null;
        boolean result = true;
        // currentDevice switches state to Done when deviceIndex is past the end of the list.
        Device device = currentDevice();
        if (response.isSuccess() && !response.hasError()) {
            messages = MessageParser.parseMessageList(response.getJson(), device);
            if (messages != null) {
                // lastSync moves forward only when parsing succeeded, so after a failed response
                // the next sync asks for the same range again.
                device.setLastSync(new Date().getTime());
                if(device.update())
                {
                    Log.e("Device", "Was Saved");
                }
            }
        }

        if(callback != null)
        {
            result = callback.onResult(response, (messages != null), messages);
        }

        // nextState stays on GetDeviceMessages until deviceIndex reaches the list size, then moves
        // to Done.
        if(result) {
            deviceIndex++;
            advance();
        }
    }
    /**
     * Handles parsing the result from a GetUserDevices request.
     */
    final void handleDevicesResponse(ApiResponse response) {
        ArrayList<Device> devices = null;
        boolean result = true;
        if (response.isSuccess() && !response.hasError()) {
            devices = DeviceParser.parseDevices(response.getJson(), user);
        }
        // When the callback returns false the state stays at GetUserDevices and nothing further is
        // dispatched.
        if(callback != null) result = callback.onResult(response, (devices != null), devices);
        if(result) {
            this.devices = devices;
            deviceIndex = 0;
            advance();
        }
    }
    /**
     * Gets the current device.
     *
     * @return The current device or <code>null</code> if one cannot be found.
     */
    private Device currentDevice() {
        // Reaching the end of the list also switches state to Done as a side effect.
        if (devices != null && deviceIndex < devices.size()) {
            return devices.get(deviceIndex);
        }
        state = SyncState.Done;
        return null;
    }

    /**
     * Does the final sync task cleanup code.
     */
    final void reset() {
        this.devices = null;
        deviceIndex = 0;
        callback.onComplete();
    }
    /**
     * Gets the next state based on the current state.
     *
     * @return The next state in the sync process.
     */
    private SyncState nextState() {
        // Done and an unset state both lead back to AuthorizeUser.
        switch (state) {
            case AuthorizeUser:
                return SyncState.GetUserDevices;
            case GetUserDevices:
                return SyncState.GetDeviceMessages;
            case GetDeviceMessages:
                return devices != null && deviceIndex < devices.size() ? SyncState.GetDeviceMessages : SyncState.Done;
            default:
                return SyncState.AuthorizeUser;
        }
    }
    /**
     * Executes a sync task based on the current state.
     */
    private void dispatchState() {
        switch (state) {
            case AuthorizeUser:
                client.loginWithCredentials(this);
                break;
            case GetUserDevices:
                client.getDevices(this);
                break;
            case GetDeviceMessages:
                Device device = currentDevice();
                // With no device left, user and client are cleared, so this instance dispatches no
                // further request, and reset reports completion. State is already Done from
                // currentDevice.
                if (device == null) {
                    user.setAuthenticated(true);
                    clear();
                    reset();
                } else {
                    user.setAuthenticated(false);
                    requestDeviceMessages(device);
                }
                break;
            case Done:
                reset();
                break;
        }
    }
    /**
     * Advances the sync process to the next state.
     */
    private void advance() {
        state = nextState();
        dispatchState();
    }

    @Override
    public void onResult(ApiResponse response, int tag) {
        // Stop on an unauthorized response
        if(response.isUnauthorized()) {
            state = SyncState.Done;
            SessionManager.handleUnauthorized();
            return;
        }

        // Kill the process if we don't have devices.
        if (response.hasError() && state == SyncState.GetUserDevices) {
            state = SyncState.Done;
            clear();
            reset();
            return;
        }

        // Each response gets its own thread, and the task reads state only when that thread runs.
        Thread t = new Thread(new SyncActionTask(this, response));
        t.start();
    }

    /**
     * state is null before start, and that also counts as running.
     */
    public boolean isRunning() {
        return state != SyncState.Done;
    }

    /**
     * Always restarts from AuthorizeUser, replacing any earlier state.
     */
    public void start() {
        state = SyncState.AuthorizeUser;
        dispatchState();
    }

    /**
     * After this the instance has no user or client, so a later dispatch has nothing to send
     * requests with.
     */
    public void clear() {
        user = null;
        client = null;
    }

    public enum SyncState {
        AuthorizeUser,
        GetUserDevices,
        GetDeviceMessages,
        Done
    }

    public interface SyncCallback {
        /**
         * Called when the sync task has handled a response from the server during
         * the synchronization process.
         *
         * @param response The response from the server.
         * @return <code>true</code> to continue the syncing process or <code>false</code>
         * to terminate the process.
         */
        boolean onResult(ApiResponse response, boolean success, Object data);
        /**
         * Called only for an unsuccessful login response.
         */
        void onFailure(ApiResponse response);
        void onComplete();
    }
}
