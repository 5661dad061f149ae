/*
 * Checks the sync against the fixture server data: storing devices and messages, fetching new ones
 * on a tap and on the timer, retrying a failed request, skipping a message with no public key, a
 * user with no devices, how messages show in the list, on the map and in the popup, the list's
 * fades, and auto-delete at the resync. waitForList and settle both move time on through tick,
 * which advances the main looper's clock by the real time since lastTick. openMain must set
 * lastTick before the first tick, or the first advance would be measured from zero.
 */
package com.dravatia.spot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatia.spot.R;
import com.dravatia.spot.database.AppSettings;
import com.dravatia.spot.database.Device;
import com.dravatia.spot.database.Filter;
import com.dravatia.spot.database.Message;
import com.dravatia.spot.map.cluster.MarkerOptionsFactory;
import com.dravatia.spot.sync.SyncController;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SyncTest extends AppTestBase {
    /**
     * Real time, in milliseconds, up to which the main looper's clock has been moved on.
     */
    private long lastTick;

    @Test
    public void syncStoresDevicesAndMessagesAndFetchesNewOnesOnRefreshAndTimer() throws Exception {
        openMain();
        waitForList("3", "1", "2", "4");
        List<String> names = new ArrayList<>();
        // The user's filter lists both devices, in this order.
        for (Device device : Device.findForFilter(Filter.findForUser(main.getSession()), true)) names.add(device.getName());
        assertEquals(Arrays.asList("Ann's first device on the trail", "Van"), names);
        // The default refresh interval is 5 minutes: 300000 ms.
        assertEquals(5 * 60 * 1000, AppSettings.findForUser(main.getSession()).getRefreshInterval());
        assertNotNull(main.syncTimer);

        // One message timed after the last sync, one before it: only the range since the last sync is asked for.
        addMessage(secondDevice, "5", "STATUS", 42.0, -100.0, System.currentTimeMillis() / 1000, null, null, null);
        // "6" is an hour old, earlier than the last sync, so waitForList below expects "5" but
        // never "6".
        addMessage(firstDevice, "6", "OK", 42.0, -101.0, now - 3600, null, null, null);
        saveData();
        // Set before the tap, so the sync the tap starts schedules the next one 3 s later.
        setRefreshInterval(3000);
        View refresh = main.refreshButton.findViewById(R.id.button);
        click(refresh);
        SyncController byTap = main.queryRunner;
        assertTrue(byTap.isRunning());
        assertEquals(View.VISIBLE, main.refreshButton.findViewById(R.id.progressBar).getVisibility());
        click(refresh);
        assertSame("a tap while a sync runs is ignored", byTap, main.queryRunner);
        waitForList("5", "3", "1", "2", "4");
        assertEquals(View.GONE, main.refreshButton.findViewById(R.id.progressBar).getVisibility());

        // The tap's sync scheduled the next one after the user's interval, now 3 s: it brings "7" with no tap.
        addMessage(firstDevice, "7", "OK", 42.0, -102.0, System.currentTimeMillis() / 1000 + 1, null, null, null);
        saveData();
        // The 5-minute interval is restored after the 3 s sync was scheduled; that sync still
        // brings "7".
        setRefreshInterval(5 * 60 * 1000);
        waitForList("7", "5", "3", "1", "2", "4");
    }

    @Test
    public void failedMessageRequestIsAskedAgainInFullOnTheNextSync() throws Exception {
        JsonObject broken = secondDevice.getAsJsonArray("messages").get(0).getAsJsonObject();
        broken.remove("unixTime"); // the server fails on the Van's messages
        saveData();
        openMain();
        // Only the first device's messages are stored.
        waitForList("1", "2");

        // With the time restored, the next tap must ask for the Van's messages in full, since "4"
        // is ten days old.
        broken.addProperty("unixTime", now - 600);
        saveData();
        click(main.refreshButton.findViewById(R.id.button));
        waitForList("3", "1", "2", "4");
    }

    @Test
    public void messageWithoutPublicKeyIsSkippedWhileTheOthersAreStored() throws Exception {
        addMessage(secondDevice, "5", "STATUS", 42.0, -100.0, now - 60, null, null, null);
        // Index 2 is the "5" just added, so "5" is the message left out of the list.
        secondDevice.getAsJsonArray("messages").get(2).getAsJsonObject().remove("publicKey");
        saveData();
        openMain();
        waitForList("3", "1", "2", "4");
    }

    @Test
    public void syncOfAUserWithNoDevicesCompletes() throws Exception {
        data.getAsJsonArray("users").get(0).getAsJsonObject().add("devices", new JsonArray());
        saveData();
        logIn(); // waits for the completed sync to schedule the next one
        assertEquals(View.GONE, main.refreshButton.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void syncShowsFilteredMessagesNewestFirstInListMapAndPopup() throws Exception {
        // "5" lies next to "1" and is the newest at two minutes old; the patterns below allow 2 to
        // 4 minutes for the test's own running time.
        addMessage(firstDevice, "5", "OK", 40.00001, -105.00001, now - 120, null, null, null);
        saveData();
        openMain();
        waitForList("5", "3", "1", "2", "4");

        View popup = main.findViewById(R.id.messageInoWindowLayout);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals(R.drawable.checkin_marker, resId(((ImageView) popup.findViewById(R.id.imgLoc)).getDrawable()));
        assertEquals("Check In", text(popup, R.id.topText));
        assertEquals(" - Ann's first device o...", text(popup, R.id.deviceText));
        assertTrue(text(popup, R.id.bottomText).matches("[234] minutes ago"));
        assertEquals(R.drawable.round_corner_checkin_background, resId(popup.getBackground()));

        // At the restored zoom 3, "5", "1" and "2" share a cluster; "4" has no location.
        List<String> titles = new ArrayList<>();
        for (Marker marker : main.mapFragment.getMap().getMarkers()) {
            titles.add(marker.getTitle());
            Message message = Message.findByPublicKey(marker.getTitle());
            // assertSame means the factory hands back the very object the marker holds: iconFor
            // for the cluster shown as "5", bitmapFor for "3".
            assertSame(marker.getTitle().equals("5") ? MarkerOptionsFactory.iconFor(message)
                    : MarkerOptionsFactory.bitmapFor(message), marker.getIcon());
        }
        assertEquals(Arrays.asList("5", "3"), titles);

        click(main.listButton);
        // settle lets the list's fade finish before its rows are read.
        settle();
        RecyclerView list = main.messageListFragment.getView().findViewById(R.id.listView);
        View row = list.getChildAt(0);
        assertEquals(R.drawable.ic_spot20_spotapp_icon_message_checkin_circle,
                resId(((ImageView) row.findViewById(R.id.message_type_icon)).getDrawable()));
        assertEquals("Check In", text(row, R.id.topText));
        assertTrue(text(row, R.id.dateText).matches("[234] minutes ago"));
        assertEquals("Ann's first device on the trail", text(row, R.id.bottomText));
        assertEquals("Van", text(list.getChildAt(1), R.id.bottomText));
    }

    @Test
    public void listButtonFadesTheListInAndMapButtonFadesItOut() throws Exception {
        openMain();
        waitForList("3", "1", "2", "4");
        View list = main.messageListFragment.getView();
        // The list starts out gone, with the map in view.
        assertEquals(View.GONE, list.getVisibility());

        click(main.listButton);
        settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1f, list.getAlpha(), 0.01f);
        // While a view is shown, its own button is disabled and the other one is enabled.
        assertFalse(main.listButton.isEnabled());
        assertTrue(main.mapButton.isEnabled());

        click(main.mapButton);
        settle();
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(main.listButton.isEnabled());
        assertFalse(main.mapButton.isEnabled());
    }

    @Test
    public void resyncAutoDeletesByQuantityAndByAge() throws Exception {
        // 102 messages: the 98 added are two days old, "2" three days and "4" ten days.
        List<String> keys = new ArrayList<>(Arrays.asList("3", "1"));
        for (int i = 0; i < 98; i++) {
            // "e0" is two days old, and each later one is a minute older, so they keep their order
            // after "3" and "1".
            addMessage(firstDevice, "e" + i, "OK", 40.0, -105.0, now - 2 * 86400 - i * 60, null, null, null);
            keys.add("e" + i);
        }
        saveData();
        openMain(); // no auto-delete method is set yet
        // "2" and "4" are older than every added message, so they come last.
        keys.addAll(Arrays.asList("2", "4"));
        waitForList(keys.toArray(new String[0]));

        AppSettings settings = AppSettings.findForUser(main.getSession());
        settings.setAutoDeleteMethod(2);
        settings.setAutoDeleteQuantity(100);
        settings.update();
        click(main.refreshButton.findViewById(R.id.button));
        // Keeping 100 of the 102 messages drops the two oldest, "2" and "4".
        waitForList(keys.subList(0, 100).toArray(new String[0]));
        assertNull(Message.findByPublicKey("4"));

        settings.setAutoDeleteMethod(1);
        // 86400 s is one day, so every two-day-old "e" message goes, leaving "3" and "1".
        settings.setAutoDeleteInterval(86400);
        settings.update();
        click(main.refreshButton.findViewById(R.id.button));
        waitForList("3", "1");
        assertNull(Message.findByPublicKey("e0"));
    }

    private void setRefreshInterval(long millis) {
        AppSettings settings = AppSettings.findForUser(main.getSession());
        settings.setRefreshInterval(millis);
        settings.update();
    }

    /**
     * Logs in on the real form and opens the main screen, whose sync the caller waits for with
     * waitForList: its clock runs, unlike the base's waits, so delayed work runs when it would.
     */
    private void openMain() throws InterruptedException {
        LoginActivity login = openLogin();
        type(login, USER, PASSWORD);
        click(login.loginFormFragment.loginButton);
        main = next(login, MainActivity.class);
        // tick measures its first advance from this moment.
        lastTick = System.currentTimeMillis();
    }

    /** Waits until the list holds these messages, in this order, and no resync runs. */
    private void waitForList(String... keys) throws InterruptedException {
        // The wait is limited to 20 s of real time.
        long end = System.currentTimeMillis() + 20000;
        // A null from shownKeys never equals the list, so a swap in progress just loops again.
        while (main.resyncRunning || !Arrays.asList(keys).equals(shownKeys())) {
            assertTrue("timed out waiting for the list " + Arrays.toString(keys), System.currentTimeMillis() < end);
            tick();
        }
    }

    /** Moves the main looper's clock on by the real time since the last tick, so delayed work runs when it would. */
    private void tick() throws InterruptedException {
        // The sleep makes real time pass between ticks.
        Thread.sleep(10);
        long time = System.currentTimeMillis();
        // Runs the main-looper tasks that fall due within the real time that has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(time - lastTick));
        lastTick = time;
    }

    private List<String> shownKeys() {
        List<String> keys = new ArrayList<>();
        try {
            for (int i = 0; i < main.messageAdapter.getItemCount(); i++) keys.add(main.messageAdapter.getMessage(i).getPublicKey());
        } catch (IndexOutOfBoundsException e) {
            // Returning null makes waitForList tick again instead of failing.
            return null; // a resync swapped the list meanwhile
        }
        return keys;
    }

    /** Lets 0.7 s pass, so the 333 ms fades end. */
    private void settle() throws InterruptedException {
        // Keeps ticking until 700 ms of real time have passed.
        for (long end = System.currentTimeMillis() + 700; System.currentTimeMillis() < end; ) tick();
    }

    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
