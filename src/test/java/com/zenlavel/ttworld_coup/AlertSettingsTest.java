/*
 * Checks, under Robolectric, that the alerts entry of the home menu starts AlertSettings, and that
 * the screen's alerts check box controls push registration. After SenderPush registers the device,
 * unchecking the box must leave an empty registration id, and checking it again must bring back a
 * non-empty one.
 */
package com.zenlavel.ttworld_coup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.CheckBoxPreference;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.google.android.gcm.GCMRegistrar;
import com.zenlavel.ttworld_coup.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AlertSettingsTest {

	/**
	 * Needed because CheckBoxPreference and findPreference belong to the deprecated
	 * android.preference API.
	 */
	@SuppressWarnings("deprecation")
	@Test
	public void theMenuOpensTheAlertsSettingWhichUnregistersAndRegistersTheDevice() {
		Context context = RuntimeEnvironment.getApplication();
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		MainFragment menu = (MainFragment) home.getSupportFragmentManager().findFragmentById(111);
		menu.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.alert_settings)));
		assertEquals(AlertSettings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		new SenderPush(context).Registrar();
		assertFalse(GCMRegistrar.getRegistrationId(context).isEmpty());
		AlertSettings settings = Robolectric.setupActivity(AlertSettings.class);
		CheckBoxPreference alertes = (CheckBoxPreference) settings.findPreference(AlertSettings.KEY_ALERTES);
		// No looper is idled between a toggle and its check, so the registration change must
		// complete inside setChecked itself.
		alertes.setChecked(false);
		assertEquals("", GCMRegistrar.getRegistrationId(context));
		alertes.setChecked(true);
		assertFalse(GCMRegistrar.getRegistrationId(context).isEmpty());
	}
}
