/*
 * Each test logs in through AppTestBase, opens the filter menu from the main screen and edits one
 * of its three pages: dates, message types or devices. It then commits, waits for the resulting
 * sync and compares the menu summary, the list's message keys in order and the map's marker titles
 * with the expected subsets of the fixture's messages. Private helpers lay out list rows at a
 * fixed size so their child views exist, drive the date picker dialog, and read the adapter and
 * the map.
 */
package com.dravatia.spot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravatia.spot.R;
import com.dravatia.spot.database.DateRange;
import com.dravatia.spot.database.Filter;
import com.dravatia.spot.fragment.filter.DateFilterFragment;
import com.dravatia.spot.fragment.filter.DeviceFilterFragment;
import com.dravatia.spot.fragment.filter.FilterMenuFragment;
import com.dravatia.spot.fragment.filter.MessageTypeFilterFragment;
import com.dravatia.spot.helpers.SessionManager;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;

import org.junit.Test;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class FilterJobsTest extends AppTestBase {

    @Test
    public void menuSummarizesDatesTypesAndDevices() throws Exception {
        logIn();
        ListView menu = openFilter();
        // Rows come in a fixed order (dates, message types, devices), which later clicks address
        // as positions 0, 1 and 2.
        assertEquals(3, menu.getAdapter().getCount());
        assertEquals("DATES", text(row(menu, 0), R.id.filterLabel));
        // The default start is read from the stored range rather than fixed, so the expected
        // summary is built from it; no end is set, so the end shows as infinity.
        long start = DateRange.findForFilter(Filter.findForUser(SessionManager.getInstance().getUser())).getStartDate();
        assertEquals(format(start) + " - ∞", summary(menu, 0));
        assertEquals("MESSAGE TYPES", text(row(menu, 1), R.id.filterLabel));
        // The types summary is cut off with an ellipsis after five names.
        assertEquals("Track, Check In, Custom, Status, Movement Alert,...", summary(menu, 1));
        assertEquals("DEVICES", text(row(menu, 2), R.id.filterLabel));
        assertEquals("Ann's first device on the trail, Van", summary(menu, 2));
    }

    @Test
    public void datesPageLimitsListAndMapToTheRange() throws Exception {
        logIn();
        click(openFilter(), 0);
        View page = shown(DateFilterFragment.class).getView();
        // Kept to show that the start picker still opens at the stored start after the start label
        // was cleared.
        String storedStart = text(page, R.id.editStartDateText);
        click(page.findViewById(R.id.clearStartDateButton));
        assertEquals("∞", text(page, R.id.editStartDateText));

        click(page.findViewById(R.id.edtStartDateButton));
        assertEquals(storedStart, format(picked()));
        // Dates are counted back from today, so the test holds whatever day it runs.
        pick(5, R.id.done_button);
        assertEquals(format(daysAgo(5)), text(page, R.id.editStartDateText));

        click(page.findViewById(R.id.edtEndDateButton));
        assertEquals("the end picker opens at the stored end, today", format(daysAgo(0)), format(picked()));
        // Cancel leaves the end unset, so the label stays at infinity; only Done reports a date to
        // the end listener.
        pick(1, R.id.cancel_button);
        assertEquals("∞", text(page, R.id.editEndDateButton));
        click(page.findViewById(R.id.edtEndDateButton));
        pick(1, R.id.done_button);
        assertEquals(format(daysAgo(1)), text(page, R.id.editEndDateButton));

        click(page.findViewById(R.id.commitFilterButton));
        waitForSync();
        assertEquals(format(daysAgo(5)) + " - " + format(daysAgo(1)), summary(menuList(), 0));
        // Only key 2, three days old, falls between five days ago and one day ago; keys 3 and 1
        // are newer than the end and key 4 is older than the start.
        assertEquals(Arrays.asList("2"), listed());
        assertEquals(Arrays.asList("2"), markers());
    }

    @Test
    public void typesPageFoldsTracksAndHidesUntickedTypes() throws Exception {
        // Added and saved before login so the first sync brings it down with the other messages.
        addMessage(secondDevice, "5", "UNLIMITED-TRACK", 42.0, -103.0, now - 3600, null, null, null);
        saveData();
        logIn();
        click(openFilter(), 1);
        View page = shown(MessageTypeFilterFragment.class).getView();
        ListView list = (ListView) page.findViewById(R.id.messageTypesList);
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("Track", text(row(list, 0), R.id.text));
        ImageView icon = (ImageView) row(list, 0).findViewById(R.id.typeIcon);
        assertEquals(R.drawable.ic_spot20_spotapp_icon_message_track_circle, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Check In", text(row(list, 1), R.id.text));

        // The first two rows are unticked, then select all ticks all nine rows again.
        tick(list, 0);
        tick(list, 1);
        click(page.findViewById(R.id.select_all_button));
        for (int i = 0; i < 9; i++) assertTrue(checkBox(list, i).isChecked());

        // Unticking the first two type rows removes keys 1 and 5 from the list.
        tick(list, 0);
        tick(list, 1);
        click(page.findViewById(R.id.commitFilterButton));
        waitForSync();
        assertTrue(summary(menuList(), 1).startsWith("Custom, Status,"));
        // The list keeps key 4 while the map has no marker for it, so list and map are checked
        // separately.
        assertEquals(Arrays.asList("3", "2", "4"), listed());
        assertEquals(Arrays.asList("3", "2"), markers());
    }

    @Test
    public void devicesPageShowsOnlyTickedDevices() throws Exception {
        logIn();
        click(openFilter(), 2);
        View page = shown(DeviceFilterFragment.class).getView();
        ListView list = (ListView) page.findViewById(R.id.messageTypesList);
        // Both fixture devices are listed, and both start ticked.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ann's first device on the trail", text(row(list, 0), R.id.text));
        assertEquals("Van", text(row(list, 1), R.id.text));
        assertTrue(checkBox(list, 0).isChecked() && checkBox(list, 1).isChecked());

        // Unticking the second device removes its messages 3 and 4 from both list and map.
        tick(list, 1);
        click(page.findViewById(R.id.commitFilterButton));
        waitForSync();
        assertEquals("Ann's first device on the trail", summary(menuList(), 2));
        assertEquals(Arrays.asList("1", "2"), listed());
        assertEquals(Arrays.asList("1", "2"), markers());
    }

    /** A sync that finds no devices keeps the stored messages, and the filter still narrows them. */
    @Test
    public void filterAppliesAfterASyncThatFindsNoDevices() throws Exception {
        logIn();
        // With the devices array emptied, the refresh sync finds no devices while the messages
        // stored by the first sync remain.
        data.getAsJsonArray("users").get(0).getAsJsonObject().add("devices", new JsonArray());
        saveData();
        click(main.refreshButton.findViewById(R.id.button));
        waitForSync();
        click(openFilter(), 2);
        View page = shown(DeviceFilterFragment.class).getView();
        // Position 1 is the second device, so its messages 3 and 4 are filtered out of the stored
        // list.
        tick((ListView) page.findViewById(R.id.messageTypesList), 1);
        click(page.findViewById(R.id.commitFilterButton));
        waitForSync();
        assertEquals(Arrays.asList("1", "2"), listed());
    }

    /** An unused bound lifts its limit: no start shows messages over a year old; neither bound is tap-to-set. */
    @Test
    public void unusedBoundsLiftTheirLimits() throws Exception {
        // Four hundred days back is beyond a year, so the default start leaves this message out of
        // the first list and only a cleared start lets it in.
        addMessage(firstDevice, "7", "OK", 39.0, -106.0, now - 400 * 86400L, null, null, null);
        saveData();
        logIn();
        assertEquals(Arrays.asList("3", "1", "2", "4"), listed());

        click(openFilter(), 0);
        View page = shown(DateFilterFragment.class).getView();
        // Clearing the start and setting the end two days back keeps only keys 2, 4 and 7, newest
        // first.
        click(page.findViewById(R.id.clearStartDateButton));
        click(page.findViewById(R.id.edtEndDateButton));
        pick(2, R.id.done_button);
        click(page.findViewById(R.id.commitFilterButton));
        waitForSync();
        assertEquals("∞ - " + format(daysAgo(2)), summary(menuList(), 0));
        assertEquals(Arrays.asList("2", "4", "7"), listed());

        click(menuList(), 0);
        page = shown(DateFilterFragment.class).getView();
        // With the end cleared too, neither bound is used: the summary falls back to Tap to set
        // and all five messages show, newest first.
        click(page.findViewById(R.id.clearEndDateButton));
        click(page.findViewById(R.id.commitFilterButton));
        waitForSync();
        assertEquals("Tap to set", summary(menuList(), 0));
        assertEquals(Arrays.asList("3", "1", "2", "4", "7"), listed());
    }

    private ListView openFilter() {
        click(main.findViewById(R.id.displayFilterButton));
        return menuList();
    }

    private ListView menuList() {
        return (ListView) shown(FilterMenuFragment.class).getView().findViewById(R.id.filtersList);
    }

    private <T extends Fragment> T shown(Class<T> type) {
        Fragment fragment = top();
        // The failure message names the fragment actually found, or null.
        assertTrue(String.valueOf(fragment), type.isInstance(fragment));
        return type.cast(fragment);
    }

    /** The list's row at the position, laid out as on a phone screen. */
    private static View row(ListView list, int position) {
        // Measuring and laying out at 480 by 2000 pixels makes the list create its visible rows;
        // getChildAt indexes those children, which match adapter positions while the first row is
        // at the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }

    private static void click(ListView list, int position) {
        // The position is passed as both position and row id; performItemClick returns true only
        // when an item click listener ran, so the assertion checks that one is set.
        assertTrue(list.performItemClick(row(list, position), position, position));
        idle();
    }

    private static CheckBox checkBox(ListView list, int position) {
        return (CheckBox) row(list, position).findViewById(R.id.checkBox);
    }

    private static void tick(ListView list, int position) {
        // The checkbox itself is clicked rather than the row, so its own toggle and listener run.
        click(checkBox(list, position));
    }

    /** The row's value as shown, spaces collapsed. */
    private static String summary(ListView menu, int position) {
        View row = row(menu, position);
        // The infinity label is a separate view and is appended only while visible; after spaces
        // are collapsed, a set start with no end reads as the date, a dash and ∞.
        String infinity = row.findViewById(R.id.valueLabelInfinity).getVisibility() == View.VISIBLE
                ? text(row, R.id.valueLabelInfinity) : "";
        return (text(row, R.id.valueLabel) + infinity).replaceAll("\\s+", " ").trim();
    }

    private View dialog() {
        // The date picker is shown as a dialog fragment under the tag dialog; its view holds the
        // picker and both buttons.
        return ((android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
    }

    private Calendar picked() {
        DatePicker picker = (DatePicker) dialog().findViewById(R.id.date_picker);
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are copied; the time of day stays at the current time, which
        // the short date format ignores.
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar;
    }

    /** Turns the open picker to the day that many days ago and presses the given button. */
    private void pick(int days, int button) {
        // The dialog is looked up on each call, so the same helper serves both the start and the
        // end picker.
        Calendar day = daysAgo(days);
        ((DatePicker) dialog().findViewById(R.id.date_picker))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(dialog().findViewById(button));
    }

    private static Calendar daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries into the month and year, so five days before the 3rd lands in the
        // previous month.
        calendar.add(Calendar.DATE, -days);
        return calendar;
    }

    private static String format(Object date) {
        // Short date style in the default locale, the form the labels are compared in; a Calendar
        // is turned into its Date first, while a long or a Date is formatted directly.
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date instanceof Calendar ? ((Calendar) date).getTime() : date);
    }

    private List<String> listed() {
        List<String> keys = new ArrayList<>();
        // Public keys are collected in adapter order, so each expected list also checks the sort
        // order.
        for (int i = 0; i < main.messageAdapter.getItemCount(); i++) keys.add(main.messageAdapter.getMessage(i).getPublicKey());
        return keys;
    }

    private List<String> markers() throws InterruptedException {
        // Markers are read only after regrouping, so clusters match the current zoom.
        regroupMarkers();
        List<String> titles = new ArrayList<>();
        for (Marker marker : main.mapFragment.getMap().getMarkers()) titles.add(marker.getTitle());
        return titles;
    }
}
