/*
 * Shows one team's matches in a single-column sticky-header grid, with the team's name, coach and
 * flag above it. onCreateView prepares the flag image options and the shared image loader.
 * onViewCreated then reads matchs.json and equipes.json through LocallyFiles, narrows the matches
 * by section and by team, and picks an adapter. A tap on a row reads a match id from that row's
 * tag and opens DetailMatchActivity. The team id, the first visible row and any activated row are
 * written to the saved-state bundle and read back in onViewCreated; the section filter is not
 * saved.
 */
package com.zenlavel.ttworld_coup.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlavel.ttworld_coup.DetailMatchActivity;
import com.zenlavel.ttworld_coup.R;
import com.zenlavel.ttworld_coup.adapter.MatchListAdapterEquipe;
import com.zenlavel.ttworld_coup.adapter.MatchsListAdapter;
import com.zenlavel.ttworld_coup.adapter.StickyGridHeadersGridView;
import com.zenlavel.ttworld_coup.model.Equipe;
import com.zenlavel.ttworld_coup.model.Match;
import com.zenlavel.ttworld_coup.tools.LocallyFiles;
import com.zenlavel.ttworld_coup.tools.TextTypeFace;
import com.zenlavel.ttworld_coup.tools.imageloader.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class MatchItemFragmentForEquipe extends Fragment implements AdapterView.OnItemClickListener, StickyGridHeadersGridView.OnHeaderClickListener,
StickyGridHeadersGridView.OnHeaderLongClickListener {
	/**
	 * Assigned in onViewCreated and null before that, which is why onSaveInstanceState checks it.
	 */
	private StickyGridHeadersGridView mGridView;
	
	public static final String MATCHS_FOR_SECTION = "match_for_section";
	/**
	 * Bundle key under which the team id is saved and restored.
	 */
	public static final String MATCHS_FOR_EQUIPE = "match_for_equipe";
	
	/**
	 * Reader for the bundled JSON files, created in onViewCreated.
	 */
	private LocallyFiles mFiles;
	/**
	 * Bundle key for the grid's first visible position.
	 */
	private static final String KEY_LIST_POSITION = "key_list_position";

	private static final String STATE_ACTIVATED_POSITION = "activated_position";
	/**
	 * Stays INVALID_POSITION until setActivatedPosition restores a saved position;
	 * onSaveInstanceState writes it only when it is valid.
	 */
	private int mActivatedPosition = GridView.INVALID_POSITION;
	
	// Section used to filter the matches, or null for all matches
	private String sectionType = null;
	
	// Team whose matches are shown
	private int mEquipeID = 1;
	
	// Position restored as the first visible item
	private int mFirstVisible;
	
	
	/**
	 * Read only in onViewCreated, so it must be set before the view is created. It is not written
	 * to the saved state, so a recreated fragment falls back to null and lists every match.
	 */
	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}
	public String getSectionType() {
		return sectionType;
	}
	
	/**
	 * A nonzero id narrows the list to that team in onViewCreated, and 0 skips the team filter. A
	 * saved id replaces this value when the fragment is recreated.
	 */
	public void setEquipeID(int eqID) {
		this.mEquipeID = eqID;
	}
	public  int getEquipeID() {
		return this.mEquipeID;
	}
	
	/**
	 * Built in onCreateView and used for the flag image in onViewCreated.
	 */
	protected DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Listener passed with each flag display request.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	

	public MatchItemFragmentForEquipe() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The same placeholder is shown while loading, for an empty URI and on failure. Images are
		// cached in memory and on disk, and the rounded displayer uses a radius of 0.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.equipe_vide)
		.showImageForEmptyUri(R.drawable.equipe_vide)
		.showImageOnFail(R.drawable.equipe_vide)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0)).build();
		
		// Configures the shared loader with defaults from the application context, so that
		// displayImage in onViewCreated has a configuration to use.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()
				.getApplicationContext()));
		View rootView = inflater.inflate(R.layout.fragment_match_for_equipe, container,
				false);
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onHeaderClick(AdapterView<?> parent, View view, long id) {

	}

	/**
	 * Header taps are ignored, and a long press on a header is reported as handled without doing
	 * anything.
	 */
	@Override
	public boolean onHeaderLongClick(AdapterView<?> parent, View view, long id) {

		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> gridView, View view, int position,
			long id) {
		
		// Fallback id, kept when the row has no etat view or its tag is not a String; the
		// exception is swallowed. A null tag gives a null id.
		String match_id = "1";
		try {
			match_id = (String) view.findViewById(R.id.etat).getTag();
		} catch (Exception e) {
		}
		
		Intent detailIntent = new Intent(getActivity(), DetailMatchActivity.class);
		// This is a static field, so the value stays set for later starts of DetailMatchActivity
		// in this process until other code changes it.
		DetailMatchActivity.startFromEquipe = true ;
		detailIntent.putExtra("id_match", match_id);
		startActivity(detailIntent);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The team is always written, the first visible row once there is a grid (not for a tab
		// restored on the back stack). Only a valid position is written, so the restore step in
		// onViewCreated finds the key only after something was activated.
		outState.putInt(MATCHS_FOR_EQUIPE, mEquipeID);
		if (mGridView != null)
			outState.putInt(KEY_LIST_POSITION, mGridView.getFirstVisiblePosition());
		if (mActivatedPosition != GridView.INVALID_POSITION) {
			// Serialize and persist the activated item position.
			outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
		}
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the team before it is used below to filter the matches and look up the team;
        // without a saved value, the id set through setEquipeID is kept.
        if(savedInstanceState!=null){
	        mEquipeID = savedInstanceState.getInt(MATCHS_FOR_EQUIPE, mEquipeID);
        }

        mGridView = (StickyGridHeadersGridView) view.findViewById(R.id.asset_grid);
        // With one column the grid shows its rows as a list.
        mGridView.setNumColumns(1);
        mGridView.setOnItemClickListener(this);
        
        mFiles  = new LocallyFiles(getActivity());

		
        ArrayList<Match> myData = new ArrayList<Match>();

        // A null result leaves myData empty, and at this point the grid has no adapter.
        JSONObject matchsJson = mFiles.getFileContent("matchs.json") ;
        if(matchsJson != null){
			
			// With a section set, only that section's matches are kept; otherwise every match is
			// listed.
			if(sectionType != null){
				myData = Match.getMatchsListBySection(sectionType,matchsJson);
			}else{
				myData = Match.getMatchsList(matchsJson) ;
			}
			
			// This general adapter stays only when mEquipeID is 0; otherwise it is replaced just
			// below.
			mGridView.setAdapter(new MatchsListAdapter(getActivity().getApplicationContext(), myData, R.layout.equipe_header, R.layout.match_item));

		}

        
        if(mEquipeID != 0){
        	
        	// Filters the list built above, so the section and team filters combine. The id is
        	// passed as a string: team 7 is looked up as the text 7.
        	myData = Match.getMatchsListForEquipe(""+mEquipeID,myData);
        	// Team rows use their own adapter and item layout.
        	mGridView.setAdapter(new MatchListAdapterEquipe(getActivity().getApplicationContext(), myData, R.layout.equipe_header, R.layout.match_item_equipe));
        }
        
        TextView selectioneur_name = (TextView) view.findViewById(R.id.selectioneur_name);
        TextTypeFace.setTypeFace((selectioneur_name));
        
        TextView equipe_name = (TextView) view.findViewById(R.id.equipe_name);
        TextTypeFace.setTypeFace((equipe_name));
        
        ImageView equipe_img         = (ImageView) view.findViewById(R.id.equipe_img);
        
        
        JSONObject equipesJson = mFiles.getFileContent("equipes.json") ;

        // The header is filled from equipes.json, using the same id as the filter, again as a
        // string.
        Equipe mEquipe = Equipe.getEquipesByID(""+mEquipeID, equipesJson);
        
        equipe_name.setText(mEquipe.getNamefr());
        // The coach's name follows a fixed French label.
        selectioneur_name.setText("Sélectionneur : "+mEquipe.getSelectionneurfr());
        imageLoader.displayImage(mEquipe.getUrl_flag(), equipe_img, options, animateFirstListener);
        
        if(savedInstanceState!=null){
	        // getInt returns 0 when the key is absent, as after a save made before the grid
	        // existed, so the grid then starts at its first row.
	        mFirstVisible = savedInstanceState.getInt(KEY_LIST_POSITION);
        }
        // On a first creation mFirstVisible is still 0, so the first row is selected.
        mGridView.setSelection(mFirstVisible);
        
        // The key is present only when a valid position was activated before saving.
        if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState.getInt(
					STATE_ACTIVATED_POSITION));
		}

        mGridView.setOnHeaderClickListener(this);
        mGridView.setOnHeaderLongClickListener(this);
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
	 * given one. It then records the position so that onSaveInstanceState can write it.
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
