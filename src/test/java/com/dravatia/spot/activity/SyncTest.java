package com.dravatia.spot.activity;

import static org.junit.Assert.assertEquals;

import com.dravatia.spot.database.Message;

import org.junit.Test;

public class SyncTest extends AppTestBase {
    @Test
    public void loginSyncsDevicesAndMessages() throws Exception {
        logIn();
        assertEquals(4, main.messageAdapter.getItemCount());
    }
}
