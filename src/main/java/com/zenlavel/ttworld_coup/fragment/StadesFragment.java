/*
 * Lists stadiums from stades.json in a single-column sticky-header grid and opens
 * DetailStadeActivity for a tapped row. onViewCreated builds the list through Stade.getListStades
 * and sets the adapter, then restores the scroll position and any activated row from the
 * saved-state bundle. The stadium id travels from the tag on the row's name view to the intent
 * extra.
 */
package com.zenlavel.ttworld_coup.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenlavel.ttworld_coup.DetailStadeActivity;
import com.zenlavel.ttworld_coup.R;
import com.zenlavel.ttworld_coup.adapter.StadesListAdapter;
import com.zenlavel.ttworld_coup.adapter.StickyGridHeadersGridView;
import com.zenlavel.ttworld_coup.model.Stade;
import com.zenlavel.ttworld_coup.tools.LocallyFiles;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists the stadiums; tapping one opens its details.
 */
public class StadesFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Assigned in onViewCreated; setActivateOnItemClick and setActivatedPosition need it set
	 * first.
	 */
	private StickyGridHeadersGridView mGridView;
	
	
	private LocallyFiles mFiles;
	private static final String KEY_LIST_POSITION = "key_list_position";

	private static final String STATE_ACTIVATED_POSITION = "activated_position";
	private int mActivatedPosition = GridView.INVALID_POSITION;
	
	// Position restored as the first visible item
	private int mFirstVisible;
	
	
	
	/**
	 * Contract for a host that receives a selected item's id. onItemClick in this class starts the
	 * detail activity itself and does not call it.
	 */
	public interface Callbacks {
		/**
		 * On selected.
		 * 
		 * @param article_id
		 *            the article_id
		 */
		public void onItemSelected(String article_id);
	}

	public StadesFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		// The layout must contain the asset_grid view that onViewCreated casts to
		// StickyGridHeadersGridView.
		View rootView = inflater.inflate(R.layout.actuality_fragment, container,
				false);
		return rootView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> gridView, View view, int position,
			long id) {
		
		// Fallback id, kept when the row has no name view or its tag is not a String; the
		// exception is swallowed. A null tag gives a null id.
		String stade_id = "1";
		try {
			stade_id = (String) view.findViewById(R.id.name).getTag();
		} catch (Exception e) {
		}
		
		Intent detailIntent = new Intent(getActivity(), DetailStadeActivity.class);
		// The extra key is the constant defined by the detail activity, so both sides use the same
		// key.
		detailIntent.putExtra(DetailStadeActivity.KEY_STADE_IDENTIFICATION, stade_id);
		startActivity(detailIntent);


	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mActivatedPosition != GridView.INVALID_POSITION) {
			// Serialize and persist the activated item position.
			outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
		}
	}
	
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGridView = (StickyGridHeadersGridView) view.findViewById(R.id.asset_grid);
        
        mGridView.setOnItemClickListener(this);
        mFiles  = new LocallyFiles(getActivity());

        JSONObject stadesJson = mFiles.getFileContent("stades.json") ;
        ArrayList<Stade> myData = new ArrayList<Stade>();
        // A missing file leaves the list empty, but the adapter is still set below, so the grid
        // has an adapter with no rows.
        if(stadesJson != null){
        	myData = Stade.getListStades(stadesJson);
		}
        mGridView.setNumColumns(1);
        // Five pixels between rows.
        mGridView.setVerticalSpacing(5);
        mGridView.setAdapter(new StadesListAdapter(getActivity().getApplicationContext(), myData, R.layout.equipe_header, R.layout.stade_list_item));
        
        if(savedInstanceState!=null){
	        // onSaveInstanceState here writes only the activated position, so this key is normally
	        // absent and getInt returns 0, the first row.
	        mFirstVisible = savedInstanceState.getInt(KEY_LIST_POSITION);
        }
        mGridView.setSelection(mFirstVisible);
        
        
        // Restore the previously serialized activated item position.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState.getInt(
					STATE_ACTIVATED_POSITION));
		}

        this.setHasOptionsMenu(true);
 
        
    }

	/**
	 * Turns on activate-on-click mode. When this mode is on, list items will be
	 * given the 'activated' state when touched.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		// When setting CHOICE_MODE_SINGLE, the grid will automatically
		// give items the 'activated' state when touched.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    mGridView.setChoiceMode(activateOnItemClick ? GridView.CHOICE_MODE_SINGLE
	    			: GridView.CHOICE_MODE_NONE);
		}
	}

	/**
	 * Given INVALID_POSITION, it unchecks the previously activated item; otherwise it checks the
	 * given one. It then records the position for onSaveInstanceState.
	 */
	@SuppressLint("NewApi")
	private void setActivatedPosition(int position) {
		if (position == GridView.INVALID_POSITION) {
			mGridView.setItemChecked(mActivatedPosition, false);
		} else {
			mGridView.setItemChecked(position, true);
		}

		mActivatedPosition = position;
	}
}
