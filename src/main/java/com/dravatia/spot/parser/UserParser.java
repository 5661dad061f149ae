/*
 * Builds or refreshes a User from a login response. It reads userResponse.user, looks the user up
 * by userName and creates one with that name when none exists, then copies each optional profile
 * field that is present. The user is returned with no save call made here. Null is returned when
 * userName is missing or the JSON is malformed.
 */
package com.dravatia.spot.parser;

import android.util.Log;

import com.dravatia.spot.database.User;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParser {
    
    /**
     * Fields absent from the JSON leave an existing user's values untouched, since only keys that
     * are present call a setter.
     */
    public static User parseUser(JSONObject response) {
        try {
            // Both nested objects are required: if either is missing, getJSONObject throws and the
            // method returns null.
            JSONObject userResponse = response.getJSONObject("userResponse").getJSONObject("user");
            if(userResponse.has("userName")) {
                String userName = userResponse.getString("userName");
                User user = User.findByUsername(userName);
                if(user == null) {
                    user = new User();
                    user.setUsername(userName);
                }
                
                if(userResponse.has("lastName")) {
                    String lastName = userResponse.getString("lastName");
                    user.setLastName(lastName);
                }
                
                if(userResponse.has("firstName")) {
                    String firstName = userResponse.getString("firstName");
                    user.setFirstName(firstName);
                }
                
                if(userResponse.has("email")) {
                    String email = userResponse.getString("email");
                    user.setEmail(email);
                }

                if(userResponse.has("country")) {
                    String country = userResponse.getString("country");
                    user.setCountry(country);
                }
                if(userResponse.has("businessRegion")) {
                    String businessRegion = userResponse.getString("businessRegion");
                    user.setBusinessRegion(businessRegion);
                }
                if(userResponse.has("businessUnit")) {
                    String businessUnit = userResponse.getString("businessUnit");
                    user.setBusinessUnit(businessUnit);
                }
                if(userResponse.has("language")) {
                    String language = userResponse.getString("language");
                    user.setLanguage(language);
                }
                if(userResponse.has("timeZone")) {
                    String timeZone = userResponse.getString("timeZone");
                    user.setTimezone(timeZone);
                }
                if(userResponse.has("tilesAuthorized")) {
                    // getBoolean accepts true or false, or the strings "true" and "false" in any
                    // case; a value such as 1 throws, and the whole user is then discarded as
                    // null.
                    boolean tilesAuth = userResponse.getBoolean("tilesAuthorized");
                    user.setTilesAuthed(tilesAuth);
                }

                return user;
            } else {
                // user response has no user name
                return null;
            }
            
        } catch (JSONException e) {
            Log.e("UserParser", "JSONException:" + e);
            
            return null;
        }
    }
}
