/*
 * Holds an integer value and an enabled flag that starts false; both fields are package-private,
 * so same-package code can set them directly.
 */
package com.dravatia.spot.database;

public class StateHolder
{
    int value;
    boolean enabled = false;

    public int getValue()
    {
        return this.value;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}
