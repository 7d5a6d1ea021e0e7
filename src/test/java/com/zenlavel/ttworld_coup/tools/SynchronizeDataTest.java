/*
 * Runs one pass of SynchronizeData's download loop against a local server and checks which feeds
 * and version files land in the app's files folder. The SampleData rule provides the sample server
 * and its feed texts, and TemporaryFolder holds ad-hoc feeds for extra DataServer instances.
 * LocallyFiles both seeds the saved files and reads them back. Each test first sets up the server
 * side, then calls onePass, then asserts.
 */
package com.zenlavel.ttworld_coup.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenlavel.ttworld_coup.SampleData;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.DataServer;

@RunWith(RobolectricTestRunner.class)
public class SynchronizeDataTest {

	@Rule
	public SampleData sampleData = new SampleData();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();
	private final LocallyFiles files = new LocallyFiles(context);

	/* One pass of the sync loop, up to its two-minute pause. */
	private void onePass() throws Exception {
		new SynchronizeData(context);
		Thread pass = new Thread(new Runnable() {
			public void run() {
				SynchronizeData.downloads();
			}
		});
		pass.start();
		// The pass counts as done once the thread sits in a timed wait, taken as the loop's pause,
		// or once it has ended.
		while (pass.isAlive() && pass.getState() != Thread.State.TIMED_WAITING) {
			Thread.sleep(10);
		}
		// Interrupting wakes the pause so join does not wait out the two minutes; join returns
		// only once downloads() stops on the interrupt.
		pass.interrupt();
		pass.join();
	}

	@Test
	public void aNewerVersionReplacesTheSavedFeedAndAnOtherOneLeavesIt() throws Exception {
		// The saved versions are 0, 5 and 1: only matchs, at 0, is expected to be replaced, and
		// equipes and stades keep both files; classement.json, never seeded, is still expected to
		// be written.
		files.saveLocallyFile("matchs.json", "{}");
		files.saveLocallyFile("version_matchs.txt", "0");
		files.saveLocallyFile("equipes.json", "{}");
		files.saveLocallyFile("version_equipes.txt", "5");
		files.saveLocallyFile("stades.json", "{}");
		files.saveLocallyFile("version_stades.txt", "1");
		onePass();
		assertEquals(SampleData.read("admin/mobile/matchjson"), files.getFileContentText("matchs.json"));
		assertEquals("1", files.getFileContentText("version_matchs.txt"));
		assertEquals(SampleData.read("admin/mobile/classementjson"), files.getFileContentText("classement.json"));
		assertEquals("{}", files.getFileContentText("equipes.json"));
		assertEquals("5", files.getFileContentText("version_equipes.txt"));
		assertEquals("{}", files.getFileContentText("stades.json"));
		assertEquals("1", files.getFileContentText("version_stades.txt"));
	}

	@Test
	public void nothingIsSavedWhenTheServerIsDownOrDoesNotAnswerJson() throws Exception {
		// With no server answering, not even an empty file or a version file may appear in the
		// files folder.
		sampleData.server.stop();
		onePass();
		assertEquals(0, context.getFilesDir().list().length);

		File data = folder.newFolder("data");
		// Every feed path answers 200 with HTML, so each download succeeds at the HTTP level but
		// fails as JSON.
		for (String feed : new String[] {"equipejson", "classementjson", "stadejson", "pubjson", "matchjson"}) {
			File file = new File(data, "TT_WC2014/admin/mobile/" + feed);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), "<html>Erreur</html>".getBytes());
		}
		DataServer notJson = new DataServer(0, data);
		// The app reaches the server through the HTTP proxy settings, so this port sends all of
		// its requests here.
		System.setProperty("http.proxyPort", String.valueOf(notJson.getPort()));
		onePass();
		notJson.stop();
		for (String name : new String[] {"equipes.json", "version_equipes.txt", "classement.json", "stades.json", "pubs.json", "matchs.json"}) {
			assertFalse(name, files.FileExist(name));
		}
		assertTrue(files.getFileContent("palmares_fr") == null);
	}

	@Test
	public void aFeedWithoutItsNestedVersionIsNotSavedAndThePassGoesOn() throws Exception {
		File data = folder.newFolder("data");
		// equipejson has no version at all and classementjson has only a top-level one, so neither
		// is saved, while matchjson is still saved; feeds without a file here get 404.
		String[][] feeds = {{"equipejson", "{\"groupe\": []}"}, {"classementjson", "{\"version\": \"2\", \"groupe\": []}"},
				{"matchjson", SampleData.read("admin/mobile/matchjson")}};
		for (String[] feed : feeds) {
			File file = new File(data, "TT_WC2014/admin/mobile/" + feed[0]);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), feed[1].getBytes("UTF-8"));
		}
		DataServer server = new DataServer(0, data);
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		onePass();
		server.stop();
		assertFalse(files.FileExist("equipes.json"));
		assertFalse(files.FileExist("classement.json"));
		assertEquals(SampleData.read("admin/mobile/matchjson"), files.getFileContentText("matchs.json"));
	}
}
