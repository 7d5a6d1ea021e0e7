/*
 * Shows a drawer holding an expandable list of six sections, and swaps the matching content
 * fragment into R.id.fragmentSupport when one is picked. A group or child click starts a thread
 * that waits 300 ms and then posts the position to a main-thread Handler, which replaces the
 * fragment. Only the second group, Matchs, has children, and each child opens the match list for
 * one stage. The static mLastGroupPosition is shared with the adapter and the drawer callbacks; it
 * remembers the last group so its expansion can be undone and its title shown in the action bar.
 * The drawer, its toggle and the action bar are wired in onCreateView and rely on the host being a
 * SherlockFragmentActivity.
 */
package com.zenlavel.ttworld_coup.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.zenlavel.ttworld_coup.AlertSettings;
import com.zenlavel.ttworld_coup.R;
import com.zenlavel.ttworld_coup.adapter.AnimatedListAdapter;
import com.zenlavel.ttworld_coup.share.ShareSN;
import com.zenlavel.ttworld_coup.widgets.AnimatedExpandableListView;
import com.sherlock.navigationdrawer.compat.SherlockActionBarDrawerToggle;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends SherlockFragment {

	/**
	 * Index of the last clicked group, or -1 before any click. Being static, it outlives this
	 * instance, and it is read as an index into TITLES, so it must stay within 0 to 5.
	 */
	public static int mLastGroupPosition = -1;

	private LinearLayout leftDrawer;
	private AnimatedExpandableListView listView_Left;
	private AnimatedListAdapter adapter;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private DrawerLayout mDrawerLayout;
	private SherlockActionBarDrawerToggle mDrawerToggle;
	/**
	 * Threads that delay the group and child actions. Each click replaces the reference, and the
	 * handlers join the thread carried in the message, not these fields.
	 */
	private Thread groupTemper;
	private Thread childTemper;
	private ActionBarHelper mActionBar;
	

	/**
	 * Group rows in display order; a group's index here is the position that updateView and TITLES
	 * use.
	 */
	private List<AnimatedListAdapter.GroupItem> list_items = new ArrayList<AnimatedListAdapter.GroupItem>();

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread. msg.what is the group position sent by the thread in msg.obj.
			// Sending this message is that thread's last step, so join only waits for it to return.
			updateView(msg.what);
			try {
				((Thread) msg.obj).join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler childHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// msg.what is the child position within "Matchs" (0 to 4). It is passed on as its
			// decimal string, for example child 2 gives section "2". msg.obj is the sending thread.
			getMatchsFragment(""+msg.what);
			try {
				((Thread) msg.obj).join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Action bar titles indexed by group position. The order must match prepareLeftList, so
	 * TITLES[2] is shown after Classement is picked.
	 */
	private String[] TITLES = {"Équipes", "Matchs", "Classement", "Historique", "Les Buteurs", "Stades"};

	public static MainFragment newInstance() {
		MainFragment f = new MainFragment();
		return f;
	}

	/**
	 * Maps a group position to its fragment. Position 1, Matchs, falls to default and changes
	 * nothing, since its children open the match list through childHandler instead.
	 */
	private void updateView(int groupPosition) {
		switch (groupPosition) {
		case 0:

			getEquipesFragment();
			break;


		case 2:
			getClassementFragment();
			break;
		case 3:
			getHistoriqueFragment();
			break;
		case 4:
			getButeursFragment();
			break;
		case 5:
			getStadesFragment();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, so list_items survives while
		// onCreateView runs again for the new view.
		setRetainInstance(true);
		// Without this, onCreateOptionsMenu is not called for this fragment.
		setHasOptionsMenu(true);
	}

	/**
	 * Fills list_items with six groups whose order sets the positions used by updateView and
	 * TITLES. Only Matchs gets children: five stages whose indices 0 to 4 become the section
	 * strings passed to MatchItemFragment.
	 */
	private void prepareLeftList()
	{
		AnimatedListAdapter.GroupItem equipes = new AnimatedListAdapter.GroupItem();
		equipes.title = "Équipes";
		equipes.resourceIcon = R.drawable.equipe;
		list_items.add(equipes);

		AnimatedListAdapter.GroupItem matchsItem = new AnimatedListAdapter.GroupItem();
		matchsItem.title = "Matchs";
		matchsItem.resourceIcon = R.drawable.matches;
		// sub items of the "Matchs" group
		AnimatedListAdapter.ChildItem phase_groupe = new AnimatedListAdapter.ChildItem();
		phase_groupe.title = "Phase de groupes";
		phase_groupe.hint = "";
		matchsItem.items.add(phase_groupe);

		AnimatedListAdapter.ChildItem huitiemes_final = new AnimatedListAdapter.ChildItem();
		huitiemes_final.title = "Huitièmes de finale";
		huitiemes_final.hint = "";
		matchsItem.items.add(huitiemes_final); 

		AnimatedListAdapter.ChildItem quart_finale = new AnimatedListAdapter.ChildItem();
		quart_finale.title = "Quarts de finale";
		quart_finale.hint = "";
		matchsItem.items.add(quart_finale);

		AnimatedListAdapter.ChildItem demi_finale = new AnimatedListAdapter.ChildItem();
		demi_finale.title = "Demi finales";
		demi_finale.hint = "";
		matchsItem.items.add(demi_finale);

		AnimatedListAdapter.ChildItem finale_item = new AnimatedListAdapter.ChildItem();
		finale_item.title = "Finale";
		finale_item.hint = "";
		matchsItem.items.add(finale_item);
		
		list_items.add(matchsItem);

		AnimatedListAdapter.GroupItem classement = new AnimatedListAdapter.GroupItem();
		classement.title = "Classement";
		classement.resourceIcon = R.drawable.classement;
		list_items.add(classement);

		AnimatedListAdapter.GroupItem historique = new AnimatedListAdapter.GroupItem();
		historique.title = "Historique";
		historique.resourceIcon = R.drawable.historique;
		list_items.add(historique);

		AnimatedListAdapter.GroupItem buteurs = new AnimatedListAdapter.GroupItem();
		buteurs.title = "Buteurs";
		buteurs.resourceIcon = R.drawable.buteurs;
		list_items.add(buteurs);

		AnimatedListAdapter.GroupItem stade = new AnimatedListAdapter.GroupItem();
		stade.title = "Stades";
		stade.resourceIcon = R.drawable.stades;
		list_items.add(stade);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);

		ImageView image = (ImageView) view.findViewById(R.id.row_animated);
		// Starts the jump animation on the row_animated image each time the view is built.
		Animation hyperspaceJump = AnimationUtils.loadAnimation(getActivity(), R.anim.jump_animation);
		image.startAnimation(hyperspaceJump);
		
		ImageView centreLogo = (ImageView) view.findViewById(R.id.center_logo);
		// mDrawerLayout is read only when the logo is clicked, by which time the assignment below
		// has run.
		centreLogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(leftDrawer);
			}
		});
		
		mDrawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
		listView_Left = (AnimatedExpandableListView) view.findViewById(R.id.left_list);
		listView_Left.setGroupIndicator(null);
		leftDrawer = (LinearLayout) view.findViewById(R.id.left_drawer);
		fragmentManager = getActivity().getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		mDrawerLayout.setDrawerListener(new DrawerListener());
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		listView_Left.setCacheColorHint(Color.parseColor("#222427"));
		listView_Left.setStackFromBottom(false);
		adapter = new AnimatedListAdapter(getActivity());

		// The retained instance keeps its groups when the view is rebuilt.
		if (list_items.isEmpty())
			prepareLeftList();
		adapter.setData(list_items);
		listView_Left.setAdapter(adapter);

		listView_Left.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


			// Closes the drawer, then a worker thread waits 300 ms and posts the child position,
			// but only for group 1; children of any other group post nothing. Returning false
			// leaves the click to the list's default handling.
			public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, final long id) {
				mDrawerLayout.closeDrawer(leftDrawer);
				childTemper = new Thread(new Runnable() {

					public void run() {
						try
						{
							Thread.sleep(300);
						}
						catch(InterruptedException e)
						{
							e.printStackTrace();
						}
						if(groupPosition==1)
						{
							childHandler.sendMessage(childHandler.obtainMessage(childPosition, Thread.currentThread()));
						}
					}


				});

				childTemper.start();
				return false;
			}

		});


		listView_Left.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {

				// Groups other than Matchs close the drawer and clear AnimatedListAdapter.top.
				// Matchs keeps the drawer open so one of its children can be chosen, and each
				// click on it flips top between false and true.
				if(groupPosition!=1)
				{
					AnimatedListAdapter.top = false;
					mDrawerLayout.closeDrawer(leftDrawer);
				}
				else if(groupPosition==1)
				{
					AnimatedListAdapter.top =  ((AnimatedListAdapter.top==false)? true: false );
				}

				// Collapses the group clicked before, if it is still open, so that the earlier
				// group's children do not stay shown.
				if(mLastGroupPosition!= -1 && listView_Left.isGroupExpanded(mLastGroupPosition))
				{
					listView_Left.collapseGroupWithAnimation(mLastGroupPosition);
				}
				

				progressdialog();
				// Stored before the thread starts, so the drawer callbacks already see the new
				// group; the adapter is given the same index.
				mLastGroupPosition = groupPosition;
				AnimatedListAdapter.lastselectionItem = mLastGroupPosition;
				if (listView_Left.isGroupExpanded(groupPosition)) {
					listView_Left.collapseGroupWithAnimation(groupPosition);
				}
				else {
					listView_Left.expandGroupWithAnimation(groupPosition);
				}

				// For example, clicking Classement, group 2, closes the drawer; about 300 ms later
				// the handler runs updateView(2), which puts a ClassementFragment in the
				// container, and once the drawer has closed the title becomes TITLES[2].
				groupTemper = new Thread(new Runnable() {

					public void run() {
						try
						{
							Thread.sleep(300);
						}
						catch(InterruptedException e)
						{
							e.printStackTrace();
						}

						handler.sendMessage(handler.obtainMessage(groupPosition, Thread.currentThread()));

					}


				});

				groupTemper.start();
				// True marks the click as handled, so the list does not apply its own expand or
				// collapse on top of the animated one above.
				return true;
			}

		});

		mActionBar = createActionBarHelper();
		// Enables the home button so that taps on it reach onOptionsItemSelected as
		// android.R.id.home.
		mActionBar.init();

		mDrawerToggle = new SherlockActionBarDrawerToggle(getActivity(), mDrawerLayout, R.drawable.ic_drawer_light, R.string.drawer_open, R.string.drawer_close);

		// Brings the drawer indicator in line with whether the drawer is currently open or closed.
		mDrawerToggle.syncState();

		return view;
	}

	private void getClassementFragment()
	{
		// A transaction can be committed only once, so each swap begins a new one. It may run
		// after the screen saved its state, 300 ms after the pick.
		fragmentTransaction = fragmentManager.beginTransaction();
		ClassementFragment fragment = new ClassementFragment();
		fragmentTransaction.replace(R.id.fragmentSupport, fragment).commitAllowingStateLoss(); 
	}

	private void getEquipesFragment()
	{
		fragmentTransaction = fragmentManager.beginTransaction();
		ItemListFragment fragment = new ItemListFragment();
		fragmentTransaction.replace(R.id.fragmentSupport, fragment).commitAllowingStateLoss(); 
	}
	
	
	private void getMatchsFragment(String sectionType)
	{
		// The section is set before the commit because MatchItemFragment reads it when its view is
		// created.
		fragmentTransaction = fragmentManager.beginTransaction();
		MatchItemFragment fragment = new MatchItemFragment();
		fragment.setSectionType(sectionType);
		fragmentTransaction.replace(R.id.fragmentSupport, fragment).commitAllowingStateLoss(); 
	}

	private void getButeursFragment()
	{
		fragmentTransaction = fragmentManager.beginTransaction();
		ButeurFragment fragment = new ButeurFragment();
		fragmentTransaction.replace(R.id.fragmentSupport, fragment).commitAllowingStateLoss(); 
	}

	private void getStadesFragment()
	{
		fragmentTransaction = fragmentManager.beginTransaction();
		StadesFragment fragment = new StadesFragment();
		
		fragmentTransaction.replace(R.id.fragmentSupport, fragment).commitAllowingStateLoss(); 
	}

	private void getHistoriqueFragment()
	{
		fragmentTransaction = fragmentManager.beginTransaction();
		HistoriqueFragment fragment = new HistoriqueFragment();
		fragmentTransaction.replace(R.id.fragmentSupport, fragment).commitAllowingStateLoss(); 
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Uses the activity's Sherlock menu inflater in place of the one passed in, which requires
		// the host to be a SherlockFragmentActivity.
		inflater = ((SherlockFragmentActivity)getActivity()).getSupportMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button opens or closes the drawer directly.
		if (item.getItemId() == android.R.id.home) {
			if (mDrawerLayout.isDrawerOpen(leftDrawer)) {
				mDrawerLayout.closeDrawer(leftDrawer);
			} else {
				mDrawerLayout.openDrawer(leftDrawer);
			}
		}
		else if(item.getItemId() == R.id.alert_settings)
		{
			Intent mIntent = new Intent(getActivity(),AlertSettings.class);
			getActivity().startActivity(mIntent);
		}
		else if(item.getItemId() == R.id.share_settings)
		{
			ShareSN mShare = new ShareSN(getActivity());
			// Shares the app's store page under the title TTCup 2014 through ShareSN.
			mShare.share("https://play.google.com/store/apps/details?id=com.zenlavel.ttworld_coup&hl=fr", "TTCup 2014");
		}
		// Every item, including those handled above, is then offered to the drawer toggle; if the
		// toggle does not take it, the base class decides the result.
		return mDrawerToggle.onOptionsItemSelected(item) ? true : super.onOptionsItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the toggle can refresh its indicator for the new configuration.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	private void progressdialog()
	{

	}

	private ActionBarHelper createActionBarHelper() {
		return new ActionBarHelper();
	}

	/**
	 * Wraps the host's Sherlock action bar, fetched once when the helper is built in onCreateView.
	 */
	private class ActionBarHelper {
		private final ActionBar mActionBar;

		public ActionBarHelper() {
			mActionBar = ((SherlockFragmentActivity) getActivity()).getSupportActionBar();
		}

		public void init() {
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setHomeButtonEnabled(true);
		}

		/**
		 * Shows the title of the last clicked group; before any click the title is left unchanged.
		 */
		public void onDrawerClosed() {
			if(mLastGroupPosition!=-1)
			{
				mActionBar.setTitle(TITLES[mLastGroupPosition]);
			}

		}

		public void onDrawerOpened() {
			if(mLastGroupPosition!=-1)
			{
				mActionBar.setTitle(TITLES[mLastGroupPosition]);
				// The group's row, counted among the rows on screen; none while it is scrolled away.
				View row = listView_Left.getChildAt(listView_Left.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(mLastGroupPosition)) - listView_Left.getFirstVisiblePosition());
				if (row != null)
					row.setBackgroundResource(R.drawable.selector);
			}


		}
	}

	/**
	 * Forwards every drawer event to the toggle so its indicator tracks the drawer, and passes
	 * open and close events to ActionBarHelper for the title.
	 */
	private class DrawerListener implements DrawerLayout.DrawerListener {

		public void onDrawerOpened(View drawerView) {
			mDrawerToggle.onDrawerOpened(drawerView);
			mActionBar.onDrawerOpened();
		}

		public void onDrawerClosed(View drawerView) {
			mDrawerToggle.onDrawerClosed(drawerView);
			mActionBar.onDrawerClosed();
		}

		public void onDrawerSlide(View drawerView, float slideOffset) {
			mDrawerToggle.onDrawerSlide(drawerView, slideOffset);
		}

		public void onDrawerStateChanged(int newState) {
			mDrawerToggle.onDrawerStateChanged(newState);
		}

	}

}
