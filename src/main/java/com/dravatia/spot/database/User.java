/*
 * Represents a stored account in the users table: profile strings, a password string and a
 * tiles_authed flag, read from and written to columns of matching names through the DatabaseEntity
 * hooks. findByPk and findByUsername build a blank User, set the key and let loadFromQuery fill
 * it, returning null when no row matches. The authenticated flag is kept only in memory, since
 * neither readFromCursor nor toContentValues touches it.
 */
package com.dravatia.spot.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Locale;

public class User extends DatabaseEntity
{
    private boolean authenticated;
    private String businessRegion;
    private String businessUnit;
    private String country;
    private String email;
    private String firstName;
    private String language;
    private String lastName;
    private String password;
    private boolean tilesAuthed;
    private String timezone;
    private String username;

    public static User findByPk(int pk)
    {
        // -1 is the "no row" marker, so no query is run for it.
        if (pk == -1)
        {
            return null;
        }
        User user = new User();
        user.setPk(pk);
        // Queries the table by pk directly rather than through existsInDatabase, which matches on
        // username.
        if (user.loadFromQuery("SELECT * FROM users WHERE pk = ?;", new String[]{"" + pk}))
        {
            return user;
        }
        return null;
    }

    public static User findByUsername(String username)
    {
        // Checked here because setUsername lowercases its argument and would throw on null.
        if (username == null)
        {
            return null;
        }
        User user = new User();
        user.setUsername(username);
        if (user.existsInDatabase())
        {
            return user;
        }
        return null;
    }

    @Override
    protected void readFromCursor(Cursor cursor)
    {
        // Columns missing from the cursor are skipped, leaving those fields as they were.
        int i = cursor.getColumnIndex("pk");
        if (i != -1)
        {
            setPk(cursor.getInt(i));
        }
        i = cursor.getColumnIndex("username");
        if (i != -1)
        {
            setUsername(cursor.getString(i));
        }
        i = cursor.getColumnIndex("password");
        if (i != -1)
        {
            setPassword(cursor.getString(i));
        }
        i = cursor.getColumnIndex("email");
        if (i != -1)
        {
            setEmail(cursor.getString(i));
        }
        i = cursor.getColumnIndex("lastname");
        if (i != -1)
        {
            setLastName(cursor.getString(i));
        }
        i = cursor.getColumnIndex("firstname");
        if (i != -1)
        {
            setFirstName(cursor.getString(i));
        }
        i = cursor.getColumnIndex("country");
        if (i != -1)
        {
            setCountry(cursor.getString(i));
        }
        i = cursor.getColumnIndex("timezone");
        if (i != -1)
        {
            setTimezone(cursor.getString(i));
        }
        i = cursor.getColumnIndex("language");
        if (i != -1)
        {
            setLanguage(cursor.getString(i));
        }
        i = cursor.getColumnIndex("business_region");
        if (i != -1)
        {
            setBusinessRegion(cursor.getString(i));
        }
        i = cursor.getColumnIndex("business_unit");
        if (i != -1)
        {
            setBusinessUnit(cursor.getString(i));
        }
        i = cursor.getColumnIndex("tiles_authed");
        if (i != -1)
        {
            // Stored as "1" or "0" by putBoolean; any value above zero reads back as true.
            setTilesAuthed((cursor.getShort(i) > 0));
        }
    }

    public void setAuthenticated(boolean authenticated)
    {
        this.authenticated = authenticated;
    }

    public void setBusinessRegion(String businessRegion)
    {
        this.businessRegion = businessRegion;
    }

    public void setBusinessUnit(String businessUnit)
    {
        this.businessUnit = businessUnit;
    }

    @Override
    public boolean existsInDatabase()
    {
        // Because setUsername lowercases, the lookup uses the lowercase form:
        // findByUsername("Alice") queries for "alice".
        return super.loadFromQuery("SELECT * FROM users WHERE username = ?;", new String[]{this.getUsername()});
    }

    @Override
    protected String getTableName()
    {
        return "users";
    }

    public void setTilesAuthed(boolean tilesAuthed)
    {
        this.tilesAuthed = tilesAuthed;
    }

    public void setTimezone(String timezone)
    {
        this.timezone = timezone;
    }

    public String getBusinessRegion()
    {
        return this.businessRegion;
    }

    public String getBusinessUnit()
    {
        return this.businessUnit;
    }

    public String getCountry()
    {
        return this.country;
    }

    public String getEmail()
    {
        return this.email;
    }

    public String getFirstName()
    {
        return this.firstName;
    }

    public String getLanguage()
    {
        return this.language;
    }

    public String getLastName()
    {
        return this.lastName;
    }

    public String getPassword()
    {
        return this.password;
    }

    public String getTimezone()
    {
        return this.timezone;
    }

    public String getUsername()
    {
        return this.username;
    }

    public boolean isAuthenticated()
    {
        return this.authenticated;
    }

    public boolean isTilesAuthed()
    {
        return this.tilesAuthed;
    }

    @Override
    protected ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();
        // A loaded user sends its pk back, while a new one leaves pk out so SQLite assigns it.
        this.putIntIfSet(values, "pk", this.getPk());
        // Null strings are omitted, so update leaves those columns as they are in the row rather
        // than clearing them.
        this.putString(values, "username", this.getUsername());
        this.putString(values, "password", this.getPassword());
        this.putString(values, "email", this.getEmail());
        this.putString(values, "lastname", this.getLastName());
        this.putString(values, "firstname", this.getFirstName());
        this.putString(values, "country", this.getCountry());
        this.putString(values, "timezone", this.getTimezone());
        this.putString(values, "language", this.getLanguage());
        this.putString(values, "business_region", this.getBusinessRegion());
        this.putString(values, "business_unit", this.getBusinessUnit());
        // tiles_authed is always written, even when it is "0".
        this.putBoolean(values, "tiles_authed", this.isTilesAuthed());
        return values;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setUsername(String username)
    {
        // Lowercased with the default locale before storing, so every username set here or loaded
        // through readFromCursor is lowercase; a null argument throws NullPointerException.
        this.username = username.toLowerCase(Locale.getDefault());
    }
}
