/*
 * Turns device JSON from the server into stored Device records for one user. parseDeviceList walks
 * the deviceResponse.device array and hands each element to parseDevice, which updates the Device
 * found under the element's parsed id or builds and saves a new one tied to the user and a
 * Product. Each device that comes back is added to the list, registered with SpotTypeRegistry and
 * passed to an optional listener. parseDevices makes the same call with no listener.
 */
package com.dravatia.spot.parser;

import android.util.Log;

import app.parse.IdParser;
import app.spot.JsonUtils;

import com.dravatia.spot.database.Device;
import com.dravatia.spot.database.Filter;
import com.dravatia.spot.database.FilterDevice;
import com.dravatia.spot.database.FilterType;
import com.dravatia.spot.database.Product;
import com.dravatia.spot.database.User;
import com.dravatia.spot.helpers.SpotTypeRegistry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceParser {
    /**
     * Returns null when deviceId is missing, when a new device lacks deviceType or a matching
     * Product, when the write fails, or on a JSONException.
     */
    public static Device parseDevice(JSONObject apiDevice, User currentUser) {
        try {
            if(apiDevice.has("deviceId") == false)
            {
                Log.e("Device Parser", "Does not have the device ID");
                return null;
            }
            // Check to see if the device exists in our database
            int deviceLegacyId = IdParser.parseId(apiDevice.getString("deviceId"));
            // A record found here is reused as is, so deviceType is read only for new devices, and
            // only deviceName can change an existing one.
            Device device = Device.findById(deviceLegacyId);
            boolean isExisting = (device != null);
            if (!isExisting) {
                if(apiDevice.has("deviceType") == false)
                {
                    Log.e("DeviceParser", "No DeviceType");
                    return null;
                }
                String productApiKey = apiDevice.getString("deviceType");
                // deviceType = productApiKey
                Product product = Product.getByApiKey(productApiKey);
                // get the product and fill the device with its pk
                if(product == null)
                {
                    Log.e("DeviceParser", "No Product");
                    return null;
                }

                device = new Device();
                // The pk is the id parsed from deviceId, so the next call with that deviceId finds
                // this record through findById and updates it.
                device.setPk(deviceLegacyId);
                device.setUserPk(currentUser.getPk());
                device.setProductPk(product.getPk());
            }

            if(apiDevice.has("deviceName")) {
                device.setName(apiDevice.getString("deviceName"));
            }

            boolean result = isExisting?device.update():device.save();
            if (result) {
                // After a successful write the device is linked to the filter found for the user,
                // and FilterType is looked up for its product and that filter.
                Filter filterChain = Filter.findForUser(currentUser);
                FilterDevice.findOrCreate(filterChain, device);
                FilterType.getForProductFilter(device.getProductPk(), filterChain.getPk());
                return device;
            } else {
                Log.e("Device Parser", "Device wouldn't save during parsing");
                return null;
            }
        } catch (JSONException e){
            Log.e("DeviceParser", "JSONException", e);
        }
        
        return null;
    }
        
    public static ArrayList<Device> parseDeviceList(JSONObject devicesResponse, User currentUser, DeviceParseListener listener) {
        try {
            JSONObject apiDevices = devicesResponse.getJSONObject("deviceResponse");
            JSONArray apiDevicesArr = JsonUtils.getJsonArray(apiDevices, "device");
            int arrLen = apiDevicesArr.length();
            ArrayList<Device> devices = new ArrayList<Device>(arrLen);

            for(int i = 0; i < arrLen; i++){
                JSONObject apiDevice = apiDevicesArr.getJSONObject(i);
                Device device = DeviceParser.parseDevice(apiDevice, currentUser);
                // Rejected elements are skipped, so the list can be shorter than the array, and
                // the registry and listener see only kept devices, in array order.
                if(device != null) {
                    devices.add(device);
                    SpotTypeRegistry.getInstance().addType(device);
                    if(listener != null) {
                        listener.onDeviceParsed(device);
                    }
                }
            }
            
            return devices;
        } catch(JSONException e) {
            Log.e("DeviceParser", "JSONException:" + e);
            
            return null;
        }
    }
        
    public static ArrayList<Device> parseDevices(JSONObject devicesJson, User currentUser) {
        return parseDeviceList(devicesJson, currentUser, null);
    }
        
        public static interface DeviceParseListener {
            public void onDeviceParsed(Device device);
        }
    }
