/*
 * Keeps GCM registration in step with the alert preference, which is read from the default shared
 * preferences and counts as true when it was never set. AlertSettings calls this on each
 * preference change.
 */
package com.zenlavel.ttworld_coup;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.gcm.GCMRegistrar;

/**
 * Enregistrement de l'appareil auprès du service de notifications, selon le réglage des alertes.
 */
public class SenderPush {

	private Context mContext;

	public SenderPush(Context context) {
		mContext = context;
	}

	/* Alertes activées (par défaut) : enregistrer l'appareil s'il ne l'est pas encore.
	* Alertes désactivées : annuler son enregistrement. */
	public void Registrar() {
		boolean alertes = PreferenceManager.getDefaultSharedPreferences(mContext)
				.getBoolean(AlertSettings.KEY_ALERTES, true);
		if (!alertes) {
			GCMRegistrar.unregister(mContext);
		} else if (GCMRegistrar.getRegistrationId(mContext).equals("")) {
			GCMRegistrar.register(mContext);
		}
	}
}
