/*
 * STAND-IN for the push service's client library (Google Cloud Messaging), which no registry
 * serves and whose service is not reachable here. It has only the members that SenderPush calls.
 * Like the real client it keeps the device's registration in the app's preferences; it sends
 * nothing, and the registration id is made on the device instead of by the service.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** The saved registration id, or "" when the device is not registered. */
    public static String getRegistrationId(Context context) {
        // The real client returns "" once the app's version has changed since registering; this
        // stub returns the saved id as it is.
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    /** Registers the device: the stand-in saves a new registration id at once. */
    public static void register(Context context, String... senderIds) {
        preferences(context).edit().putString(PROPERTY_REG_ID, UUID.randomUUID().toString()).commit();
    }

    /** Unregisters the device: its saved registration id is removed. */
    public static void unregister(Context context) {
        preferences(context).edit().remove(PROPERTY_REG_ID).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
