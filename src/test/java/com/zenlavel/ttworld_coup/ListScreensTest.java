/*
 * Checks the list screens that the drawer shows: teams, a phase's matches, standings, scorers and
 * stadiums. Each fragment is put into the home screen's content slot and its asset_grid is read.
 * Most tests save the sample files first, then edit one of them to reach an edge case such as a
 * group with no teams or a null points value. The phase reload test takes over the AsyncTask
 * executor so it can count reloads and run them by hand. The scorer tests wait on the grid, a
 * toast or the loading dialog.
 */
package com.zenlavel.ttworld_coup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.zenlavel.ttworld_coup.fragment.ButeurFragment;
import com.zenlavel.ttworld_coup.fragment.ClassementFragment;
import com.zenlavel.ttworld_coup.fragment.ItemListFragment;
import com.zenlavel.ttworld_coup.fragment.MatchItemFragment;
import com.zenlavel.ttworld_coup.fragment.StadesFragment;
import com.zenlavel.ttworld_coup.model.Joueur;
import com.zenlavel.ttworld_coup.tools.LocallyFiles;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	private HomeActivity home;

	/* Puts the screen into the home screen's content, as the drawer does. */
	private GridView show(Fragment screen) {
		// A fresh HomeActivity is built on each call and kept in the field, so the test can read
		// the intents it starts; a second call replaces it.
		home = Robolectric.setupActivity(HomeActivity.class);
		// Idling after commit runs the transaction and the fragment's view creation before getView
		// is read.
		home.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentSupport, screen).commit();
		shadowOf(Looper.getMainLooper()).idle();
		return (GridView) screen.getView().findViewById(R.id.asset_grid);
	}

	private static String text(GridView grid, int row, int id) {
		// Grid positions become child indexes by taking off the first visible position, since only
		// laid-out rows are children.
		return ((TextView) grid.getChildAt(row - grid.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	private static void tap(GridView grid, int row) {
		// The row position also serves as the item id.
		grid.performItemClick(grid.getChildAt(row - grid.getFirstVisiblePosition()), row, row);
	}

	@Test
	public void teamsAreListedUnderTheirGroupAndATapOpensTheTeam() throws Exception {
		SampleData.saveAll(RuntimeEnvironment.getApplication());
		// A group that has no team yet adds none
		new LocallyFiles(RuntimeEnvironment.getApplication()).saveLocallyFile("equipes.json",
				SampleData.read("admin/mobile/equipejson").replace("\"groupe\": [", "\"groupe\": [{\"namefr\": \"Groupe B\"}, "));
		GridView grid = show(new ItemListFragment());
		assertEquals(6, grid.getCount());
		assertEquals("Groupe A", text(grid, 0, R.id.textSeparator));
		assertEquals("Brésil", text(grid, 1, R.id.text));
		assertEquals("Croatie", text(grid, 2, R.id.text));
		assertEquals("Groupe H", text(grid, 3, R.id.textSeparator));
		assertEquals("Algérie", text(grid, 5, R.id.text));
		// Position 5 is Algérie, whose id 8 travels as the int extra equipe_id.
		tap(grid, 5);
		Intent team = shadowOf(home).getNextStartedActivity();
		assertEquals(EquipeDetailActivity.class.getName(), team.getComponent().getClassName());
		assertEquals(8, team.getIntExtra("equipe_id", 0));
	}

	@Test
	public void textsUseTheAppFont() throws Exception {
		SampleData.saveAll(RuntimeEnvironment.getApplication());
		GridView grid = show(new ItemListFragment());
		Typeface font = ((TextView) grid.getChildAt(1).findViewById(R.id.text)).getTypeface();
		// The typeface must differ from the default and must come from NeoSansStd-Regular.otf, as
		// the shadow's font description reports.
		assertTrue(font != Typeface.DEFAULT);
		assertTrue(shadowOf(font).getFontDescription().getFamilyName().contains("NeoSansStd-Regular.otf"));
	}

	@Test
	public void aPhaseListsItsMatchesByDateAndATapOpensTheMatch() throws Exception {
		SampleData.saveAll(RuntimeEnvironment.getApplication());
		MatchItemFragment phase = new MatchItemFragment();
		// The phase is chosen by a string section type set before the fragment is shown; "0" gives
		// three items here: a date heading and two matches.
		phase.setSectionType("0");
		GridView grid = show(phase);
		assertEquals(3, grid.getCount());
		assertEquals("Jeudi 12 juin 2014", text(grid, 0, R.id.textSeparator));
		assertEquals("Brésil", text(grid, 1, R.id.name_eq1));
		assertEquals("Croatie", text(grid, 1, R.id.name_eq2));
		assertEquals("3", text(grid, 1, R.id.score_equipe1));
		assertEquals("Terminé", text(grid, 1, R.id.etat));
		assertEquals("Belgique", text(grid, 2, R.id.name_eq1));
		// A recycled row comes back as convertView, and shows its new match
		View recycled = grid.getAdapter().getView(2, grid.getChildAt(1), grid);
		assertEquals("Belgique", ((TextView) recycled.findViewById(R.id.name_eq1)).getText().toString());
		tap(grid, 2);
		Intent match = shadowOf(home).getNextStartedActivity();
		assertEquals(DetailMatchActivity.class.getName(), match.getComponent().getClassName());
		// Match ids travel as strings in the id_match extra.
		assertEquals("2", match.getStringExtra("id_match"));

		// A match to come shows its hour instead of the score
		MatchItemFragment huitiemes = new MatchItemFragment();
		huitiemes.setSectionType("1");
		grid = show(huitiemes);
		assertEquals(2, grid.getCount());
		// This phase holds a date heading and one match to come, at position 1.
		View row = grid.getChildAt(1);
		assertEquals("17:00", text(grid, 1, R.id.hour));
		assertEquals(View.VISIBLE, row.findViewById(R.id.hour).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.support_score).getVisibility());
	}

	/* Runs the reload that the screen started last, without its 30 s wait. */
	private static void reload(List<Runnable> reloads) throws Exception {
		// Runs the last queued reload on its own thread and interrupts it at once, so its wait
		// ends early. join waits for it to finish, and idling then delivers its result on the main
		// thread.
		Thread reload = new Thread(reloads.get(reloads.size() - 1));
		reload.start();
		reload.interrupt();
		reload.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aPhaseShownBeforeItsMatchesArriveListsThemAtTheNextReload() throws Exception {
		final List<Runnable> reloads = new ArrayList<Runnable>();
		// Every AsyncTask execution is queued in reloads instead of run, so the test decides when
		// and which one runs.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				reloads.add(task);
			}
		});
		MatchItemFragment phase = new MatchItemFragment();
		phase.setSectionType("0");
		GridView grid = show(phase);
		// Nothing is saved yet, so the grid starts empty.
		assertEquals(0, grid.getCount());
		// One reload runs at a time: the one started with the view gives way to the one of onResume
		assertEquals(2, reloads.size());
		// The queued tasks are Futures, so their cancel state can be read: the first must be
		// cancelled and the second still pending.
		assertTrue(((Future<?>) reloads.get(0)).isCancelled());
		assertFalse(((Future<?>) reloads.get(1)).isCancelled());

		// The files are saved only now, so the reload finds data the screen has not yet shown.
		SampleData.saveAll(RuntimeEnvironment.getApplication());
		reload(reloads);
		assertEquals(3, grid.getCount());
		assertEquals("Belgique", text(grid, 2, R.id.name_eq1));
	}

	@Test
	public void standingsShowEachGroupWithItsRows() throws Exception {
		SampleData.saveAll(RuntimeEnvironment.getApplication());
		// Croatie has no points yet, and group H a row without a team
		new LocallyFiles(RuntimeEnvironment.getApplication()).saveLocallyFile("classement.json",
				SampleData.read("admin/mobile/classementjson").replaceFirst("\"PTS\": \"0\"", "\"PTS\": null")
						.replace("\"PTS\": \"0\"\n    }", "\"PTS\": \"0\"\n    }, {\"id\": null}"));
		GridView grid = show(new ClassementFragment());
		// Seven items: headings at 0 and 3, and the row without a team last, at 6.
		assertEquals(7, grid.getCount());
		assertEquals("Groupe A", text(grid, 0, R.id.groupe_name));
		assertEquals("Brésil", text(grid, 1, R.id.equipe_name));
		assertEquals("3", text(grid, 1, R.id.tv_pts));
		assertEquals("-2", text(grid, 2, R.id.tv_plus_s));
		assertEquals("Groupe H", text(grid, 3, R.id.groupe_name));
		assertEquals("Algérie", text(grid, 5, R.id.equipe_name));
		// The row without a team is still built but made INVISIBLE, so it keeps its grid cell.
		assertEquals(View.INVISIBLE, grid.getAdapter().getView(6, null, grid).getVisibility());
		// Brésil's row, recycled for Croatie, shows no points
		View recycled = grid.getAdapter().getView(2, grid.getChildAt(1), grid);
		assertEquals("Croatie", ((TextView) recycled.findViewById(R.id.equipe_name)).getText().toString());
		// With a null PTS, the reused row's points are cleared to an empty string instead of
		// keeping Brésil's 3.
		assertEquals("", ((TextView) recycled.findViewById(R.id.tv_pts)).getText().toString());
	}

	@Test
	public void scorersAreListedMostGoalsFirst() throws Exception {
		SampleData.saveAll(RuntimeEnvironment.getApplication());
		final GridView grid = show(new ButeurFragment());
		// The scorers arrive in the background. The test waits for any row, idles once more, then
		// expects the loading dialog to be closed.
		SampleData.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getCount() > 0;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(5, grid.getCount());
		// The most goals come first: Neymar with 2 at position 0, down to Sofiane Feghouli at 4.
		assertEquals("Neymar", ((Joueur) grid.getItemAtPosition(0)).getNamefr());
		assertEquals("2", text(grid, 0, R.id.player_buts));
		assertEquals("Brésil", text(grid, 0, R.id.equipe_name));
		assertEquals("Oscar", text(grid, 1, R.id.player_name));
		assertEquals("Sofiane Feghouli", text(grid, 4, R.id.player_name));
		assertEquals("Algérie", text(grid, 4, R.id.equipe_name));
	}

	@Test
	public void withoutTeamDetailsTheScorersScreenSaysSoAfterItsRetries() throws Exception {
		// No files are saved, so there are no team details; after its retries the screen must show
		// the toast checked below.
		show(new ButeurFragment());
		SampleData.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("La liste des buteurs sera bientôt affichée", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingTheScorersScreenWhileItLoadsClosesItsDialog() throws Exception {
		home = Robolectric.setupActivity(HomeActivity.class);
		FragmentManager screens = home.getSupportFragmentManager();
		screens.beginTransaction().replace(R.id.fragmentSupport, new ButeurFragment()).commit();
		screens.executePendingTransactions();
		// The latest dialog is the loading one, shown as soon as the scorers' view is up.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Left before the list could load
		screens.beginTransaction().replace(R.id.fragmentSupport, new StadesFragment()).commit();
		screens.executePendingTransactions();
		// The sleep gives background threads time to post to the main looper before it is idled.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loading.isShowing());
	}

	@Test
	public void stadiumsAreListedAndATapOpensTheStadium() throws Exception {
		SampleData.saveAll(RuntimeEnvironment.getApplication());
		GridView grid = show(new StadesFragment());
		assertEquals(2, grid.getCount());
		assertEquals("Arena de São Paulo", text(grid, 0, R.id.name));
		assertEquals("Rio de Janeiro", text(grid, 1, R.id.city_name));
		tap(grid, 1);
		Intent stadium = shadowOf(home).getNextStartedActivity();
		assertEquals(DetailStadeActivity.class.getName(), stadium.getComponent().getClassName());

		DetailStadeActivity detail = Robolectric.buildActivity(DetailStadeActivity.class, stadium).setup().get();
		// name and city_name are read straight from the activity's fields; position 1 is the
		// Maracanã in Rio.
		assertEquals("Estádio do Maracanã", detail.name.getText().toString());
		assertEquals("Rio de Janeiro", detail.city_name.getText().toString());
		String page = shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
		// The page must contain both the stadium text and the inline font-size style; the page
		// itself is the failure message.
		assertTrue(page, page.contains("Stade de la finale") && page.contains("font-size:14px;"));
	}
}
