/*
 * Shared Robolectric fixture for app-level tests. Before each test it resets static singletons and
 * animations, builds a JSON data set of one user with two devices and four messages, writes it to
 * a temp file, starts the server on a free port and points the application's endpoint at it. After
 * each test it cancels the main screen's query timer, stops the server and deletes the file.
 * Subclasses may edit data and call saveData before logging in, then drive the screens with
 * launch, openLogin, logIn, next and the looper helpers.
 */
package com.dravatia.spot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dravatia.spot.R;
import com.dravatia.spot.TraceApplication;
import com.dravatia.spot.helpers.MessageTypeCache;
import com.dravatia.spot.helpers.ProgressHelper;
import com.dravatia.spot.helpers.SessionManager;
import com.dravatia.spot.helpers.SpotTypeRegistry;
import com.dravatia.spot.map.cluster.ClusterMarker;
import com.google.gson.JsonArray;
import com.nineoldandroids.animation.ValueAnimator;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import spotserver.ApiServer;

/**
 * Runs the app as its user does: from the manifest's launcher, through the real screens, against
 * the API replacement server in stubs/, which reads a data file this class writes with times
 * relative to the run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * These credentials match the user written into the data file, so logIn succeeds against the
     * server.
     */
    protected static final String USER = "ann";
    protected static final String PASSWORD = "secret";
    /**
     * Seconds since the epoch when the fixture is built; message times are offsets back from it,
     * so now - 7200 is two hours before the run and date filters relative to today give the same
     * result on any day.
     */
    protected final long now = System.currentTimeMillis() / 1000;

    protected Path dataFile;
    /**
     * The whole data set; edits reach the file the server reads only through saveData.
     */
    protected JsonObject data;
    /**
     * Kept so subclasses can append messages to a device with addMessage before saving.
     */
    protected JsonObject firstDevice;
    protected JsonObject secondDevice;
    protected HttpServer server;
    /**
     * Set by logIn; stopServer cancels its query timer only when it is non-null.
     */
    protected MainActivity main;

    @Before
    public void startServer() throws Exception {
        // Statics outlive a test; a new application gets a new database, so they start over.
        for (Class<?> type : new Class<?>[]{SessionManager.class, MessageTypeCache.class, SpotTypeRegistry.class}) {
            setStatic(type, "instance", null);
        }
        // Cleared along with the singletons so no dialog from an earlier test is reused.
        setStatic(ProgressHelper.class, "dialog", null);
        SessionManager.messageDetailShown = false;
        ClusterMarker.selectedMarker = null;
        // Fades left from an earlier test would keep new ones from running.
        ValueAnimator.clearAllAnimations();

        JsonObject user = new JsonObject();
        user.addProperty("userName", USER);
        user.addProperty("password", PASSWORD);
        user.addProperty("firstName", "Ann");
        user.addProperty("lastName", "Lee");
        user.addProperty("email", "ann@example.com");
        JsonArray devices = new JsonArray();
        // These ids, types and names are what the device filter page and the menu summary show.
        firstDevice = device("0-101", "SPOT3", "Ann's first device on the trail");
        secondDevice = device("0-202", "SPOTTRACE", "Van");
        devices.add(firstDevice);
        devices.add(secondDevice);
        user.add("devices", devices);
        JsonArray users = new JsonArray();
        users.add(user);
        data = new JsonObject();
        data.add("users", users);

        // Four messages with distinct keys spread in time: key 3 is ten minutes old, key 1 two
        // hours, key 2 three days and key 4 ten days, so tests can check list order and date
        // filtering by key.
        addMessage(firstDevice, "1", "OK", 40.0, -105.0, now - 7200, "At camp", null, "FACEBOOK,TWITTER");
        addMessage(firstDevice, "2", "CUSTOM", 40.5, -105.5, now - 3 * 86400, null, "Friends", null);
        addMessage(secondDevice, "3", "STATUS", 41.0, -104.0, now - 600, null, null, null);
        addMessage(secondDevice, "4", "STOP", 0, 0, now - 10 * 86400, null, null, null);

        // A temp file gives each test its own data; stopServer deletes it.
        dataFile = Files.createTempFile("spot-data", ".json");
        saveData();
        // Port 0 lets the system pick a free port, which is read back from the server address to
        // build the endpoint.
        server = ApiServer.start(0, dataFile);
        TraceApplication.getInstance().setEndpoint("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() throws Exception {
        // Cancelled before the server stops, so no scheduled query runs against a stopped server.
        if (main != null) main.cancelQueryTimer();
        server.stop(0);
        Files.deleteIfExists(dataFile);
    }

    protected static JsonObject device(String id, String type, String name) {
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", id);
        device.addProperty("deviceType", type);
        device.addProperty("deviceName", name);
        device.add("messages", new JsonArray());
        return device;
    }

    /**
     * Null optional fields are left out of the JSON, not written as null, so the server sees them
     * as absent.
     */
    protected static void addMessage(JsonObject device, String key, String type, double lat, double lon, long time,
                                     String text, String group, String social) {
        JsonObject message = new JsonObject();
        message.addProperty("publicKey", key);
        message.addProperty("messageType", type);
        message.addProperty("latitude", lat);
        message.addProperty("longitude", lon);
        message.addProperty("unixTime", time);
        if (text != null) message.addProperty("text", text);
        if (group != null) message.addProperty("groupSentTo", group);
        if (social != null) message.addProperty("socialSentTo", social);
        device.getAsJsonArray("messages").add(message);
    }

    protected void saveData() throws Exception {
        Files.write(dataFile, data.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes a static field of any visibility by reflection; throws NoSuchFieldException if the
     * class declares no field of that name.
     */
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, with the background tasks, until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms and idles the main looper before each check so posted results run;
        // after 20 seconds without the condition the assertion fails with the given text.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the given one started, built and shown as the system would. */
    protected static <T extends FragmentActivity> T next(FragmentActivity from, Class<T> type) throws InterruptedException {
        // Waits until the activity has recorded a start, takes that intent off the queue, checks
        // that it names the expected class, then builds the activity through its full setup
        // lifecycle.
        waitUntil(type.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Starts the app from the manifest's launcher intent. */
    protected SplashActivity launch() {
        Intent launcher = TraceApplication.getInstance().getPackageManager()
                .getLaunchIntentForPackage(TraceApplication.getInstance().getPackageName());
        // setup runs the splash screen's lifecycle up to visible; next or startedBy then reads the
        // activity it goes on to start.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    protected LoginActivity openLogin() throws InterruptedException {
        return next(launch(), LoginActivity.class);
    }

    protected static void type(LoginActivity login, String user, String password) {
        login.loginFormFragment.usernameField.setText(user);
        login.loginFormFragment.passwordField.setText(password);
    }

    /** Logs in on the login screen and waits on the main screen for the first sync to show. */
    protected MainActivity logIn() throws InterruptedException {
        LoginActivity login = openLogin();
        type(login, USER, PASSWORD);
        // performClick is used rather than click, so the looper is not idled here; next does the
        // waiting.
        login.loginFormFragment.loginButton.performClick();
        main = next(login, MainActivity.class);
        waitForSync();
        return main;
    }

    /**
     * The sync is done once onComplete has scheduled the next one; it then starts a resync, so the
     * wait holds until no resync runs twice in a row.
     */
    protected void waitForSync() throws InterruptedException {
        // The short sleep before each pass lets background work begin before the condition is
        // checked; the second pass catches a resync that starts after the first pass saw
        // everything idle.
        for (int i = 0; i < 2; i++) {
            Thread.sleep(30);
            waitUntil("the sync and resync", () -> main.queryRunner != null && !main.queryRunner.isRunning()
                    && main.syncTimer != null && !main.resyncRunning);
        }
    }

    /**
     * Lets the map regroup its markers at the zoom it moved to: ClusterManager waits 500 ms on the
     * looper and also measures 500 ms of real time.
     */
    protected static void regroupMarkers() throws InterruptedException {
        // The sleep covers the real-time check and idleFor moves the looper clock past the posted
        // delay; 600 ms clears both 500 ms thresholds.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The screen shown over the map, or null. */
    protected Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static String text(View parent, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has that id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void click(View view) {
        // Fails when the view has no click listener, since performClick then returns false; the
        // looper is idled so the click's posted effects run.
        assertTrue(view.performClick());
        idle();
    }
}
