/*
 * Walks the settings menu of the main screen: its rows, then message frequency, GPS format and
 * auto-delete, checking that each choice is stored in AppSettings, marked in its list and applied
 * to the sync timer, the detail's location text or the messages kept. The helpers read list rows
 * by asking the adapter to build each row, so they need no layout pass. chosen tells marked rows
 * by the drawable resource their icon was made from. Tests return to the map with backToMap before
 * refresh, so the tap reaches the main screen's button.
 */
package com.dravatia.spot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravatia.spot.R;
import com.dravatia.spot.database.AppSettings;
import com.dravatia.spot.fragment.AboutFragment;
import com.dravatia.spot.fragment.settings.MainSettingsFragment;
import com.dravatia.spot.helpers.SessionManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SettingsJobsTest extends AppTestBase {
    private ListView settingsMenu() {
        click(main.findViewById(R.id.displaySettingsButton));
        return (ListView) main.findViewById(R.id.options);
    }

    /** Opens a row of the settings menu and returns the screen it shows. */
    private Fragment openSetting(int row) {
        clickRow(settingsMenu(), row);
        return top();
    }

    private static ListView list(Fragment screen) {
        return (ListView) screen.getView().findViewById(R.id.list_view);
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    private static void clickRow(ListView list, int i) {
        // The built row view is passed with position and id both set to i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
    }

    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }

    /** The titles of the rows marked as chosen. */
    private static List<String> chosen(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            ImageView icon = (ImageView) row.findViewById(R.id.myRadioGroup);
            // A row counts as chosen only when its icon was loaded from selected_icons.
            if (shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.selected_icons)
                texts.add(((TextView) row.findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }

    private AppSettings settings() {
        // Looked up again on every call, so it reads what the screen has just stored.
        return AppSettings.findForUser(SessionManager.getInstance().getUser());
    }

    private void backToMap() {
        // Pops one screen per press until the back stack is empty.
        while (main.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            main.onBackPressed();
            idle();
        }
    }

    private void refresh() throws InterruptedException {
        click(main.refreshButton.findViewById(R.id.button));
        waitForSync();
    }

    @Test
    public void settingsButtonOpensMenu() throws Exception {
        logIn();
        assertEquals(List.of("Message Frequency", "GPS Display Format", "Auto Delete", "About", "Log Out"),
                rows(settingsMenu()));
    }

    @Test
    public void messageFrequencyIsSavedAndTimesTheNextSync() throws Exception {
        logIn();
        Fragment screen = openSetting(0);
        // The default frequency is 5 minutes; row 0 is 1 minute.
        assertEquals(List.of("5 minutes"), chosen(list(screen)));
        clickRow(list(screen), 0);
        assertEquals("1 minute", text(screen, R.id.setting_value));
        assertEquals(List.of("1 minute"), chosen(list(screen)));
        // The stored interval is in milliseconds: 1 minute gives 60000.
        assertEquals(60000L, settings().getRefreshInterval());

        backToMap();
        refresh();
        // Message "5" is added after the refresh's sync, so only the timed sync can bring it.
        addMessage(secondDevice, "5", "OK", 42.0, -103.0, System.currentTimeMillis() / 1000, null, null, null);
        saveData();
        long synced = System.currentTimeMillis();
        long end = synced + 90000;
        while (main.messageAdapter.getItemCount() < 5) {
            assertTrue("no timed sync within 90 s", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(50);
        }
        // More than 50 s after the refresh fits a one-minute interval and rules out an earlier
        // sync.
        assertTrue(System.currentTimeMillis() - synced > 50000);
    }

    @Test
    public void gpsFormatIsSavedAndShownInDetail() throws Exception {
        logIn();
        Fragment screen = openSetting(1);
        // Row 1 is degrees, minutes and seconds, stored as GPS format 1.
        clickRow(list(screen), 1);
        assertEquals("Degrees, minutes, seconds", text(screen, R.id.setting_value));
        assertEquals(List.of("Degrees, minutes, seconds"), chosen(list(screen)));
        assertEquals(1, settings().getGpsFormat());

        backToMap();
        View popup = main.findViewById(R.id.messageInoWindowLayout);
        waitUntil("the popup", () -> popup.getVisibility() == View.VISIBLE);
        click(popup);
        View detail = top().getView();
        assertTrue(detailValues(detail).contains("41\u00b0 0' 0\" N 104\u00b0 0' 0\" W"));
    }

    private static List<String> detailValues(View detail) {
        List<String> values = new ArrayList<>();
        collect(detail, values);
        return values;
    }

    private static void collect(View view, List<String> values) {
        // Walks the whole view tree depth first, collecting the text of every value_label in
        // order.
        if (view.getId() == R.id.value_label) values.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), values);
        }
    }

    @Test
    public void autoDeleteByTimeIsSavedShownAndApplied() throws Exception {
        logIn();
        Fragment screen = openSetting(2);
        assertEquals(List.of("By age", "By count", "Never"), rows(list(screen)));
        // By age opens a second list of ages, whose row 1 is 1 week.
        clickRow(list(screen), 0);
        Fragment options = top();
        assertEquals(List.of("1 day", "1 week", "1 month", "1 year"), rows(list(options)));
        clickRow(list(options), 1);
        assertEquals(List.of("1 week"), chosen(list(options)));
        // Back on the auto-delete screen, the directions become visible and the extra button shows
        // the chosen age.
        assertEquals("Delete messages older than:", text(screen, R.id.extra_directions));
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.extra_directions).getVisibility());
        assertEquals("1 week", text(screen, R.id.extra_button));
        // Method 1 is by age; the interval is in seconds: 7 × 86400 = 604800.
        assertEquals(1, settings().getAutoDeleteMethod());
        assertEquals(604800L, settings().getAutoDeleteInterval());

        backToMap();
        refresh();
        // On the refresh's sync, the ten-day-old message "4" is deleted, leaving 3 of the 4.
        waitUntil("the week-old message to go", () -> main.messageAdapter.getItemCount() == 3);
    }

    /** Applying a quantity at the resync is SyncTest's. */
    @Test
    public void autoDeleteNeverClosesAndByQuantityIsSaved() throws Exception {
        logIn();
        Fragment screen = openSetting(2);
        // Never stores method 0 and closes the screen, leaving the main settings menu on top.
        clickRow(list(screen), 2);
        assertEquals(0, settings().getAutoDeleteMethod());
        Fragment menu = top();
        assertTrue(menu instanceof MainSettingsFragment);

        // Auto Delete is opened again from that menu, and row 1 is By count.
        clickRow((ListView) menu.getView().findViewById(R.id.options), 2);
        screen = top();
        clickRow(list(screen), 1);
        Fragment options = top();
        assertEquals(List.of("100 messages", "500 messages", "1000 messages", "10000 messages"), rows(list(options)));
        clickRow(list(options), 0);
        assertEquals("Keep at most this many messages:", text(screen, R.id.extra_directions));
        assertEquals("100 messages", text(screen, R.id.extra_button));
        // Method 2 is by count, with the quantity chosen in row 0, 100.
        assertEquals(2, settings().getAutoDeleteMethod());
        assertEquals(100, settings().getAutoDeleteQuantity());
    }

    @Test
    public void aboutFromSettings() throws Exception {
        logIn();
        Fragment screen = openSetting(3);
        assertTrue(screen instanceof AboutFragment);
        assertTrue(text(screen, R.id.versionTextView).endsWith("1.1.14"));
    }
}
