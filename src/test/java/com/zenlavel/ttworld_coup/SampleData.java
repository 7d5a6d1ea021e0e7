/*
 * Supplies the sample data for the tests. As a JUnit rule, it starts a DataServer over stubs/data
 * before each test and routes plain HTTP through it with the proxy properties. Its static helpers
 * read sample files, save them into the app's files through LocallyFiles, and pump the main looper
 * until a condition holds.
 */
package com.zenlavel.ttworld_coup;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenlavel.ttworld_coup.tools.LocallyFiles;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

import stubs.DataServer;

/**
 * Serves the sample data of stubs/data with the data server stand-in, and points the app's URLs
 * at it through the JVM's proxy settings.
 */
public class SampleData extends ExternalResource {

	/**
	 * Relative to the working directory, so tests must run from the project root; the server is
	 * given the parent folder, stubs/data.
	 */
	public static final File FOLDER = new File("stubs/data/TT_WC2014");

	public DataServer server;

	@Override
	protected void before() throws Exception {
		server = new DataServer(0, FOLDER.getParentFile());
		System.setProperty("http.proxyHost", "127.0.0.1");
		// From here on, plain HTTP requests go to the local server on the port it reports,
		// whatever host the URL names.
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@Override
	protected void after() {
		server.stop();
	}

	/* Saves a sample data file in the app's files, as a download would. */
	public static void save(Context context, String name, String path) throws Exception {
		new LocallyFiles(context).saveLocallyFile(name, read(path));
	}

	public static String read(String path) throws Exception {
		// Reads the file whole as UTF-8; a missing path throws NoSuchFileException.
		return new String(Files.readAllBytes(new File(FOLDER, path).toPath()), StandardCharsets.UTF_8);
	}

	/* Saves what the splash screen and the sync save. */
	public static void saveAll(Context context) throws Exception {
		save(context, "equipes.json", "admin/mobile/equipejson");
		save(context, "matchs.json", "admin/mobile/matchjson");
		save(context, "classement.json", "admin/mobile/classementjson");
		save(context, "stades.json", "admin/mobile/stadejson");
		save(context, "palmares_fr", "podium/palmares-android-alg-tt.php");
		// Team details are saved for ids 1, 2, 7 and 8 only.
		for (String id : new String[] {"1", "2", "7", "8"}) {
			save(context, "detail_equipe" + id, "admin/mobile/detailequipejson/id_equipe/" + id);
		}
	}

	/* Runs the main looper until the condition holds, for 20 s at most. */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// The condition is checked before each pass, so one that already holds returns at once.
		// Otherwise each pass idles the looper and sleeps 20 ms so background threads can
		// progress.
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 20 s");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
