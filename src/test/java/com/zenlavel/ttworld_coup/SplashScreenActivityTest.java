/*
 * Starts the splash activity against the local data server and waits for the activity it starts
 * next. The tests then check that it leads to HomeActivity, that the first downloads are saved and
 * the later sync fills in the rest, and that push registration keeps the same id when the splash
 * runs twice.
 */
package com.zenlavel.ttworld_coup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;
import com.zenlavel.ttworld_coup.tools.LocallyFiles;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	@Rule
	public SampleData sampleData = new SampleData();

	/**
	 * peekNextStartedActivity leaves the intent queued while waiting; getNextStartedActivity then
	 * takes it off the queue.
	 */
	private Intent startSplash() throws Exception {
		final ShadowActivity splash = shadowOf(Robolectric.setupActivity(SplashScreenActivity.class));
		SampleData.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return splash.peekNextStartedActivity() != null;
			}
		});
		return splash.getNextStartedActivity();
	}

	@Test
	public void splashDownloadsTheDataThenOpensHomeAndTheSyncSavesTheRest() throws Exception {
		Intent home = startSplash();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		final LocallyFiles files = new LocallyFiles(RuntimeEnvironment.getApplication());
		for (String name : new String[] {"equipes.json", "matchs.json", "pubs.json", "palmares_fr", "galerie"}) {
			assertTrue(name, files.FileExist(name));
		}
		assertEquals(SampleData.read("admin/mobile/matchjson"), files.getFileContentText("matchs.json"));
		// version_matchs.txt must read "1" after the download.
		assertEquals("1", files.getFileContentText("version_matchs.txt"));
		// These files arrive later, from the sync the splash started, so the test waits for them.
		SampleData.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return files.FileExist("classement.json") && files.FileExist("stades.json")
						&& files.FileExist("detail_equipe1") && files.FileExist("detail_equipe8");
			}
		});
		assertEquals(SampleData.read("admin/mobile/detailequipejson/id_equipe/7"), files.getFileContentText("detail_equipe7"));
	}

	@Test
	public void splashRegistersTheDeviceForAlertsOnce() throws Exception {
		startSplash();
		String registration = GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication());
		assertFalse(registration.isEmpty());
		// A second splash must keep the same id rather than register anew.
		startSplash();
		assertEquals(registration, GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()));
	}
}
