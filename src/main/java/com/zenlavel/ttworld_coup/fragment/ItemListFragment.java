package com.zenlavel.ttworld_coup.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.zenlavel.ttworld_coup.R;
import com.zenlavel.ttworld_coup.adapter.StickyGridHeadersGridView;
import com.zenlavel.ttworld_coup.adapter.StickyGridHeadersSimpleArrayAdapter;
import com.zenlavel.ttworld_coup.model.Equipe;
import com.zenlavel.ttworld_coup.tools.EquipeCallbacks;
import com.zenlavel.ttworld_coup.tools.LocallyFiles;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A fragment showing the list of teams in a grid with sticky headers. Items
 * can be given an 'activated' state upon selection.
 * <p>
 * Activities containing this fragment MUST implement the EquipeCallbacks interface.
 */

public class ItemListFragment extends Fragment implements
		
		AdapterView.OnItemClickListener,
		StickyGridHeadersGridView.OnHeaderClickListener,
		StickyGridHeadersGridView.OnHeaderLongClickListener{

	/**
	 * The serialization (saved instance state) Bundle key representing the
	 * activated item position.
	 */
	private static final String STATE_ACTIVATED_POSITION = "activated_position";
	/**
	 * Read back in onViewCreated to restore the first visible row.
	 */
	private static final String KEY_LIST_POSITION = "key_list_position";

	/**
	 * The fragment's current callback object, which is notified of list item
	 * clicks.
	 */
	private EquipeCallbacks mCallbacks = sDummyCallbacks;

	/**
	 * The current activated item position.
	 */
	private int mActivatedPosition = ListView.INVALID_POSITION;

	/**
	 * A dummy implementation of the {@link EquipeCallbacks} interface that does
	 * nothing. Used only when this fragment is not attached to an activity.
	 */
	private static EquipeCallbacks sDummyCallbacks = new EquipeCallbacks() {
		@Override
		public void onEquipeItemSelected(int position) {
		}
	};
	private StickyGridHeadersGridView mGridView;
	
	private int mFirstVisible;
	private LocallyFiles mFiles;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public ItemListFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Activities containing this fragment must implement its callbacks.
		if (!(activity instanceof EquipeCallbacks)) {
			throw new IllegalStateException(
					"Activity must implement fragment's callbacks.");
		}

		// The check above guarantees this cast succeeds.
		mCallbacks = (EquipeCallbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_item_grid, container, false);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Reset the active callbacks interface to the dummy implementation.
		mCallbacks = sDummyCallbacks;
	}

	@Override
	public void onHeaderClick(AdapterView<?> parent, View view, long id) {
	}

	/**
	 * Returning true consumes the long click, so nothing else handles it.
	 */
	@Override
	public boolean onHeaderLongClick(AdapterView<?> parent, View view, long id) {
		return true;
	}
	/**
	 * Any failure here (no text view, no tag, non-numeric tag) lands in the catch; a tag of "12",
	 * for example, selects team 12.
	 */
	public void onItemClick(AdapterView<?> gridView, View view, int position,
			long id) {
		// The team id is stored as the tag of the item's text view; falls back to 1.
		try{
			View titleView = view.findViewById(R.id.text);
			String idEquipe =(String)titleView.getTag();
			mCallbacks.onEquipeItemSelected(Integer.valueOf(idEquipe));
		}catch(Exception e){
			mCallbacks.onEquipeItemSelected(1);
		}
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_LIST_POSITION, mGridView.getFirstVisiblePosition());
		// Nothing is written while no item is activated, so the restore step finds no key and
		// leaves the position unchanged.
		if (mActivatedPosition != ListView.INVALID_POSITION) {
			// Serialize and persist the activated item position.
			outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mGridView = (StickyGridHeadersGridView) view
				.findViewById(R.id.asset_grid);
		mGridView.setOnItemClickListener(this);

        mFiles = new LocallyFiles(getActivity());
        // If equipes.json cannot be read this is null; the grid then gets an adapter over an empty
        // list and shows nothing.
        JSONObject groupedEquipesJson= mFiles.getFileContent("equipes.json");
        
        ArrayList<Object> myData = new ArrayList<Object>();
        
		if(groupedEquipesJson != null){
			myData = Equipe.getEquipesList(groupedEquipesJson);
		}
		// One column makes the grid behave as a list with sticky headers.
		mGridView.setNumColumns(1);
		// The adapter holds the application context, not the activity.
		mGridView.setAdapter(new StickyGridHeadersSimpleArrayAdapter(getActivity().getApplicationContext(),myData,R.layout.equipe_header,R.layout.equipe_item_list));
		if (savedInstanceState != null) {
			mFirstVisible = savedInstanceState.getInt(KEY_LIST_POSITION);
		}
		mGridView.setSelection(mFirstVisible);

		if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState
					.getInt(STATE_ACTIVATED_POSITION));
		}

		setHasOptionsMenu(true);
	}

	/**
	 * Turns on activate-on-click mode. When this mode is on, list items will be
	 * given the 'activated' state when touched.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		// When setting CHOICE_MODE_SINGLE, ListView will automatically
		// give items the 'activated' state when touched.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// mGridView is assigned in onViewCreated, so calling this earlier throws
			// NullPointerException; below Honeycomb the call has no effect.
			mGridView
					.setChoiceMode(activateOnItemClick ? GridView.CHOICE_MODE_SINGLE
							: GridView.CHOICE_MODE_NONE);
		}
	}

	@SuppressLint("NewApi")
	private void setActivatedPosition(int position) {
		// INVALID_POSITION unchecks the previously activated item instead of checking a new one.
		if (position == ListView.INVALID_POSITION) {
			mGridView.setItemChecked(mActivatedPosition, false);
		} else {
			mGridView.setItemChecked(position, true);
		}

		mActivatedPosition = position;
	}

}
