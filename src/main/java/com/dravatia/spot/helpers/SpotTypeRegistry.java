/*
 * Holds devices by pk, keyed as the pk's decimal string, in a lazily created singleton that starts
 * empty until reload or addType fills it.
 */
package com.dravatia.spot.helpers;

import com.dravatia.spot.database.Device;

import java.util.HashMap;
import java.util.List;

public class SpotTypeRegistry {

    private static SpotTypeRegistry instance;

    private HashMap<String, Device> typesById;

    private SpotTypeRegistry() {
        typesById = new HashMap<>();
    }

    public static SpotTypeRegistry getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new SpotTypeRegistry();
            return instance;
        }
    }

    public Device getTypeById(int pk) {
        return typesById.get("" + pk);
    }

    public void addType(Device type) {
        typesById.put("" + type.getPk(), type);
    }

    /**
     * Builds a fresh map and swaps it in at the end, so if findAll throws the old map stays. A
     * duplicate pk keeps the later device.
     */
    public void reload() {
        HashMap<String, Device> typesClone = new HashMap<String, Device>();
        List<Device> types = Device.findAll();
        for (Device type : types) {
            typesClone.put("" + type.getPk(), type);
        }
        typesById = typesClone;
    }

}
