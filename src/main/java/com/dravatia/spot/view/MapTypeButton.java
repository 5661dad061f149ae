/*
 * Map type picker with two states: a collapsed main button showing the current type, and an
 * expanded list of three buttons. Opening the list relabels its buttons so the current type comes
 * first. Clicking a list button maps its label to a GoogleMap type constant and reports it to the
 * MapChangeListener. It then calls setSelectedMapType, which collapses the picker again and shows
 * that type on the main button.
 */
package com.dravatia.spot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dravatia.spot.R;
import com.google.android.gms.maps.GoogleMap;

public class MapTypeButton extends LinearLayout implements View.OnClickListener{
    private Button satelliteButton;
	private Button standardButton;
	private Button hybridButton;
	private Button viewButton;
	private LinearLayout buttonLayout;
	private LinearLayout listLayout;
    /**
     * Optional; when null, choices still change the picker's own views but nobody is told.
     */
    private MapChangeListener mapChangeListener;


    public interface MapChangeListener
    {
        public void onMapTypeSelected(int type);
    }

    public void setOnMapChangeListener(MapChangeListener mapChangeListener)
    {
        this.mapChangeListener = mapChangeListener;

    }

    public MapTypeButton(Context context)
    {
        super(context);
        initViews();
    }

    public MapTypeButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    /**
     * Called by both constructors; every button, including the main one, routes its clicks to this
     * view's onClick.
     */
    public void initViews()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.map_type_button, this);
        satelliteButton = (Button) findViewById(R.id.satellite_map_type_button);
        satelliteButton.setOnClickListener(this);
        standardButton = (Button) findViewById(R.id.stan_map_type_button);
        standardButton.setOnClickListener(this);
        hybridButton = (Button) findViewById(R.id.hybrid_map_type_button);
        hybridButton.setOnClickListener(this);
        viewButton = (Button) findViewById(R.id.viewBtn);
        viewButton.setOnClickListener(this);
        buttonLayout = (LinearLayout)findViewById(R.id.btnLayout);
        listLayout = (LinearLayout)findViewById(R.id.listLayout);

    }

    public void setSelectedMapType(int type , String desc)
    {
        Log.e("SetSelectedMapType", "SetSelectedMapType");
        // desc "loading" (any case) shows the collapsed button without changing its text. Any
        // other desc first expands the list, then collapses it again for the three known types and
        // sets the main button's label from string resources. Any other type, such as -1, leaves
        // the list open.
        if (desc.equalsIgnoreCase("loading")) {
			buttonLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
		} else {
			buttonLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
			if (type == GoogleMap.MAP_TYPE_HYBRID) {
				buttonLayout.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.GONE);
				viewButton.setText(getResources().getString(R.string.hybrid_map_type));
				
			} else if (type == GoogleMap.MAP_TYPE_SATELLITE) {

				buttonLayout.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.GONE);
				viewButton.setText(getResources().getString(R.string.satellite_map_type));

			} else if (type == GoogleMap.MAP_TYPE_NORMAL) {

				buttonLayout.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.GONE);
				viewButton.setText(getResources().getString(R.string.standard_map_type));
			}
        }
    }

	@Override
	public void onClick(View v) {
		// Stays -1 for the main button and for a list label that matches none of the three
		// literals.
		int mapType = -1;
		 Log.e("OnClick", "OnClick");
		switch (v.getId()) {
		case R.id.satellite_map_type_button:
			String  satelliteText = satelliteButton.getText().toString();
			// List buttons are told apart by their current label, not their id, since opening the
			// list may have swapped the labels around.
			if (satelliteText.equalsIgnoreCase("SATELLITE VIEW")) {
				mapType = GoogleMap.MAP_TYPE_SATELLITE;
			}
			else if (satelliteText.equalsIgnoreCase("STANDARD VIEW")){
				mapType = GoogleMap.MAP_TYPE_NORMAL;
			}
			else if (satelliteText.equalsIgnoreCase("HYBRID VIEW")){
				mapType = GoogleMap.MAP_TYPE_HYBRID;
			}
			

            // With no match the listener receives -1.
            if (mapChangeListener != null)
                mapChangeListener.onMapTypeSelected(mapType);
			break;

		case R.id.stan_map_type_button:
			 Log.e("STANDARD", "Buttion Clicked");
			String  standardText = standardButton.getText().toString();
			if (standardText.equalsIgnoreCase("SATELLITE VIEW")) {
				mapType = GoogleMap.MAP_TYPE_SATELLITE;
			}
			else if (standardText.equalsIgnoreCase("STANDARD VIEW")){
				mapType = GoogleMap.MAP_TYPE_NORMAL;
			}
			else if (standardText.equalsIgnoreCase("HYBRID VIEW")){
				mapType = GoogleMap.MAP_TYPE_HYBRID;
			}

            if (mapChangeListener != null)
                mapChangeListener.onMapTypeSelected(mapType);
			break;
		
		
	case R.id.hybrid_map_type_button:
			 Log.e("STANDARD", "Buttion Clicked");
			String  hybridText= hybridButton.getText().toString();
			if (hybridText.equalsIgnoreCase("SATELLITE VIEW")) {
				mapType = GoogleMap.MAP_TYPE_SATELLITE;
			}
			else if (hybridText.equalsIgnoreCase("STANDARD VIEW")){
				mapType = GoogleMap.MAP_TYPE_NORMAL;
			}
			else if (hybridText.equalsIgnoreCase("HYBRID VIEW")){
				mapType = GoogleMap.MAP_TYPE_HYBRID;
			}

            if (mapChangeListener != null)
                mapChangeListener.onMapTypeSelected(mapType);
			break;

		case R.id.viewBtn:
			// Open the list and put the current map type at the top
			buttonLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
			// The main button's text must equal one of the literals, ignoring case; otherwise the
			// list keeps its previous labels. For "STANDARD VIEW" the order becomes standard,
			// satellite, hybrid.
			String viewText = viewButton.getText().toString();
			if (viewText.equalsIgnoreCase("SATELLITE VIEW")) {
				satelliteButton.setText("SATELLITE VIEW");
				standardButton.setText("STANDARD VIEW");
				hybridButton.setText("HYBRID VIEW");
			}
			else if (viewText.equalsIgnoreCase("STANDARD VIEW")){
				satelliteButton.setText("STANDARD VIEW");
				standardButton.setText("SATELLITE VIEW");
				hybridButton.setText("HYBRID VIEW");
			}
			else if (viewText.equalsIgnoreCase("HYBRID VIEW")){
				satelliteButton.setText("HYBRID VIEW");
				standardButton.setText("SATELLITE VIEW");
				hybridButton.setText("STANDARD VIEW");
			}
			break;

		}
		// Runs for every click. After a list choice it collapses the picker; after the main
		// button, mapType is still -1, so the list stays open.
		setSelectedMapType(mapType , "listVisible");

		
	}
}
