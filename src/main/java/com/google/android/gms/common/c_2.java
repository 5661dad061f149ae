/*
 * User-recoverable exception that also stores an integer error code beside its message and
 * resolution Intent.
 */
package com.google.android.gms.common;

import android.content.Intent;

public class c_2 extends UserRecoverableException {
    private final int errorCode;

    c_2(int errorCode, String message, Intent resolution) {
        super(message, resolution);
        this.errorCode = errorCode;
    }
}
