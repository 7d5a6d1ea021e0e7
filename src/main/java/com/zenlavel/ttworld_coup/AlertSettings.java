/*
 * Shows the alert preference screen from its XML resource. While the activity is registered as a
 * listener, each change to any shared preference re-runs device registration so that it matches
 * the new alert setting.
 */
package com.zenlavel.ttworld_coup;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * Réglage des alertes (notifications) : activées ou non.
 */
public class AlertSettings extends SherlockPreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/* Clé du réglage dans les préférences par défaut */
	public static final String KEY_ALERTES = "alertes";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.alert_settings);
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	//L'enregistrement suit le réglage tout de suite
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Registrar reads the saved value again by itself, so the key argument is not needed and a
		// change to any key triggers it.
		new SenderPush(this).Registrar();
	}
}
