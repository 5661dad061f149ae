package com.dravatia.spot.sync;

import app.spot.ApiResponse;

/**
 * Represents the action to take depending on the current state of the sync task.
 */
class SyncActionTask implements Runnable {
    /**
     * A reference to the sync controller.
     */
    final SyncController controller;
    /**
     * A reference to the response from the server.
     */
    final ApiResponse response;

    SyncActionTask(SyncController controller, ApiResponse response) {
        this.controller = controller;
        this.response = response;
    }

    @Override
    public void run() {
        // The handler is picked from the controller's state when this task runs on its own thread.
        // In the Done state the response is ignored and the controller is reset.
        switch (controller.state) {
            case AuthorizeUser:
                controller.handleAuthorization(response);
                break;
            case GetUserDevices:
                controller.handleDevicesResponse(response);
                break;
            case GetDeviceMessages:
                controller.handleMessagesResponse(response);
                break;
            case Done:
                controller.reset();
                break;
        }
    }
}
