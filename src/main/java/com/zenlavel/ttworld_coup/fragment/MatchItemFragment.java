/*
 * Lists matches from the local matchs.json in a one-column StickyGridHeadersGridView. The list is
 * either the whole schedule, one stage chosen by setSectionType, or the games of one team chosen
 * by setEquipeID. Both setters must run before the view is created, because onViewCreated reads
 * them to pick the data and the adapter. A chain of Reload tasks rereads the file every 30 seconds
 * while the fragment is resumed; the chain is cancelled on pause or when a match is clicked.
 * Clicks pass the row's match id to the host, which must implement Callbacks or onAttach throws.
 */
package com.zenlavel.ttworld_coup.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.zenlavel.ttworld_coup.R;
import com.zenlavel.ttworld_coup.adapter.MatchListAdapterEquipe;
import com.zenlavel.ttworld_coup.adapter.MatchsListAdapter;
import com.zenlavel.ttworld_coup.adapter.StickyGridHeadersGridView;
import com.zenlavel.ttworld_coup.model.Match;
import com.zenlavel.ttworld_coup.tools.Callbacks;
import com.zenlavel.ttworld_coup.tools.LocallyFiles;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class MatchItemFragment extends Fragment implements AdapterView.OnItemClickListener {

	private static final String STATE_ACTIVATED_POSITION = "activated_position";

	private static final String KEY_LIST_POSITION = "key_list_position";

	public static final String MATCHS_FOR_EQUIPE = "match_for_equipe";
	public static final String MATCHS_FOR_SECTION = "match_for_section";

	/**
	 * Starts as the no-op callbacks and goes back to them in onDetach, so a click with no host
	 * attached does nothing.
	 */
	private Callbacks mCallbacks = sDummyCallbacks;
	private StickyGridHeadersGridView mGridView;
	private int mActivatedPosition = ListView.INVALID_POSITION;
	private int mFirstVisible;

	private MatchsListAdapter myAdapter;
	private MatchListAdapterEquipe myAdapterForEquipe;
	private LocallyFiles mFiles;
	/**
	 * 0 means no team filter; any other value narrows the list to that team's matches.
	 */
	private int mEquipeID = 0;

	private static Callbacks sDummyCallbacks = new Callbacks() {
		@Override
		public void onItemSelected(String id) {
		}
	};

	public void setEquipeID(int equipeID)
	{
		mEquipeID = equipeID;
	}

	/**
	 * A section key such as "2"; null shows all matches.
	 */
	private String sectionType = null;

	public void setSectionType(String s_Type)
	{
		sectionType = s_Type;
	}

	public MatchItemFragment()
	{

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Attaching to any activity that does not implement Callbacks throws
		// IllegalStateException.
		if (!(activity instanceof Callbacks)) {
			throw new IllegalStateException("Activity must implement fragment's callbacks.");
		}
		mCallbacks = (Callbacks) activity;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item_grid, container, false);
		return view;
	}

	public void onDetach() {
		super.onDetach();
		mCallbacks = sDummyCallbacks;
	}

	
	@Override
	public void onItemClick(AdapterView gridView, View view, int position, long id) {
		String match_id = "1";
		try {
			match_id = (String) view.findViewById(R.id.etat).getTag();
			reloadMe.cancel(true);
		} catch (Exception mException) {

		}
		mCallbacks.onItemSelected(match_id);
	}

	
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a real activated position is saved, so that restoring can test containsKey.
		if (mActivatedPosition != ListView.INVALID_POSITION) {
			outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
		}
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mGridView = (StickyGridHeadersGridView) view.findViewById(R.id.asset_grid);
		mGridView.setNumColumns(1);
		mGridView.setOnItemClickListener(this);
		mFiles = new LocallyFiles(getActivity());
		ArrayList<Match> myData = new ArrayList<Match>();
		JSONObject matchsJson = mFiles.getFileContent("matchs.json");
		if(matchsJson!=null )
		{
			if(sectionType!=null)
			{
				// A section takes priority over the full list; without the file, myData stays
				// empty.
				myData = Match.getMatchsListBySection(sectionType, matchsJson);
			}
			else
			{
				myData = Match.getMatchsList(matchsJson);
			}
		}
		// Set even without matchs.json yet, so that a later reload fills it.
		myAdapter = new MatchsListAdapter(getActivity().getApplicationContext(),myData,R.layout.equipe_header,R.layout.match_item);
		mGridView.setAdapter(myAdapter);
		// The team filter applies to the list built above, which is the section's matches if a
		// section is set, and it replaces the adapter with the team variant.
		if(mEquipeID!=0)
		{
			myData = Match.getMatchsListForEquipe(""+mEquipeID, myData);
			myAdapterForEquipe = new MatchListAdapterEquipe(getActivity().getApplicationContext(),myData,R.layout.equipe_header,R.layout.match_item_equipe);
			mGridView.setAdapter(myAdapterForEquipe);
		}

		if (savedInstanceState != null) {
			mFirstVisible = savedInstanceState.getInt(KEY_LIST_POSITION);
		}
		mGridView.setSelection(mFirstVisible);
		if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
		}
		setHasOptionsMenu(true);
		// Runs after the restore above, so the selection it sets is the one that stays.
		setSelectedPosition();

		reloadMe = new Reload();
		// Starts the first 30-second wait; onResume, which follows, cancels this task and starts
		// another.
		reloadMe.execute();
	}

	// Scrolls to the first match played on the device's current date.
	@SuppressLint("NewApi")
	private void setSelectedPosition()
	{
		try
		{
			// Two forms of today's date: getdate leaves day and month unpadded, while
			// getdateFormat2 pads both to two digits, so day 9 becomes 09.
			String mDeviceDate = getdate();
			String mDeviceDate2 = getdateFormat2();
			int pos = 0;
			// Only a section list is scanned; without a section the grid goes to position 0. Rows
			// that are not Match items are passed over, and the first match whose server date
			// contains either form wins.
			if(sectionType!=null)
			{
				for (int i = 0; i < mGridView.getCount(); i++) {
					try
					{
						Object view = mGridView.getItemAtPosition(i);

						if(view!=null && view instanceof Match)
						{
							Match m = (Match)view;
							String date = m.getDateServeur();
							if(date.contains(mDeviceDate) || date.contains(mDeviceDate2))
							{
								pos = i;
								break;
							}
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

				}
			}
			mGridView.setSelection(pos);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static String getdateFormat2()
	{
		// Calendar.MONTH counts from 0, hence the +1; any value below 10 gets a leading zero.
		String month = ""+(Calendar.getInstance().get(Calendar.MONTH)+1);
		if((Calendar.getInstance().get(Calendar.MONTH)+1)<10)
		{
			month = "0"+(Calendar.getInstance().get(Calendar.MONTH)+1);
		}

		String day = ""+(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		if((Calendar.getInstance().get(Calendar.DAY_OF_MONTH))<10)
		{
			day = "0"+(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		}

		String date_filter = day+"/"+month+"/"+Calendar.getInstance().get(Calendar.YEAR);
		return date_filter;
	}

	
	public static String getdate()
	{
		String date_filter = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)+"/"+(Calendar.getInstance().get(Calendar.MONTH)+1)+"/"+Calendar.getInstance().get(Calendar.YEAR);
		return date_filter;
	}

	Reload reloadMe;

	@Override
	public void onResume() {
		super.onResume();
		// Only one reload chain runs: the one that onViewCreated started is cancelled.
		reloadMe.cancel(true);
		reloadMe = new Reload();
		reloadMe.execute();


	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancelling with interruption ends the 30-second sleep. A cancelled AsyncTask does not
		// run onPostExecute, so no new Reload is chained.
		reloadMe.cancel(true);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB )
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		// Choice modes on this grid need API 11; on older devices the call does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mGridView.setChoiceMode(activateOnItemClick ? GridView.CHOICE_MODE_SINGLE : GridView.CHOICE_MODE_NONE);
		}
	}

	@SuppressLint("NewApi")
	private void setActivatedPosition(int position) {
		// INVALID_POSITION unchecks the previously activated item; any other value checks the new
		// one.
		if (position == ListView.INVALID_POSITION) {
			mGridView.setItemChecked(mActivatedPosition, false);
		}
		else {
			mGridView.setItemChecked(position, true);
		}
		mActivatedPosition = position;
	}

	// Reloads the match list from the local file every 30 seconds.
	class  Reload extends AsyncTask<Void, Void, Void> 
	{

		/**
		 * Only waits here; the file is read in onPostExecute, on the main thread, where the
		 * adapters can be updated.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(30000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.d("reload", "start for new");
			ArrayList<Match> myData = new ArrayList<Match>();
			JSONObject matchsJson = mFiles.getFileContent("matchs.json");
			if(matchsJson!=null )
			{
				if(sectionType!=null)
				{
					myData = Match.getMatchsListBySection(sectionType, matchsJson);

				}
				else
				{
					myData = Match.getMatchsList(matchsJson);
				}
				// The main adapter is updated only when the file was read; if the file is missing,
				// its current rows stay.
				myAdapter.setData(myData);
				myAdapter.notifyDataSetChanged();
			}
			// The team list is recomputed from the fresh data; if the file was missing, myData is
			// empty and the team list is emptied.
			if(mEquipeID!=0)
			{
				myData = Match.getMatchsListForEquipe(""+mEquipeID, myData);
				myAdapterForEquipe.setData(myData);
				myAdapterForEquipe.notifyDataSetChanged();
			}
			// Each run starts the next one and stores it in reloadMe, so onPause and onItemClick
			// cancel the task that is pending.
			reloadMe = new Reload();
			reloadMe.execute();
		}


	}
}
