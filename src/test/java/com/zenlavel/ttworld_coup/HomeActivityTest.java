/*
 * Exercises the home screen's navigation drawer, with the sample files saved before each test. The
 * drawer lists six groups. Tapping a group closes the drawer, replaces the fragment in the content
 * slot and updates the action bar title. Because the drawer slides, waitFor steps its scroller and
 * the main looper until both the open state and a condition on the content fragment hold. Other
 * tests cover a tap made while the activity is stopping, the home button, the history page and the
 * share chooser.
 */
package com.zenlavel.ttworld_coup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.zenlavel.ttworld_coup.adapter.AnimatedListAdapter;
import com.zenlavel.ttworld_coup.fragment.ClassementFragment;
import com.zenlavel.ttworld_coup.fragment.HistoriqueFragment;
import com.zenlavel.ttworld_coup.fragment.MainFragment;
import com.zenlavel.ttworld_coup.fragment.MatchItemFragment;
import com.zenlavel.ttworld_coup.model.Match;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * A condition that always holds, for waits on the drawer state alone.
	 */
	private static final Callable<Boolean> NOTHING_MORE = new Callable<Boolean>() {
		public Boolean call() {
			return true;
		}
	};

	private ActivityController<HomeActivity> controller;
	private HomeActivity home;
	private DrawerLayout drawer;
	private View leftDrawer;
	private ExpandableListView drawerList;

	@Before
	public void setUp() throws Exception {
		SampleData.saveAll(RuntimeEnvironment.getApplication());
		// mLastGroupPosition is static and so outlives each activity; it is set to -1 before every
		// screen is built.
		MainFragment.mLastGroupPosition = -1;
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
		drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		leftDrawer = home.findViewById(R.id.left_drawer);
		drawerList = (ExpandableListView) home.findViewById(R.id.left_list);
	}

	/* Runs the drawer's slide until it is open or closed, then the looper until the condition holds. */
	private void waitFor(final boolean drawerOpen, final Callable<Boolean> condition) throws Exception {
		SampleData.idleUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Each pass advances the drawer's slide one step before its open state is compared
				// with the wanted one.
				drawer.computeScroll();
				return drawer.isDrawerOpen(leftDrawer) == drawerOpen && condition.call();
			}
		});
	}

	private Fragment content() {
		return home.getSupportFragmentManager().findFragmentById(R.id.fragmentSupport);
	}

	/**
	 * Holds only when the fragmentSupport slot has a fragment of the given class; an empty slot
	 * gives false, since isInstance(null) is false.
	 */
	private Callable<Boolean> showing(final Class<?> screen) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return screen.isInstance(content());
			}
		};
	}

	/**
	 * The group index is packed, turned into a flat list position, and reduced by the first
	 * visible position because getChildAt counts only laid-out rows. The group index is also
	 * passed as the item id.
	 */
	private void tapGroup(int group) {
		int row = drawerList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		drawerList.performItemClick(drawerList.getChildAt(row - drawerList.getFirstVisiblePosition()), row, group);
	}

	@Test
	public void drawerEntryOpensItsScreenAndTheTitleFollows() throws Exception {
		home.findViewById(R.id.center_logo).performClick();
		waitFor(true, NOTHING_MORE);
		AnimatedListAdapter adapter = (AnimatedListAdapter) drawerList.getExpandableListAdapter();
		// Groups in drawer order; the tapGroup indexes below rely on it: 1 is Matchs, 2
		// Classement, 3 Historique.
		String[] titles = {"Équipes", "Matchs", "Classement", "Historique", "Buteurs", "Stades"};
		assertEquals(titles.length, adapter.getGroupCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], adapter.getGroup(i).title);
		}

		tapGroup(2);
		waitFor(false, showing(ClassementFragment.class));
		assertEquals("Classement", home.getSupportActionBar().getTitle());

		// Matchs opens on its five phases; the second one shows the round of 16 only
		home.findViewById(R.id.center_logo).performClick();
		waitFor(true, NOTHING_MORE);
		// Tapping Matchs expands its group rather than opening a screen, so the looper is only
		// idled before the check.
		tapGroup(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(drawerList.isGroupExpanded(1));
		assertEquals(5, adapter.getChildrenCount(1));
		// Group 1, child 1 (the second phase) is turned into a row index the same way tapGroup
		// does it.
		int row = drawerList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1));
		drawerList.performItemClick(drawerList.getChildAt(row - drawerList.getFirstVisiblePosition()), row, 1);
		waitFor(false, showing(MatchItemFragment.class));
		assertEquals("Matchs", home.getSupportActionBar().getTitle());
		GridView matchs = (GridView) content().getView().findViewById(R.id.asset_grid);
		// Counts Match items only, skipping separators; the phase must hold exactly one match,
		// with id 3.
		int found = 0;
		for (int i = 0; i < matchs.getCount(); i++) {
			if (matchs.getItemAtPosition(i) instanceof Match) {
				assertEquals("3", ((Match) matchs.getItemAtPosition(i)).getId());
				found++;
			}
		}
		assertEquals(1, found);
	}

	@Test
	public void anEntryPickedAsTheScreenIsLeftOpensAndARebuiltDrawerKeepsItsEntries() throws Exception {
		tapGroup(2);
		// The activity pauses, saves its state and stops right after the tap, so the fragment
		// change must still land while the activity is not resumed.
		controller.pause().saveInstanceState(new Bundle()).stop();
		SampleData.idleUntil(showing(ClassementFragment.class));
		controller.start().resume();

		// The recreated activity must rebuild the drawer with all six groups.
		controller.recreate();
		ExpandableListView rebuilt = (ExpandableListView) controller.get().findViewById(R.id.left_list);
		assertEquals(6, rebuilt.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void homeButtonOpensAndClosesTheDrawer() throws Exception {
		shadowOf(home).clickMenuItem(android.R.id.home);
		waitFor(true, NOTHING_MORE);
		shadowOf(home).clickMenuItem(android.R.id.home);
		waitFor(false, NOTHING_MORE);
	}

	@Test
	public void historiqueShowsTheSavedPalmaresPage() throws Exception {
		tapGroup(3);
		waitFor(false, showing(HistoriqueFragment.class));
		WebView page = (WebView) content().getView().findViewById(R.id.webView1);
		// The WebView must receive the saved palmares file unchanged through loadDataWithBaseURL.
		assertEquals(SampleData.read("podium/palmares-android-alg-tt.php"), shadowOf(page).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void shareSendsTheStoreLink() {
		MainFragment menu = (MainFragment) home.getSupportFragmentManager().findFragmentById(111);
		menu.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.share_settings)));
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.zenlavel.ttworld_coup&hl=fr", share.getStringExtra(Intent.EXTRA_TEXT));
		// Sharing must leave the drawer closed.
		assertFalse(drawer.isDrawerOpen(leftDrawer));
	}
}
