/*
 * Drives the team and match detail activities over the sample files that SampleData saves and
 * serves. The team test works through team 8: it reads the header and the match grid, follows a
 * match into DetailMatchActivity and back, then switches the grid to players. It then survives a
 * recreate and finally leaves for HomeActivity. The match tests wait until match 1's list holds
 * five rows and then check each row's views. The first gets those rows from the local server; the
 * second gets them from a saved detail file while the server is stopped.
 */
package com.zenlavel.ttworld_coup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlavel.ttworld_coup.model.Joueur;
import com.zenlavel.ttworld_coup.model.Match;
import com.zenlavel.ttworld_coup.tools.SynchronizeData;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

	/**
	 * The rule starts the local data server before each test and stops it afterwards. The last
	 * test stops it before opening the match, so only the saved detail file is left to show.
	 */
	@Rule
	public SampleData sampleData = new SampleData();

	/**
	 * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
	 * under the given one has it.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void teamScreenShowsTheTeamItsMatchesAndItsPlayers() throws Exception {
		SampleData.saveAll(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipeDetailActivity.class).putExtra("equipe_id", 8);
		ActivityController<EquipeDetailActivity> controller = Robolectric.buildActivity(EquipeDetailActivity.class, intent).setup();
		EquipeDetailActivity team = controller.get();
		// Runs the work that setup posted to the main looper, so the screen is filled before its
		// views are read.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = team.findViewById(R.id.equipe_container);
		assertEquals("Algérie", text(screen, R.id.equipe_name));
		assertEquals("Sélectionneur : Vahid Halilhodžić", text(screen, R.id.selectioneur_name));
		GridView matchs = (GridView) screen.findViewById(R.id.asset_grid);
		// The grid mixes separators and matches: matches 2 and 3 sit at positions 1 and 3, and a
		// phase separator sits at 2. Taps and getItemAtPosition therefore count separators too.
		assertEquals(4, matchs.getCount());
		assertEquals("2", ((Match) matchs.getItemAtPosition(1)).getId());
		assertEquals("Huitièmes de finale", text(matchs.getChildAt(2), R.id.textSeparator));
		assertEquals("3", ((Match) matchs.getItemAtPosition(3)).getId());
		// Child index equals grid position only while the first visible position is 0; the
		// getChildAt calls throughout this test rely on that.
		matchs.performItemClick(matchs.getChildAt(1), 1, 1);
		Intent match = shadowOf(team).getNextStartedActivity();
		assertEquals("2", match.getStringExtra("id_match"));
		DetailMatchActivity matchScreen = Robolectric.buildActivity(DetailMatchActivity.class, match).setup().get();
		// Back from a match reached through the team grid must only finish that screen: nothing
		// new is started and the static startFromEquipe stays false.
		matchScreen.onBackPressed();
		assertTrue(matchScreen.isFinishing());
		assertNull(shadowOf(matchScreen).getNextStartedActivity());
		assertFalse(DetailMatchActivity.startFromEquipe);

		// The players tab repaints both tab buttons and refills the same asset_grid, which is why
		// the grid is looked up again below.
		team.findViewById(R.id.btn_joueurs).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(team.getResources().getColor(R.color.pink), ((ColorDrawable) team.findViewById(R.id.btn_joueurs).getBackground()).getColor());
		assertEquals(team.getResources().getColor(R.color.blue_principal), ((ColorDrawable) team.findViewById(R.id.btn_match).getBackground()).getColor());
		GridView joueurs = (GridView) team.findViewById(R.id.equipe_container).findViewById(R.id.asset_grid);
		assertEquals(4, joueurs.getCount());
		assertEquals("Gardien", text(joueurs.getChildAt(0), R.id.textSeparator));
		assertEquals("Raïs M'Bolhi", ((Joueur) joueurs.getItemAtPosition(1)).getNamefr());
		assertEquals("Sofiane Feghouli", text(joueurs.getChildAt(3), R.id.joueur_name));

		// A rotation rebuilds the screen on the same team
		controller.recreate();
		// recreate destroys the activity, so the new instance must be fetched from the controller;
		// it is built from the same intent and so the same equipe_id.
		team = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Algérie", text(team.findViewById(R.id.equipe_container), R.id.equipe_name));

		team.onBackPressed();
		assertEquals(HomeActivity.class.getName(), shadowOf(team).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Opens match 1 and waits up to 20 s until SynchronizeData.stopToDownloadDetailMatch is false
	 * and the list has five rows. It idles once more so the rows settle.
	 */
	private ListView openMatch() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailMatchActivity.class).putExtra("id_match", "1");
		final ListView events = (ListView) Robolectric.buildActivity(DetailMatchActivity.class, intent).setup().get()
				.findViewById(R.id.list_comments);
		SampleData.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !SynchronizeData.stopToDownloadDetailMatch && events.getCount() == 5;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		return events;
	}

	/**
	 * Builds a fresh row through the adapter with no convertView, so rows that are not laid out
	 * can be read as well.
	 */
	private static View row(ListView events, int row) {
		return events.getAdapter().getView(row, null, events);
	}

	/**
	 * Gives the drawable resource id that the row's img background was created from, read through
	 * its Robolectric shadow.
	 */
	private static int icon(View row) {
		return shadowOf(row.findViewById(R.id.img).getBackground()).getCreatedFromResId();
	}

	@Test
	public void matchScreenDownloadsAndShowsTheMatchEvents() throws Exception {
		SampleData.saveAll(RuntimeEnvironment.getApplication());
		ListView events = openMatch();
		View match = row(events, 0);
		assertEquals("Brésil", text(match, R.id.name_eq1));
		assertEquals("1", text(match, R.id.score_equipe2));
		View yellowCard = row(events, 1);
		assertEquals("27'", text(yellowCard, R.id.minutes));
		// A plain minute hides over_times; row 4 shows it with its added minute.
		assertEquals(View.GONE, yellowCard.findViewById(R.id.over_times).getVisibility());
		assertEquals(R.drawable.carton_jaune, icon(yellowCard));
		assertEquals(R.drawable.but, icon(row(events, 2)));
		View pub = row(events, 3);
		assertEquals(View.GONE, pub.findViewById(R.id.support_comment).getVisibility());
		assertEquals(View.VISIBLE, pub.findViewById(R.id.support_pub).getVisibility());
		View extraTime = row(events, 4);
		assertEquals("90'", text(extraTime, R.id.minutes));
		assertEquals("+1'", text(extraTime, R.id.over_times));
		assertEquals(View.VISIBLE, extraTime.findViewById(R.id.over_times).getVisibility());
	}

	@Test
	public void withTheServerDownTheMatchScreenShowsTheSavedEvents() throws Exception {
		SampleData.saveAll(RuntimeEnvironment.getApplication());
		// Saves the match's detail JSON under detail_match1, which is what the screen must show
		// once the server is stopped.
		SampleData.save(RuntimeEnvironment.getApplication(), "detail_match1", "admin/mobile/detailmatchjson/id_match/1");
		sampleData.server.stop();
		ListView events = openMatch();
		assertEquals("Carton jaune pour Neymar", text(row(events, 1), R.id.comment));
		assertFalse(SynchronizeData.stopToDownloadDetailMatch);
	}
}
