/*
 * Checks the session jobs of the main screen: logging out from the settings menu, being logged out
 * when the server refuses the stored credentials, showing the no-internet screen instead of
 * syncing, and back closing screens over the map before it moves the task back. Each test logs in,
 * acts through the views, then checks the activity started next, SessionManager's user or the top
 * fragment. settle and controlsShown are used together: the fades must run to their end before the
 * controls' visibility and alpha mean anything.
 */
package com.dravatia.spot.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dravatia.spot.R;
import com.dravatia.spot.database.User;
import com.dravatia.spot.fragment.NoInternetFragment;
import com.dravatia.spot.helpers.SessionManager;
import com.dravatia.spot.sync.SyncController;

import org.junit.Test;

import java.time.Duration;

public class SessionJobsTest extends AppTestBase {
    private void logOutFromMenu() {
        click(main.findViewById(R.id.displaySettingsButton));
        ListView menu = (ListView) main.findViewById(R.id.options);
        // Row 4 is Log Out. performItemClick needs a row view, so the adapter builds one.
        menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, 4);
        idle();
    }

    /** Lets the controls' fades run to their end. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private boolean controlsShown() {
        // Both conditions must hold, so controls still fading in count as not shown.
        return main.controlsLayout.getVisibility() == View.VISIBLE && main.controlsLayout.getAlpha() == 1f;
    }

    @Test
    public void logOutOpensLoginAndNextStartHasNoUser() throws Exception {
        logIn();
        logOutFromMenu();
        assertNotNull(next(main, LoginActivity.class));
        assertNull(SessionManager.getInstance().getUser());

        // Clearing the singleton stands for a new process, so the next launch reads the stored
        // session afresh; with no user kept, it goes to login again.
        setStatic(SessionManager.class, "instance", null);
        MainActivity restarted = next(launch(), MainActivity.class);
        assertNull(SessionManager.getInstance().getUser());
        assertNotNull(next(restarted, LoginActivity.class));
    }

    @Test
    public void refusedCredentialsLogOutAndScramblePassword() throws Exception {
        logIn();
        // Changing the password on the server side makes the stored credentials fail on the sync
        // the refresh tap starts.
        data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("password", "changed");
        saveData();
        click(main.refreshButton.findViewById(R.id.button));
        assertNotNull(next(main, LoginActivity.class));
        assertNull(SessionManager.getInstance().getUser());
        String stored = User.findByUsername(USER).getPassword();
        // The stored password is replaced by a different, non-empty value rather than cleared.
        assertNotEquals(PASSWORD, stored);
        assertFalse(stored.isEmpty());
    }

    @Test
    public void noInternetShowsScreenInsteadOfSyncing() throws Exception {
        logIn();
        // The current controller is kept so that assertSame can later show that no new sync was
        // created.
        SyncController lastSync = main.queryRunner;
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network the shadow knows is marked disconnected.
        for (NetworkInfo network : connectivity.getAllNetworkInfo())
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        click(main.refreshButton.findViewById(R.id.button));
        assertTrue(top() instanceof NoInternetFragment);
        assertTrue(top().getView().isShown());
        assertSame(lastSync, main.queryRunner);
    }

    @Test
    public void backClosesScreensOverMapThenMovesTaskBack() throws Exception {
        logIn();
        View popup = main.findViewById(R.id.messageInoWindowLayout);
        // The popup appears only once the first sync has listed messages.
        waitUntil("the popup", () -> popup.getVisibility() == View.VISIBLE);
        // The popup, the filter button and the settings button each open a screen over the map
        // that hides the controls; back closes it and brings them back.
        for (int button : new int[]{R.id.messageInoWindowLayout, R.id.displayFilterButton, R.id.displaySettingsButton}) {
            click(main.findViewById(button));
            settle();
            assertNotNull(top());
            assertFalse(controlsShown());
            main.onBackPressed();
            settle();
            assertNull(top());
            assertTrue(controlsShown());
        }
        // With nothing left over the map, back moves the task to the back instead of finishing the
        // activity.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }
}
