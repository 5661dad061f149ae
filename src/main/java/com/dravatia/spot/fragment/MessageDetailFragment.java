package com.dravatia.spot.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import com.dravatia.spot.R;
import com.dravatia.spot.database.AppSettings;
import com.dravatia.spot.database.Device;
import com.dravatia.spot.database.Message;
import com.dravatia.spot.database.MessageType;
import com.dravatia.spot.database.Product;
import com.dravatia.spot.helpers.FormatUtils;
import com.dravatia.spot.helpers.MessageTypeCache;
import com.dravatia.spot.helpers.SessionManager;
import com.dravatia.spot.helpers.SpotTypeRegistry;
import com.dravatia.spot.map.cluster.MarkerOptionsFactory;
import com.dravatia.spot.view.MessageDetailRow;
import com.dravatia.spot.view.SocialMessageDetailRow;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageDetailFragment
		extends Fragment
		implements View.OnClickListener, com.google.android.gms.maps.OnMapReadyCallback
{

	private LinearLayout detailsContainer;
	private LinearLayout detailWindow;
	private com.google.android.gms.maps.GoogleMap    map;
    /**
     * Camera zoom level used when the map centres on the message.
     */
    private float zoom = 10;

	int mapType = com.google.android.gms.maps.GoogleMap.MAP_TYPE_SATELLITE;
	public interface MessageActionListener {
		void onMessageSelected(Message selectedMessage);
		void onMessageDeleted(Message deletedMessage);
	}

    private Message message;
	private MessageActionListener listener;

    com.google.android.gms.maps.model.BitmapDescriptor markerIcon;

	SupportMapFragment mapFragment;

	private void addDeleteButton() {
		final FragmentActivity activity = getActivity();

		// add a separate button for deleting the message
		Button deleteButton = new Button(new ContextThemeWrapper(activity, R.style.delete_message_button),null, R.style.delete_message_button);
		// Added after all detail rows, so the button always ends up last in the container.
		detailsContainer.addView(deleteButton);

		// register for the click
		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}

	final void onDeleteConfirmed() {
		// delete the message
		this.message.delete();

		// notify listener
		MessageActionListener l = this.listener;
		// With no listener set, the deletion still happens but nothing is notified.
		if (l != null) {
			l.onMessageDeleted(this.message);
		}
	}

	final void showDeleteDialog() {
		// prompt confirmation
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(
				getActivity().getResources().getString(R.string.delete_message))
				.setPositiveButton("OK", new DeleteConfirmListener(this))
				.setNegativeButton("Cancel", null).create().show();
	}

	public static int getTypeLabelRes(MessageType type) {

		// message type label resource ID to return
		int result;

		// Codes 1 to 14 each have a label; any other code falls back to the "none" label.
		switch (type.getOrderVal()) {
			case 1 : {
				result = R.string.type_label_TRACK;
				break;
			}
			case 2 : {
				result = R.string.type_label_UNLIMITED_TRACK;
				break;
			}
			case 3 : {
				result = R.string.type_label_EXTREME_TRACK;
				break;
			}
			case 4 : {
				result = R.string.type_label_OK;
				break;
			}
			case 5 : {
				result = R.string.type_label_CUSTOM;
				break;
			}
			case 6 : {
				result = R.string.type_label_DAILY_STATUS;
				break;
			}
			case 7 : {
				result = R.string.type_label_NEWMOVEMENT;
				break;
			}
			case 8 : {
				result = R.string.type_label_HELP;
				break;
			}
			case 9 : {
				result = R.string.type_label_911;
				break;
			}
			case 10 : {
				result = R.string.type_label_HELP_CANCEL;
				break;
			}
			case 11 : {
				result = R.string.type_label_911_CANCEL;
				break;
			}
			case 12 : {
				result = R.string.type_label_POI;
				break;
			}
			case 13 : {
				result = R.string.type_label_STOP;
				break;
			}
			case 14 : {
				result = R.string.type_label_POWER_OFF;
				break;
			}
			default : {
				result = R.string.none_type_label;
				break;
			}
		}

		return result;
	}

	/**
	 * Adds the label / value pair to the detail window layout so they are
	 * displayed
	 * 
	 * @param labelId
	 *            the label resource ID
	 * @param value
	 *            the actual value being set
	 */
	private void addDetailRow(int labelId, String value) {
		final FragmentActivity activity = getActivity();

		// create a detail row
		MessageDetailRow row = new MessageDetailRow(activity);

		// set label and value
		row.setLabel(labelId);
		row.setValue(value);

		// add so its displayed
		detailsContainer.addView(row);
	}

	/**
	 * Adds the label / int value pair to the detail window layout so they are
	 * displayed
	 * 
	 * @param labelId
	 *            the label resource ID
	 * @param value
	 *            the actual value being set
	 */
	private void addDetailRowInt(int labelId, int value) {
		final FragmentActivity activity = getActivity();

		// create a detail row
		MessageDetailRow row = new MessageDetailRow(activity);

		// set label and value
		row.setLabel(labelId);
		row.setValue(value);

		// add so its displayed
		detailsContainer.addView(row);
	}

	/**
	 * Refresh the details of the message
	 */
	public void refreshDetails() {

		// store the message into the session
		if (message != null)
		{
			// The current message is serialised into the session each time the details are
			// refreshed.
			String jsonObj = new Gson().toJson(message);

			SessionManager.getInstance().saveCurrentMessage(jsonObj);
		}


		// show or hide the detail drawer
		if (message.isDetailVisible()) {
			// show the layout
			detailWindow.setVisibility(View.VISIBLE);
		} else {
			// hide the detail drawer
			detailWindow.setVisibility(View.GONE);
		}

		// remove it
		detailsContainer.removeAllViews();

		// get the device
		Device device = SpotTypeRegistry.getInstance().getTypeById(message.getDevicePk());

		// set the device name
		addDetailRow(R.string.device_label, device.getName());
		
		// add the message type label
		addDetailRowInt(
				R.string.message_type_label,
				getTypeLabelRes(MessageTypeCache.getInstance().getTypeById(message.getMessageTypePk())));

		DateFormat dateFormat = DateFormat.getDateInstance(
				DateFormat.FULL,
				Locale.getDefault());
		DateFormat timeFormat =
				DateFormat.getTimeInstance(
						DateFormat.MEDIUM,
						Locale.getDefault());

		// and the date
		Date messageDate = new Date(message.getUnixTime());

		// and the date
		addDetailRow(
				R.string.time_label,
				dateFormat.format(messageDate) + ' ' + timeFormat.format(messageDate));

		// and the location
		addDetailRow(R.string.location_label,
				FormatUtils.formatLocation(
						message.getLatitude(),
						message.getLongitude(),
						AppSettings
								.findByUserPk(SessionManager.getInstance().getUser().getPk())
								.getGpsFormat()));

		// show group labels if not HUG
		Product product = Product.findByPk(device.getProductPk());

		// The group row needs a known product whose API key is not "HUG" and a non-null group
		// name.
		if ((product != null) &&
				(!product.getApiKey().equals("HUG")) &&
				(message.getGroupName() != null)) {
			addDetailRow(
					R.string.group_label,
					message.getGroupName());
		}

		if (message.getText() != null) {
			// add the message text
			addDetailRow(R.string.text_label, message.getText());
		}
		boolean sentToFacebook = message.isSentToFacebook();
		boolean sentToTwitter = message.isSentToTwitter();
		// One social row covers both networks and is added only if at least one was used.
		if (sentToFacebook || sentToTwitter)
		{
			SocialMessageDetailRow distributionRow = new SocialMessageDetailRow(getActivity());
			distributionRow.setSocialVisibility(sentToFacebook, sentToTwitter);
			detailsContainer.addView(distributionRow);
		}

		// Re-added on every refresh because removeAllViews above also removed the previous button.
		addDeleteButton();
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
	    
	    View messageView =
				inflater.inflate(
						R.layout.fragment_message_detail,
						container,
						false);


	    // Both containers must be looked up before refreshDetails runs, since it writes into them.
	    this.detailsContainer = (LinearLayout) messageView
				.findViewById(R.id.messageDetailsContainer);

        Button deleteButton = (Button) messageView.findViewById(R.id.delete_message_button);
        deleteButton.setOnClickListener(this);
        this.detailWindow = (LinearLayout) messageView
                .findViewById(R.id.detail_window);
        this.detailWindow.setOnClickListener(this);
		SessionManager.messageDetailShown = true;
		// refresh the contents
		refreshDetails();
        // The marker icon is prepared before this fragment is handed to the map fragment; the map
        // callback below puts it on the marker.
        markerIcon = MarkerOptionsFactory.bitmapFor(message);
		mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mMap);

		mapFragment.getMapAsync(this);
        return messageView;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * The map type is stored here and applied only when the map callback runs.
     */
    public void setMessage(Message message, int mapType)
    {
        this.message = message;
		this.mapType = mapType;
    }

	public void setListener(MessageActionListener listener) {
		// store listener
		this.listener = listener;
	}

	@Override
	public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
		map= googleMap;
		// Applies the map type given to setMessage.
		map.setMapType(mapType);
		map.getUiSettings().setCompassEnabled(false);
        LatLng current = new LatLng(message.getLatitude(), message.getLongitude());
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.icon(markerIcon);
		markerOptions.position(current);
		// One marker is placed at the message position with the icon prepared when the view was
		// created.
		map.addMarker(markerOptions);

		// position the camera on the message location
		CameraPosition.Builder builder = new   CameraPosition.Builder();
		builder.target(current);
		// The camera is centred on the same point as the marker, using the zoom field.
		builder.zoom(zoom);
		CameraPosition mapCam = builder.build();
		map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(mapCam));
		// Registered last, so map taps reach the listener only after the marker and camera are
		// set.
		map.setOnMapClickListener(new MapClickListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Taps on the layout delete button are also confirmed before anything is deleted.
		if (id == R.id.delete_message_button) {
			// prompt confirmation
			showDeleteDialog();
		} else if (id == R.id.detail_window) {
			// perform the action
			onMessageClicked();
		}

	}


	final void onMessageClicked() {
		// forward event over if we have a listener
		MessageActionListener l = this.listener;
		// With no listener set, the selection is dropped.
		if (l != null) {
			l.onMessageSelected(this.message);
		}
	}
}
