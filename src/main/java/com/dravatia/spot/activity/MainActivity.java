/*
 * Runs the main screen, a map of messages and a message list that fades in and out, kept fresh by
 * network sync and local reload. queryMessages starts a SyncController; its onComplete schedules
 * the next query on a one-shot Timer and starts a ResyncTask, which reads the filtered messages
 * from the database into the map and, through a posted runnable, into the list adapter. onResume
 * sets up the map, queries and registers the session receiver, while onPause unregisters it, stops
 * the timer and saves the camera. Filter, settings and detail screens are overlay fragments on the
 * back stack, and the map controls fade out while one is shown.
 */
package com.dravatia.spot.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravatia.spot.R;
import com.dravatia.spot.adapter.MessageAdapter;
import com.dravatia.spot.database.AppSettings;
import com.dravatia.spot.database.DatabaseEntity;
import com.dravatia.spot.database.Device;
import com.dravatia.spot.database.Filter;
import com.dravatia.spot.database.MapSettings;
import com.dravatia.spot.database.Message;
import com.dravatia.spot.database.MessageType;
import com.dravatia.spot.database.User;
import com.dravatia.spot.fragment.MapFragment;
import com.dravatia.spot.fragment.MessageDetailFragment;
import com.dravatia.spot.fragment.MessageListFragment;
import com.dravatia.spot.fragment.NoInternetFragment;
import com.dravatia.spot.fragment.filter.BaseFilterFragment;
import com.dravatia.spot.fragment.filter.FilterMenuFragment;
import com.dravatia.spot.fragment.settings.MainSettingsFragment;
import com.dravatia.spot.helpers.FormatUtils;
import com.dravatia.spot.helpers.MessageResources;
import com.dravatia.spot.helpers.MessageTypeCache;
import com.dravatia.spot.helpers.SessionManager;
import com.dravatia.spot.helpers.SpotTypeRegistry;
import com.dravatia.spot.map.cluster.ClusterManager;
import com.dravatia.spot.sync.SyncController;
import com.dravatia.spot.view.MapTypeButton;
import com.dravatia.spot.view.RefreshButton;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements View.OnClickListener, SyncController.SyncCallback,
                                                          com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener,
                                                          BaseFilterFragment.FilterListener,
                                                          MapTypeButton.MapChangeListener,
                                                          MessageListFragment.MessageSelectionListener,
                                                          MessageDetailFragment.MessageActionListener,
                                                          MapFragment.MarkerInfoListener,
                                                          ClusterManager.ClusterUpdateListener,
                                                          MessageAdapter.OnMessageClickListener {
	/**
	 * Makes the view visible first so that a fade-in can be seen, then animates from the view's
	 * current alpha to the target. The listener sets VISIBLE for any positive target and GONE for
	 * zero, so a faded-out view no longer takes space or clicks. A null view, such as a fragment
	 * view not yet created, is ignored, and a duration of 0 hides or shows at once.
	 */
	public static void animateAlpha(float alpha, View view, long duration) {
		if (view == null) return;

		view.setVisibility(View.VISIBLE);

		int visibility = alpha > 0 ? View.VISIBLE : View.GONE;
		com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", new float[]{alpha});
		animator.setDuration(duration);
		animator.addListener(new AlphaAnimatorListener(view, visibility));
		animator.start();
	}

	private static final String TAG = "MainActivity";

	ImageButton mapButton;
	ImageButton listButton;
	RefreshButton refreshButton;
	MapFragment mapFragment;
	MessageListFragment messageListFragment;
	MapTypeButton mapTypeButton;
	RelativeLayout controlsLayout;

	private TextView topText;
	private TextView deviceText;
	private TextView bottomText;
	private ImageView locationIcon;
	private RelativeLayout messageInfoLayout;

	/**
	 * The sync in flight; refreshMessages checks isRunning so that a refresh tap does not start a
	 * second one.
	 */
	SyncController queryRunner;
	MessageAdapter messageAdapter;
	/**
	 * Holds at most one pending QueryTimerTask. scheduleQueryTimer cancels the old timer before
	 * creating a new one, and null means nothing is scheduled.
	 */
	Timer syncTimer;

	/**
	 * Lets onClustersUpdated highlight currentMessage only once each time this is set;
	 * focusLatestMessage sets it again.
	 */
	boolean messagePending = true;

    /**
     * When a user strolls in from the login screen, we need to immediately
     * switch views to mapFragment.
     */
    boolean loginPending = false;
    /**
     * True only from onCreate until the first onStart, so the login prompt is checked once per
     * creation of the activity.
     */
    boolean initialStart;
    boolean mapInitialized = false;

	private ResyncTask resyncTask = null;
	/**
	 * The message shown in the popup info layout; a tap on that layout opens its detail through
	 * ShowMessageClickListener.
	 */
	Message currentMessage;

	List<Message> messages = new ArrayList<Message>(); //list which is used for showing the last message with the popup messageInfoLayout
	/**
	 * Starts as satellite. It is overwritten by onMapTypeSelected and by restoreCameraState.
	 */
	int mapType = com.google.android.gms.maps.GoogleMap.MAP_TYPE_SATELLITE;

	/**
	 * Registered in onResume and unregistered in onPause, so it acts only while this screen is
	 * resumed.
	 */
	protected BroadcastReceiver sessionReceiver = new SessionReceiver(this);

	/**
	 * Guard for startResync. It is set when a ResyncTask starts or a detail screen opens, and
	 * cleared in onPostExecute and on back. While it is set, startResync does nothing, so two
	 * tasks never overlap.
	 */
	boolean resyncRunning = false;

	/**
	 * One receiver is registered three times with one action each; the single unregisterReceiver
	 * in onPause removes all three registrations.
	 */
	private void registerReceivers() {
        IntentFilter connectionFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(sessionReceiver, connectionFilter);

        IntentFilter unauthorizedFilter = new IntentFilter("UNAUTHORIZED_ACCESS_ACTION");
        registerReceiver(sessionReceiver, unauthorizedFilter);

        IntentFilter logoutFilter = new IntentFilter("USER_LOGOUT_ACTION");
        registerReceiver(sessionReceiver, logoutFilter);
    }

    /**
     * Used on resume after login: pops every overlay fragment, shows the controls and the map
     * view, and drops the map clusters until the next resync sets items again.
     */
    private void resetToMap() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        resetControls(true);
        showMapView();

        if (isMapReady()) {
            mapFragment.clearClusters();
        }
    }

    /**
     * Timer.schedule with a delay runs the task once, and the next run is scheduled again from
     * onComplete after that sync. The delay is the user's refresh interval, read by Timer as
     * milliseconds. With no user, nothing is scheduled.
     */
    private void scheduleQueryTimer() {
        cancelQueryTimer();

        TimerTask queryTimerTask = new QueryTimerTask(this);

        User user = getSession();

        if (user != null) {
            AppSettings settings = AppSettings.findForUser(user);
            long refreshTime = settings.getRefreshInterval();

            syncTimer = new Timer();
            syncTimer.schedule(queryTimerTask, refreshTime);
        } else {
            cancelQueryTimer();
        }
    }

	/**
	 * The flag is set before execute, so a second call made while the task runs returns at once;
	 * onPostExecute clears it.
	 */
	private void startResync() {
		if (resyncRunning) return;

		resyncRunning = true;
		resyncTask = new ResyncTask();
		resyncTask.execute((Void) null);
	}

	/**
	 * Returns the current user's stored map settings, or null when there is no map or no user;
	 * saveCameraState and restoreCameraState both stop on null.
	 */
	private MapSettings getMapState() {
		if (!isMapReady()) return null;

		DatabaseEntity user = getSession();
		if (user == null) return null;

		return MapSettings.findForUser(user.getPk());
	}

	private boolean shouldPromptLogin() {
		return !SessionManager.getInstance().isLoggedIn();
	}

	/**
	 * Package-visible so that SessionReceiver can stop polling on logout. cancel drops the pending
	 * task, purge removes it from the timer's queue, and null marks nothing scheduled, so a second
	 * call does nothing.
	 */
	final void cancelQueryTimer() {
		if (syncTimer != null) {
			syncTimer.cancel();
            syncTimer.purge();
			syncTimer = null;
		}
	}

	final void redirectToLogin() {
		launchLogin(false);
	}

	// adds the fragment on top of the main screen unless the no-internet fragment is already shown
	private void showFragment(Fragment fragment) {
		FragmentManager manager = getSupportFragmentManager();
		List<Fragment> fragments = manager.getFragments();
		boolean canShow = true;
		if (fragments != null) {
			for (Fragment shownFragment : fragments) {
				if (shownFragment instanceof NoInternetFragment) {
					canShow = false;
				}
			}
		}
		if (canShow) {
			FragmentTransaction transaction = manager.beginTransaction();
			// The same pair of animations serves for the pop, so an overlay slides in from the
			// bottom and slides back out when popped.
			transaction.setCustomAnimations(R.anim.transition_bottom_to_main, R.anim.transition_main_to_bottom, R.anim.transition_bottom_to_main,
					R.anim.transition_main_to_bottom);
			transaction.add(R.id.container, fragment);
			transaction.addToBackStack(null);
			transaction.commit();
			// Fades the map controls out after 333 ms while the overlay is shown; onBackPressed
			// brings them back when the stack drops from its last entry.
			resetControls(false);
		}
	}

	/**
	 * Sets loginPending so that every later onResume calls resetToMap. The extra tells
	 * LoginActivity whether to show its splash; without the splash, the login screen slides up
	 * from the bottom.
	 */
	void launchLogin(boolean showSplashScreen) {
        loginPending = true;

		Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.putExtra("display slash screen", showSplashScreen);
        startActivity(loginIntent);
        if (!showSplashScreen) {
            overridePendingTransition(R.anim.transition_bottom_to_main, R.anim.transition_blank);
        }
	}

	/**
	 * Passes the current mapType so the detail screen gets the main map's type. Setting
	 * resyncRunning afterwards keeps startResync idle until back clears it.
	 */
	final void showMessageDetail(Message message) {
        MessageDetailFragment messageFragment = new MessageDetailFragment();
        messageFragment.setMessage(message, mapType);
		messageFragment.setListener(this);

        showFragment(messageFragment);
		resyncRunning = true;
	}

    /**
     * Called only from the first onStart, so initialStart is true here and a needed login opens
     * with its splash.
     */
    private void showPendingPrompt() {
        if (shouldPromptLogin()) {
            launchLogin(initialStart);
        }
    }

    /**
     * Opens the filter menu on the user's stored filter; the result comes back through
     * onFilterChanged.
     */
    private void showFilterFragment() {
        Filter currentFilter = Filter.findForUser(getSession());

        FilterMenuFragment filterFragment = new FilterMenuFragment();
        filterFragment.setFilter(currentFilter);
        filterFragment.setListener(this);

        showFragment(filterFragment);
    }

    /**
     * Switching views only fades the list in or out over 333 ms; the disabled button marks the
     * view now shown.
     */
    private void showListView() {
        animateAlpha(1.0f, messageListFragment.getView(), 333);
        listButton.setEnabled(false);
        mapButton.setEnabled(true);
    }

    private void showMapView() {
        animateAlpha(0.0f, messageListFragment.getView(), 333);
        listButton.setEnabled(true);
        mapButton.setEnabled(false);
    }

    /**
     * showFragment itself refuses to add this while a NoInternetFragment is already in the
     * manager, so repeated offline queries do not stack copies.
     */
    private void showNoInternetFragment() {
        Fragment fragment = new NoInternetFragment();
        if (!fragment.isAdded()) {
            showFragment(fragment);
        }
    }

    private void showSettings() {
        Fragment settingsFragment = new MainSettingsFragment();
        showFragment(settingsFragment);
    }

    /**
     * Map visibility changes at once, with no fade; hideMap is used when map initialization fails.
     */
    private void showMap() {
        mapFragment.getView().setVisibility(View.VISIBLE);
    }

    private void hideMap() {
        mapFragment.getView().setVisibility(View.GONE);
    }

    /**
     * The list fragment comes from the layout and is hidden with a zero-length fade, so the map
     * view shows first. The adapter created here is refilled by ListRefreshRunnable after each
     * resync.
     */
    private void initMessageList() {
        messageListFragment = (MessageListFragment) getSupportFragmentManager().findFragmentById(R.id.messageList);
        messageListFragment.setListener(this);
        animateAlpha(0.0f, messageListFragment.getView(), 0);
        messageAdapter = new MessageAdapter();
        messageAdapter.setContext(this);
        messageListFragment.setAdapter(messageAdapter);
    }

    /**
     * When the map is not ready, initialization is tried. On failure the error dialog appears only
     * for a logged-in user, and the map is hidden. Listeners and map UI settings are
     * applied once per activity, guarded by mapInitialized.
     */
    private void initMap() {
        if (!isMapReady()) {
            try {
                com.google.android.gms.maps.MapsInitializer.initialize(this);
            } catch (Exception e) {
                // Only reached when MapsInitializer throws; a non-zero status is an error code
                // that getErrorDialog turns into a dialog.
                int status = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

                if (status != 0 && getSession() != null) {
                    com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
                }

                // With the map hidden, the buttons are set as for the list view.
                hideMap();
                listButton.setEnabled(false);
                mapButton.setEnabled(true);
            }
        }

        if (isMapReady() && ! mapInitialized) {
            mapInitialized = true;

            // Marker taps go to the map fragment, and info-window taps come to onInfoWindowClick,
            // which opens the detail.
            mapFragment.getMap().setOnMarkerClickListener(mapFragment);
            mapFragment.getMap().setOnInfoWindowClickListener(this);
            //  set mapbuttons:
            listButton.setEnabled(true);
            mapButton.setEnabled(false);

            //  disable default map buttons:
            UiSettings uiSettings = mapFragment.getMap().getUiSettings();
            uiSettings.setMapToolbarEnabled(false);
            uiSettings.setZoomControlsEnabled(false);

            // Applies the stored map type and camera the first time the map is set up, before it
            // is shown.
            restoreCameraState();
            showMap();
        }
    }

    /**
     * getMap is null until the map can be used, so map calls such as setMapType, highlighting and
     * clearing clusters check this first.
     */
    private boolean isMapReady() {
		return mapFragment.getMap() != null;
	}

	/**
	 * Called on the UI thread and, through QueryTimerTask, on the Timer thread. With no network,
	 * it stops the refresh animation and shows the no-internet overlay, and nothing on that path
	 * reschedules the timer. With a user, it drops any pending timer and starts a new
	 * SyncController, which reports back through onComplete.
	 */
	final void queryMessages() {
        Log.e(TAG, "queryApiForMessages");

        User user = getSession();
        if (!isNetworkConnected()) {
            refreshButton.setAnimatingLater(false);
            showNoInternetFragment();
        } else if (user != null) {
            refreshButton.setAnimatingLater(true);
            cancelQueryTimer();
            queryRunner = new SyncController(user, this);
            queryRunner.start();
        }
    }

    /**
     * Ignored without a map, so mapType keeps its old value; onPause saves the type read back from
     * the map itself.
     */
    @Override
    public void onMapTypeSelected(int mapType) {
        if (isMapReady()) {
            this.mapType = mapType;
            mapFragment.getMap().setMapType(mapType);
        }
    }

    /**
     * Only logs; the refresh button and the timer are not touched here.
     */
    @Override
    public void onFailure(app.spot.ApiResponse response) {
        Log.e(TAG, "runnerFailedQuery");
    }

    /**
     * startResync does nothing while another resync runs. popBackStack is asynchronous, so the
     * count read next still includes the filter entry; a count of 1 means the filter was the only
     * overlay, and the controls come back.
     */
    @Override
    public void onFilterChanged(Filter filter) {
        startResync();

        android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
        manager.popBackStack();

        if (manager.getBackStackEntryCount() == 1) {
            resetControls(true);
        }
    }

    /**
     * Hides the list at once, moves the camera to the chosen message and closes the popup.
     * Clearing messageDetailShown first stops onBackPressed from moving the camera again to the
     * stored message. onBackPressed then pops the top overlay, or sends the task to the background
     * when the stack is empty.
     */
    @Override
    public void onMessageSelected(Message selectedMessage) {
        animateAlpha(0.0f, messageListFragment.getView(), 0);
        showMapView();
        SessionManager.messageDetailShown = false;
        mapFragment.moveCameraTo(selectedMessage);
        messageInfoLayout.setVisibility(View.GONE);
        onBackPressed();
    }

    /**
     * Looks up the message behind the tapped marker's info window and opens its detail.
     */
    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        showMessageDetail(mapFragment.itemForMarker(marker));
    }

    /**
     * Returns false when the session has ended during the sync, true otherwise; the response
     * itself is not read here.
     */
    @Override
    public boolean onResult(app.spot.ApiResponse response, boolean isDeleted, Object data) {
        Log.e(TAG, "runnerReceivedResponse");

        User user = getSession();
        if (user == null) return false;

        return true;
    }

    /**
     * Shows the popup and highlights currentMessage on the first cluster update after
     * messagePending is set; later updates do nothing until it is set again.
     */
    @Override
    public void onClustersUpdated() {
        if (currentMessage != null && messagePending) {
            messagePending = false;
            messageInfoLayout.setVisibility(View.VISIBLE);
            mapFragment.highlightItem(currentMessage);
        }
    }

	/**
	 * The chosen map item becomes currentMessage, so a tap on the popup opens its detail.
	 */
	@Override
	public void onItemSelected(Message message) {
        messageInfoLayout.setVisibility(View.VISIBLE);
        currentMessage = message;
        showMessageInfo(currentMessage);
    }

    /**
     * Showing starts at once, and hiding waits 333 ms. For example, resetControls(false) fades
     * both controls to 0 after 333 ms and leaves them GONE, while resetControls(true) fades them
     * to 1 straight away. Posting on mapTypeButton runs the fade on the UI thread.
     */
    public void resetControls(boolean visible) {
        int delay = visible ? 0 : 333;
        float destAlpha = visible ? 1.0f : 0.0f;

        mapTypeButton.postDelayed(new ToggleControlsRunnable(this, destAlpha), delay);
	}

    /**
     * Ends one sync: the next query is scheduled, the refresh animation stops, and the map and
     * list are rebuilt from the database.
     */
    @Override
    public void onComplete() {
        Log.e(TAG, "runnerFinishedAllQueries");

        scheduleQueryTimer();

        refreshButton.setAnimatingLater(false);
        startResync();
    }

    /**
     * Hides the list at once and sets the buttons for the map view; with a map, it zooms to the
     * message and opens its detail.
     */
    @Override
    public void onMessageClick(Message message) {
        animateAlpha(0.0f, messageListFragment.getView(), 0);
        if (listButton.isEnabled()) {
            mapButton.setEnabled(false);
        } else {
            mapButton.setEnabled(false);
            listButton.setEnabled(true);
        }
        if (isMapReady()) {
            mapFragment.zoomToItem(message);
            showMessageDetail(message);
        }
    }

    /**
     * Pops the detail screen first. onBackPressed clears the resyncRunning that showMessageDetail
     * set, so the startResync after the marker is removed actually runs.
     */
    @Override
    public void onMessageDeleted(Message deletedMessage) {
        onBackPressed();
        mapFragment.removeFromCluster(deletedMessage);
        startResync();
    }

	/**
	 * Fills the popup from the message's device and type, both looked up by primary key in their
	 * caches. A device name over 20 characters is cut to 20 and given "...", so a 25-character
	 * name shows as " - " plus its first 20 characters and the dots. getUnixTime goes to Date
	 * unchanged, so it is read as milliseconds, and the text shows how long ago that was.
	 */
	public void showMessageInfo(Message message) {
		Device spotDevice = SpotTypeRegistry.getInstance().getTypeById(message.getDevicePk());
        MessageType messageType = MessageTypeCache.getInstance().getTypeById(message.getMessageTypePk());

		//  set drawable for message-type:
		int drawableResId = MessageResources.getMarkerRes(messageType);
		locationIcon.setImageResource(drawableResId);

		//  set background drawable for message-type:
		drawableResId = MessageResources.getBackgroundRes(messageType);
		messageInfoLayout.setBackgroundResource(drawableResId);

		//  set text for message-type:
		String strText = FormatUtils.getMessageTypeLabel(this, messageType);
		topText.setText(strText);

		//  set text for spot device:
		strText = spotDevice.getName();
		if (strText != null && strText.length() > 20) {
			strText = strText.substring(0, 20);
			strText += "...";
			deviceText.setText(" - " + strText);
		} else {
			deviceText.setText(" - " + strText);
		}

		//  set text for date-time:
		Date date = new Date(message.getUnixTime());
		strText = FormatUtils.formatTimeAgo(this, date);
		bottomText.setText(strText);

	}

    /**
     * Copies the map type, zoom, bearing, tilt and target into the user's MapSettings and writes
     * them back with update. Tilt is stored as the angle that restoreCameraState reads.
     */
    public void saveCameraState() {
		MapSettings mapState = getMapState();
		if (mapState == null) return;

		com.google.android.gms.maps.GoogleMap map = mapFragment.getMap();
        CameraPosition position = map.getCameraPosition();
        LatLng ll = position.target;

        mapState.setMapType(map.getMapType());
        mapState.setZoom(position.zoom);
        mapState.setBearing(position.bearing);
        mapState.setAngle(position.tilt);
        mapState.setLatitude(ll.latitude);
        mapState.setLongitude(ll.longitude);

        mapState.update();
    }

    /**
     * True when any network reports CONNECTED; no connectivity service, or no network info, gives
     * false.
     */
    public boolean isNetworkConnected() {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) 
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] ni = connectivityManager.getAllNetworkInfo();
            if (ni != null) {
                for (int i = 0; i < ni.length; ++i) {
                    if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                    }
                }
            }
        }

        return isConnected;
    }
	
	/**
	 * Applies the stored map type, also into mapType and the map-type button, and the camera
	 * position. Does nothing without a map or a user.
	 */
	public void restoreCameraState() {
		MapSettings mapState = getMapState();
        if (mapState == null) return;
        com.google.android.gms.maps.GoogleMap googleMap = mapFragment.getMap();

		mapType = mapState.getMapType();
		googleMap.setMapType(mapType);

        double lat = mapState.getLatitude();
        double lng = mapState.getLongitude();
        LatLng ll = new LatLng(lat, lng);

        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.bearing((float) mapState.getBearing());
        builder.tilt((float) mapState.getAngle());
        builder.zoom(mapState.getZoom());
        builder.target(ll);

        CameraPosition position = builder.build();
        // animateCamera moves from the current view to the stored one rather than jumping there.
        googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(position));

        //  update map-buttons:
        mapTypeButton.setSelectedMapType(mapState.getMapType(), "loading");
    }

    /**
     * Ignored while a sync runs. Otherwise the pending timer is dropped and a query starts now,
     * and its onComplete schedules the next one.
     */
    public void refreshMessages() {
        if (queryRunner == null || !queryRunner.isRunning()) {
            cancelQueryTimer();
            queryMessages();
        }
    }
	
	/**
	 * Switches to the map view, then highlights and fills the popup with the first adapter message
	 * that has a valid location. If no message has a location, only the view switch happens.
	 * messagePending is set again, so the next cluster update highlights currentMessage.
	 */
	public void focusLatestMessage() {
        if (!isMapReady()) return;
		if (messageListFragment != null) {
			listButton.setEnabled(true);
			mapButton.setEnabled(false);
			animateAlpha(0.0f, messageListFragment.getView(), 333);
		}

		int count = messageAdapter.getItemCount();
        Message message;

		for (int i = 0; i < count; i++) {
            message = messageAdapter.getMessage(i);
            if (message == null) continue;
			if (message.hasValidLocation()) {
                if (message != null) {
                    messageInfoLayout.setVisibility(View.VISIBLE);
                    mapFragment.highlightItem(message);
                    showMessageInfo(message);

                    if (messages != null && messages.size() > 0) {
                        currentMessage = messages.get(0);
                        messagePending = true;
                    }
                }
                break;
			}
		}
	}

    /**
     * An empty back stack sends the task to the background instead of finishing. Otherwise it
     * releases the resync guard and shows the controls when the last fragment leaves, which is
     * count 1. When messageDetailShown is set, the camera moves to the message parsed from the
     * stored session string, and then the flag is cleared.
     */
    @Override
    public void onBackPressed() {
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();

        if (backStackCount == 0) {
            moveTaskToBack(true);
        } else {
            resyncRunning = false;
            resetControls(backStackCount == 1);

            if (SessionManager.messageDetailShown) {
                SessionManager manager = SessionManager.getInstance();
                String currentMessage = manager.getCurrentMessage();
                if (currentMessage != null) {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    Message message = gson.fromJson(currentMessage, Message.class);
                    mapFragment.moveCameraTo(message);
                    messageInfoLayout.setVisibility(View.GONE);
                }
                SessionManager.messageDetailShown = false;
            }

            super.onBackPressed();
        }
    }

    /**
     * One handler for all six buttons wired in onCreate, chosen by view id.
     */
    @Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.displayMapButton:
				showMapView();
				break;

            case R.id.displayListButton:
                showListView();
                break;

            case R.id.refreshButton:
                refreshMessages();
                break;

            case R.id.displayFilterButton:
                showFilterFragment();
                break;

            case R.id.displaySettingsButton:
                showSettings();
                break;

            case R.id.zoom_button:
                focusLatestMessage();
		}
	}

	/**
	 * Requests portrait after every configuration change that reaches this activity.
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Only looks up views and wires listeners; data loading, map setup and the login prompt come
     * later, in onStart and onResume. Device types are reloaded on each creation because
     * showMessageInfo looks devices up there.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
        initialStart = true;

		mapButton = (ImageButton) findViewById(R.id.displayMapButton);
		mapButton.setOnClickListener(this);

		listButton = (ImageButton) findViewById(R.id.displayListButton);
		listButton.setOnClickListener(this);

		refreshButton = (RefreshButton) findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(this);

		ImageButton filterButton = (ImageButton) findViewById(R.id.displayFilterButton);
		filterButton.setOnClickListener(this);

        ImageButton userButton = (ImageButton) findViewById(R.id.displaySettingsButton);
        userButton.setOnClickListener(this);

        ImageButton zoomButton = (ImageButton) findViewById(R.id.zoom_button);
        zoomButton.setOnClickListener(this);

		mapTypeButton = (MapTypeButton) findViewById(R.id.map_type_button);
        mapTypeButton.setOnMapChangeListener(this);

        controlsLayout = (RelativeLayout) findViewById(R.id.controls);

        SpotTypeRegistry.getInstance().reload();

		mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		mapFragment.setActivity(this);
		mapFragment.getMap().getUiSettings().setMyLocationButtonEnabled(false);

		//  set mapbuttons:
		listButton.setEnabled(true);
		mapButton.setEnabled(false);

		locationIcon = (ImageView) findViewById(R.id.imgLoc);
		topText = (TextView) findViewById(R.id.topText);
		bottomText = (TextView) findViewById(R.id.bottomText);
		deviceText = (TextView) findViewById(R.id.deviceText);

		messageInfoLayout = (RelativeLayout) findViewById(R.id.messageInoWindowLayout);

        initMessageList();
	}

	/**
	 * Pairs with registerReceivers in onResume. The camera is saved here for the next resume, and
	 * polling stops until onResume queries again.
	 */
	@Override
    public void onPause() {
        super.onPause();
		unregisterReceiver(sessionReceiver);
		cancelQueryTimer();
        saveCameraState();
	}

	/**
	 * initMap runs first, so map checks are settled before the query and the resync use the map.
	 * resetToMap runs once launchLogin has set loginPending. Resync and camera restore run only
	 * for a logged-in user, and the receiver is registered last.
	 */
	@Override
    public void onResume() {
        super.onResume();
        initMap();
        queryMessages();

        if (loginPending) resetToMap();
        if (getSession() != null) {
            startResync();
            restoreCameraState();
        }
        registerReceivers();
	}

    /**
     * The login check runs only on the first start after creation, and the popup's click listener
     * is attached again on every start.
     */
    @Override
    public void onStart() {
        super.onStart();
		if (initialStart) {
			showPendingPrompt();
		}
        initialStart = false;

        messageInfoLayout.setOnClickListener(new ShowMessageClickListener(this));
    }

	/**
	 * Reloads messages from the database off the UI thread. Map items are set straight from the
	 * background thread, while the list update and the refresh-button reset are posted to the UI
	 * thread.
	 */
	public class ResyncTask extends AsyncTask<Void, Void, Boolean> {
		// outer activity, used by the runnables posted from this task
		final MainActivity mainActivity = MainActivity.this;

		@Override
		protected Boolean doInBackground(Void... params) {
			// Posted before any database work, so the refresh animation stops even when there is
			// no user.
			runOnUiThread(new RefreshResetRunnable(this));

            Log.e(TAG, "RESYNC");
			User user = getSession();
			// With no user there is nothing to load; onPostExecute still runs and shows any
			// messages already held.
			if (user == null) return true;

			Filter filter = Filter.findForUser(user);
			List<Message> filteredMessages = Message.getFilteredMessages(filter);

            Log.e(TAG, "MsgCount=" + filteredMessages.size());

			// When auto-delete removed any messages, the filter is queried again so the deleted
			// ones are not shown.
			boolean deletedMessages = Message.autoDeleteMessages(user, filteredMessages);
			if (deletedMessages) {
				Log.i(TAG, "Auto-deleted messages");
				filteredMessages = Message.getFilteredMessages(filter);
			}

			if (isMapReady()) {
				mapFragment.setItems(filteredMessages);
			}

			Log.i("ListFrag", (messageListFragment == null) + "");
			View v = messageListFragment.getView();
			// getView is null before the list fragment has a view, and then the list is left as it
			// was.
			if (v != null) {
				v.post(new ListRefreshRunnable(this, filteredMessages));
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean guiUpdated) {
			resyncRunning = false;
			refreshButton.setAnimatingLater(false);

			if (messages != null && messages.size() > 0) { 
				messageInfoLayout.setVisibility(View.VISIBLE);
				currentMessage = messages.get(0);
				showMessageInfo(messages.get(0));

                Log.d("MainActivityG", "moveToLastMessage 888");
				mapFragment.highlightItem(messages.get(0));
                Log.d("MainActivityG", "moveToLastMessage 890");
            }
		}
	}
}
