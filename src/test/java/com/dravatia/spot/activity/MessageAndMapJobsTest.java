/*
 * Drives the main screen through its message and map jobs: opening a message's detail from a list
 * row, the popup and a marker's info window, reading the detail's rows, deleting after a
 * confirmation, selecting markers, zooming to the newest message, and keeping map type and camera
 * across a pause. Each test edits the fixture data, saves it, then calls ready to log in and wait
 * for the expected message count before it acts. The private helpers read state back from the live
 * views and maps. detail, miniMap, rows and confirmDelete all assume a MessageDetailFragment is on
 * top: detail returns null otherwise, and the others would then throw.
 */
package com.dravatia.spot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dravatia.spot.R;
import com.dravatia.spot.database.AppSettings;
import com.dravatia.spot.database.MapSettings;
import com.dravatia.spot.database.Message;
import com.dravatia.spot.fragment.MessageDetailFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class MessageAndMapJobsTest extends AppTestBase {

    @Test
    public void detailOpensFromListRowPopupAndInfoWindow() throws Exception {
        // The Group row appears only because this message gets a groupSentTo. saveData comes
        // before ready, so the data the login brings in already holds it.
        firstDevice.getAsJsonArray("messages").get(0).getAsJsonObject().addProperty("groupSentTo", "Hikers");
        saveData();
        ready(4);
        // With the main map switched to standard view first, the detail's mini map is checked
        // below to be of normal type too.
        click(main.findViewById(R.id.viewBtn));
        click(main.findViewById(R.id.stan_map_type_button));

        click(main.findViewById(R.id.displayListButton));
        // Position 1 is message "1", since the list runs "3", "1", "2", "4". Tapping its row zooms
        // the main map to at least 19 on its point and opens its detail.
        click(listRow(1));
        assertTrue(map().getCameraPosition().zoom >= 19);
        assertAt(40.0, -105.0, map().getCameraPosition().target);
        // The fixture's times are in seconds and Date takes milliseconds, hence the factor 1000;
        // this message is two hours old.
        Date time = new Date((now - 7200) * 1000);
        // rows keeps insertion order, so this string fixes both which rows exist and their order.
        // Time is the FULL date and MEDIUM time in the default locale, joined by a space. The last
        // entry is the delete button, which confirmDelete taps.
        assertEquals("{Device=Ann's first device on the trail, Type=Check In, Time="
                + DateFormat.getDateInstance(DateFormat.FULL).format(time) + " "
                + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(time)
                + ", Location=40.0, -105.0, Group=Hikers, Message=At camp, Shared on=Facebook Twitter, "
                + "button=Delete Message}", rows().toString());
        // The mini map holds only this message's marker, at zoom 10 and centred on it.
        GoogleMap miniMap = miniMap();
        assertEquals(1, miniMap.getMarkers().size());
        assertAt(40.0, -105.0, miniMap.getMarkers().get(0).getPosition());
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, miniMap.getMapType());
        assertEquals(10, miniMap.getCameraPosition().zoom, 0);
        assertAt(40.0, -105.0, miniMap.getCameraPosition().target);

        back();
        // The popup shows the newest message, "3", so its detail names the device Van.
        click(main.findViewById(R.id.messageInoWindowLayout));
        assertEquals("Van", rows().get("Device"));
        back();
        map().performInfoWindowClick(marker("2"));
        // idle lets the work queued by the info window click run before rows reads the detail.
        idle();
        assertEquals("Custom", rows().get("Type"));
    }

    @Test
    public void detailHidesGroupOfHugDeviceAndShowsDegreesWhenGpsSettingSaysSo() throws Exception {
        // A HUG device's detail leaves out the Group row even though groupSentTo is set.
        firstDevice.addProperty("deviceType", "HUG");
        firstDevice.getAsJsonArray("messages").get(0).getAsJsonObject().addProperty("groupSentTo", "Hikers");
        saveData();
        ready(3);
        // GPS format 1 is set in the stored settings after login and takes effect the next time a
        // detail opens.
        AppSettings settings = AppSettings.findForUser(main.getSession());
        settings.setGpsFormat(1);
        settings.update();

        map().performInfoWindowClick(marker("1"));
        idle();
        // Degrees, minutes and seconds: 40.0, -105.0 becomes 40° 0' 0" N 105° 0' 0" W, the
        // negative longitude giving W.
        assertEquals("40° 0' 0\" N 105° 0' 0\" W", rows().get("Location"));
        assertFalse(rows().containsKey("Group"));
        back();
        click(main.findViewById(R.id.messageInoWindowLayout));
        // The popup's message from Van has no Group, Message or sharing rows, so only these five
        // keys remain, in this order.
        assertEquals("[Device, Type, Time, Location, button]", rows().keySet().toString());
    }

    @Test
    public void tappingMiniMapOrBackShowsMessageOnMainMap() throws Exception {
        ready(4);
        map().performInfoWindowClick(marker("1"));
        idle();
        // Any tap on the mini map closes the detail, hides the popup and leaves the main map
        // centred on the message.
        miniMap().performMapClick(new LatLng(0, 0));
        idle();
        assertNull(detail());
        assertEquals(View.GONE, main.findViewById(R.id.messageInoWindowLayout).getVisibility());
        assertAt(40.0, -105.0, map().getCameraPosition().target);

        map().performInfoWindowClick(marker("2"));
        idle();
        // Back from a detail does the same, here centring on message "2" at 40.5, -105.5.
        back();
        assertNull(detail());
        assertAt(40.5, -105.5, map().getCameraPosition().target);
    }

    @Test
    public void deleteAsksFirstThenRemovesMessage() throws Exception {
        ready(4);
        map().performInfoWindowClick(marker("1"));
        idle();

        // The dialog comes from tapping the detail's last child, the delete button.
        AlertDialog dialog = confirmDelete();
        assertEquals("Delete this message?", shadowOf(dialog).getMessage().toString());
        // Cancelling leaves both the stored message and the open detail untouched.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNotNull(Message.findByPublicKey("1"));
        assertNotNull(detail());

        click(confirmDelete().getButton(DialogInterface.BUTTON_POSITIVE));
        // Both conditions are needed: the count alone can reach 3 while a resync is still swapping
        // the list.
        waitUntil("the resync", () -> main.messageAdapter.getItemCount() == 3 && !main.resyncRunning);
        idle();
        assertNull(Message.findByPublicKey("1"));
        assertNull(detail());
        assertNull(marker("1"));
        // Checks each remaining row, not only the count, so the deleted key cannot linger in place
        // of another.
        for (int i = 0; i < 3; i++) assertFalse("1".equals(main.messageAdapter.getMessage(i).getPublicKey()));
    }

    @Test
    public void tappingMarkerSelectsItsMessage() throws Exception {
        ready(4);
        Marker marker = marker("1");
        // Before any tap the check-in marker does not use the circled check-in icon.
        assertFalse(circled(marker, R.drawable.circle_checkin_marker));

        // True means the app's marker click handling consumed the click.
        assertTrue(map().performMarkerClick(marker));
        idle();
        assertTrue(circled(marker, R.drawable.circle_checkin_marker));
        // Only the tapped marker is circled; "3" keeps its plain icon.
        assertFalse(circled(marker("3"), R.drawable.circle_status_marker));
        assertEquals("Check In", popupText(R.id.topText));
        // A long device name is cut to its first 20 characters followed by "..."; a short one such
        // as "Van" is shown whole.
        assertEquals(" - Ann's first device o...", popupText(R.id.deviceText));
        assertAt(40.0, -105.0, map().getCameraPosition().target);

        // A second tap on the selected marker deselects it.
        map().performMarkerClick(marker);
        idle();
        assertFalse(circled(marker, R.drawable.circle_checkin_marker));
    }

    @Test
    public void zoomButtonHighlightsNewestMessageWithLocation() throws Exception {
        // Message "5" is the newest but sits at 0, 0. The zoom button passes over it, so that
        // position counts as no location here.
        addMessage(secondDevice, "5", "STOP", 0, 0, now - 60, null, null, null);
        saveData();
        ready(5);
        // "1" is selected first, so the zoom button is seen moving the selection away from it to
        // "3".
        map().performMarkerClick(marker("1"));
        idle();

        click(main.findViewById(R.id.zoom_button));
        assertEquals(View.VISIBLE, main.findViewById(R.id.messageInoWindowLayout).getVisibility());
        assertEquals("Status", popupText(R.id.topText));
        assertEquals(" - Van", popupText(R.id.deviceText));
        assertTrue(circled(marker("3"), R.drawable.circle_status_marker));
        assertAt(41.0, -104.0, map().getCameraPosition().target);
        assertEquals(10, map().getCameraPosition().zoom, 0);
    }

    @Test
    public void mapTypeAndCameraAreKeptAcrossPause() throws Exception {
        ready(4);
        // The restored state starts out as a satellite map with a stored zoom of 3.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map().getMapType());
        assertEquals(3, MapSettings.findForUser(main.getSession().getPk()).getZoom(), 0);

        click(main.findViewById(R.id.viewBtn));
        // choices reads the three buttons in layout order, and the first one names the current
        // type.
        assertEquals("SATELLITE VIEW, STANDARD VIEW, HYBRID VIEW", choices());
        click(main.findViewById(R.id.hybrid_map_type_button));
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map().getMapType());
        // Choosing a map type leaves the message list hidden.
        assertEquals(View.GONE, main.findViewById(R.id.listLayout).getVisibility());
        click(main.findViewById(R.id.viewBtn));
        // The labels rotate so that the current type leads, while the button ids stay fixed.
        assertEquals("HYBRID VIEW, SATELLITE VIEW, STANDARD VIEW", choices());
        // After the rotation this id reads STANDARD VIEW, so tapping it picks the normal map.
        click(main.findViewById(R.id.hybrid_map_type_button));
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map().getMapType());

        // The camera is set with target, zoom, tilt and bearing so that the pause has a full
        // position to save.
        map().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(12.5, 45.25), 7.5f, 30, 90)));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // These changes made while paused are replaced on resume by the state the pause saved.
        map().setMapType(GoogleMap.MAP_TYPE_HYBRID);
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(1, 1), 2));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);

        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map().getMapType());
        assertEquals("STANDARD VIEW", buttonText(R.id.viewBtn));
        CameraPosition restored = map().getCameraPosition();
        assertAt(12.5, 45.25, restored.target);
        assertEquals(7.5f, restored.zoom, 0);
        assertEquals(30, restored.tilt, 0);
        assertEquals(90, restored.bearing, 0);
        waitForSync(); // the sync and resync that resuming starts end in this test
    }

    /** Logs in and waits for the resync after the sync to list the messages, then lets the map regroup them. */
    private void ready(int count) throws Exception {
        logIn();
        waitUntil("the messages listed", () -> main.messageAdapter.getItemCount() == count && !main.resyncRunning);
        regroupMarkers();
    }

    private GoogleMap map() {
        return main.mapFragment.getMap();
    }

    private Marker marker(String key) {
        // Returns the first marker whose title, a message's public key, matches, or null when
        // there is none.
        for (Marker marker : map().getMarkers()) {
            if (key.equals(marker.getTitle())) return marker;
        }
        return null;
    }

    private boolean circled(Marker marker, int circleRes) {
        // sameAs compares the bitmaps' size, configuration and pixels, not their identity.
        return marker.getIcon().getBitmap().sameAs(BitmapFactory.decodeResource(main.getResources(), circleRes));
    }

    /** The tappable row at the position, after laying the list out at a phone's size so its rows exist. */
    private View listRow(int position) {
        RecyclerView list = main.findViewById(R.id.listView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // findViewHolderForAdapterPosition returns null for rows not laid out, which is why the
        // list is measured and laid out at 480 by 800 first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linearLayoutRow);
    }

    private String popupText(int id) {
        return ((TextView) main.findViewById(R.id.messageInoWindowLayout).findViewById(id)).getText().toString();
    }

    private String choices() {
        return buttonText(R.id.satellite_map_type_button) + ", " + buttonText(R.id.stan_map_type_button) + ", "
                + buttonText(R.id.hybrid_map_type_button);
    }

    private String buttonText(int id) {
        return ((Button) main.findViewById(id)).getText().toString();
    }

    private void back() {
        // idle runs the work the back press queued before the caller asserts.
        main.onBackPressed();
        idle();
    }

    private MessageDetailFragment detail() {
        Fragment fragment = top();
        // Null when the top fragment is another screen or there is none.
        return fragment instanceof MessageDetailFragment ? (MessageDetailFragment) fragment : null;
    }

    private GoogleMap miniMap() {
        // The mini map is the SupportMapFragment with id mMap in the detail's child fragment
        // manager.
        return ((SupportMapFragment) detail().getChildFragmentManager().findFragmentById(R.id.mMap)).getMap();
    }

    /** The detail's rows as the user reads them, label to value, in order. */
    private Map<String, String> rows() {
        ViewGroup container = detail().getView().findViewById(R.id.messageDetailsContainer);
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            // Buttons go under the key "button", and a later button would replace an earlier one;
            // the same holds for any repeated label.
            if (row instanceof Button) {
                rows.put("button", ((Button) row).getText().toString());
            } else if (row.findViewById(R.id.facebook_icon) != null) {
                // The sharing row gives "Facebook Twitter" when both icons show, "Facebook " with
                // a trailing space or "Twitter" when one shows, and "" when neither does.
                rows.put("Shared on", (row.findViewById(R.id.facebook_icon).getVisibility() == View.VISIBLE ? "Facebook " : "")
                        + (row.findViewById(R.id.twitter_icon).getVisibility() == View.VISIBLE ? "Twitter" : ""));
            } else {
                rows.put(((TextView) row.findViewById(R.id.detail_label)).getText().toString(),
                        ((TextView) row.findViewById(R.id.value_label)).getText().toString());
            }
        }
        return rows;
    }

    private AlertDialog confirmDelete() {
        ViewGroup container = detail().getView().findViewById(R.id.messageDetailsContainer);
        // The delete button is assumed to be the container's last child.
        click(container.getChildAt(container.getChildCount() - 1));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void assertAt(double lat, double lon, LatLng point) {
        // The tolerance is 1e-4 degrees, about 11 m of latitude.
        assertEquals(lat, point.latitude, 1e-4);
        assertEquals(lon, point.longitude, 1e-4);
    }
}
