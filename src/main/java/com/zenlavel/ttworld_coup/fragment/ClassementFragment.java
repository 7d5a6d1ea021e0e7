/*
 * Shows the standings on one grid. onViewCreated reads classement.json through LocallyFiles on the
 * calling thread, builds Classement rows and sets a ClassementGridAdapter on a one-column
 * sticky-header grid. If the file is missing, the list is empty. A saved state can restore the
 * first visible row and the checked position.
 */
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
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlavel.ttworld_coup.R;
import com.zenlavel.ttworld_coup.adapter.ClassementGridAdapter;
import com.zenlavel.ttworld_coup.adapter.StickyGridHeadersGridView;
import com.zenlavel.ttworld_coup.model.Classement;
import com.zenlavel.ttworld_coup.tools.LocallyFiles;

import java.util.ArrayList;

import org.json.JSONObject;

public class ClassementFragment extends Fragment {

	/**
	 * Bundle key for the checked position, read back in onViewCreated.
	 */
	private static final String STATE_ACTIVATED_POSITION = "activated_position";
	private static final String KEY_LIST_POSITION = "key_list_position";
	/** The fragment's GridView, which will show the standings */
	private StickyGridHeadersGridView mGridView;

	private int mActivatedPosition = ListView.INVALID_POSITION;
	/**
	 * Stays 0 unless a saved state holds KEY_LIST_POSITION, so the grid otherwise opens at the
	 * top.
	 */
	private int mFirstVisible;

	private LocallyFiles mFiles;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout containing the grid
		return inflater.inflate(R.layout.fragment_item_grid, container, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mGridView = (StickyGridHeadersGridView) view
				.findViewById(R.id.asset_grid);
		mFiles = new LocallyFiles(getActivity());
		// Starts empty, so a missing file still gives the adapter a non-null list.
		ArrayList<Classement> myData = new ArrayList<Classement>();

		// The read and parse run on the main thread before the adapter is set.
		JSONObject classementjsonFile = mFiles.getFileContent("classement.json");
		if (classementjsonFile != null)
			myData = Classement.getListClassements(classementjsonFile);
		// A single column makes the grid behave like a list under its sticky headers.
		mGridView.setNumColumns(1);
		mGridView.setAdapter(new ClassementGridAdapter(getActivity()
				.getApplicationContext(), myData, R.layout.classement_header,
				R.layout.classement_row));

		// getInt returns 0 if the key is absent.
		if (savedInstanceState != null)
			mFirstVisible = savedInstanceState.getInt(KEY_LIST_POSITION);

		mGridView.setSelection(mFirstVisible);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState
					.getInt(STATE_ACTIVATED_POSITION));
		}
		setHasOptionsMenu(true);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		// Choice modes are set only on Honeycomb and later; on earlier versions the call does
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mGridView
					.setChoiceMode(activateOnItemClick ? AbsListView.CHOICE_MODE_SINGLE
							: AbsListView.CHOICE_MODE_NONE);
		}
	}

	@SuppressLint("NewApi")
	private void setActivatedPosition(int position) {
		// INVALID_POSITION unchecks the previously stored position; any other value checks the
		// given one and becomes the stored position.
		if (position == ListView.INVALID_POSITION) {
			mGridView.setItemChecked(mActivatedPosition, false);
		} else {
			mGridView.setItemChecked(position, true);
		}

		mActivatedPosition = position;
	}
}
