/*
 * Shows one team's flag, name and coach line above a sticky-header grid of its players. The team
 * id comes from setmEquipeID, defaults to 1, and a rebuilt fragment takes it from saved state.
 * onCreateView parses equipes.json, finds the team, binds the header, then calls buildList.
 * buildList reads the team's own detail file and fills the grid through JoueursGridAdapter. If
 * equipes.json fails to parse, the stack trace is printed and both the header and the list stay as
 * inflated.
 */
package com.zenlavel.ttworld_coup.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlavel.ttworld_coup.R;
import com.zenlavel.ttworld_coup.adapter.JoueursGridAdapter;
import com.zenlavel.ttworld_coup.adapter.StickyGridHeadersGridView;
import com.zenlavel.ttworld_coup.model.Equipe;
import com.zenlavel.ttworld_coup.model.Joueur;
import com.zenlavel.ttworld_coup.tools.LocallyFiles;
import com.zenlavel.ttworld_coup.tools.TextTypeFace;
import com.zenlavel.ttworld_coup.tools.imageloader.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment showing a team's header (flag, name, coach) and the list of its
 * players in a grid with sticky headers.
 */

public class JoueursFragment extends Fragment{

	/**
	 * The serialization (saved instance state) Bundle key representing the
	 * activated item position.
	 */
	private static final String STATE_ACTIVATED_POSITION = "activated_position";
	/**
	 * buildList reads this key from saved state, and Bundle.getInt returns 0 for a missing key, so
	 * without it the list opens at its first row.
	 */
	private static final String KEY_LIST_POSITION = "key_list_position";

	/**
	 * The current activated item position.
	 */
	private int mActivatedPosition = ListView.INVALID_POSITION;

	private TextView equipe_name,selectionneur_name;
	private ImageView equipe_img;
	/**
	 * Team 1 is shown when neither the setter nor saved state supplies an id.
	 */
	private int mEquipeID=1;
	private StickyGridHeadersGridView mGridView;
	private JoueursGridAdapter myAdapter;
	
	private int mFirstVisible;
	private LocallyFiles mFiles;
  	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
  	protected DisplayImageOptions options ;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public JoueursFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.joueurs_activity, container, false);

		// Loading, empty URI and failure all show joueur_vide, and images are cached in memory and
		// on disk. RoundedBitmapDisplayer(0) uses a corner radius of 0, so corners stay square.
		options = new DisplayImageOptions.Builder()
		 .showImageOnLoading(R.drawable.joueur_vide)
		 .showImageForEmptyUri(R.drawable.joueur_vide)
		 .showImageOnFail(R.drawable.joueur_vide)
		 .cacheInMemory(true)
		 .cacheOnDisk(true)
		 .considerExifParams(true)
		 .displayer(new RoundedBitmapDisplayer(0))
		 .build();
     
       // ImageLoader is a shared singleton that ignores a second init(), so the configuration of
       // its first user stays, and its caches and loads go on for every other user.
       imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));

		// Header and list are bound on every creation; a rebuilt fragment gets its team back from
		// the saved state.
		if(savedInstanceState!=null)
			mEquipeID=savedInstanceState.getInt(DetailEquipeFragment.ARG_EQUIPE_ID, mEquipeID);
		// This local hides the mFiles field, and buildList makes its own reader and stores it in
		// the field.
		LocallyFiles mFiles = new LocallyFiles(getActivity());
		 JSONObject allequipeJsonObject;
		try {
			// Text that is not valid JSON throws JSONException, which skips the header binding and
			// buildList together.
			allequipeJsonObject = new JSONObject(  mFiles.getFileContentText("equipes.json") );
			// The lookup key is the decimal text of the id, so 12 becomes "12".
			Equipe mEquipe=Equipe.getEquipesByID(""+mEquipeID,allequipeJsonObject);
			equipe_name=(TextView)rootView.findViewById(R.id.equipe_name);	
			selectionneur_name=(TextView)rootView.findViewById(R.id.selectioneur_name);
			equipe_img=(ImageView)rootView.findViewById(R.id.equipe_img);

			// The flag loads asynchronously, and joueur_vide is shown until it arrives or if it
			// fails.
			imageLoader.displayImage(mEquipe.getUrl_flag(), equipe_img, options, animateFirstListener); 
           
			String equipeName=mEquipe.getNamefr(); 
			String selectionneurName="Sélectionneur : "+mEquipe.getSelectionneurfr(); 
			equipe_name.setText(equipeName);
			TextTypeFace.setTypeFace(equipe_name);
			selectionneur_name.setText(selectionneurName);
			TextTypeFace.setTypeFace(selectionneur_name);
			
			// Runs only after the header is bound, inside the same try.
			buildList(savedInstanceState,rootView);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}


		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key DetailEquipeFragment uses for arguments, and onCreateView reads
		// it back with the current id as the default.
		outState.putInt(DetailEquipeFragment.ARG_EQUIPE_ID, mEquipeID);
	}

	

	/**
	 * The detail file name is "detail_equipe" followed by the id, so team 3 reads
	 * "detail_equipe3". If that file is missing or not valid JSON, detailEquipesJson stays null,
	 * no adapter is set and the grid stays empty. The activated position is still restored
	 * afterwards. v must be the inflated joueurs_activity view that holds R.id.asset_grid.
	 */
	public void buildList(Bundle savedInstanceState,View v){
		
		mGridView = (StickyGridHeadersGridView) v.findViewById(R.id.asset_grid);
        mFiles = new LocallyFiles(getActivity());
        JSONObject detailEquipesJson = null;
        if (mFiles.FileExist("detail_equipe"+mEquipeID)) {
            try {
            	detailEquipesJson = new JSONObject(mFiles.getFileContentText("detail_equipe"+mEquipeID));
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
		ArrayList<Object> myData = new ArrayList<Object>();
		if(detailEquipesJson != null){
			myData = Joueur. getListJoueurs(detailEquipesJson);
			// The application context is passed, equipe_header is the header layout and
			// joueur_list_item is the row layout.
			myAdapter=new JoueursGridAdapter(getActivity().getApplicationContext(),myData,R.layout.equipe_header,R.layout.joueur_list_item);
			// With a single column the grid reads as a list.
			mGridView.setNumColumns(1);
			mGridView.setAdapter(myAdapter);
			
			if (savedInstanceState != null) {
				mFirstVisible = savedInstanceState.getInt(KEY_LIST_POSITION);
			}
			mGridView.setSelection(mFirstVisible);
		}	
		
		if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
		}
	}

	/**
	 * mGridView is set only in buildList, so calling this before the view is created throws
	 * NullPointerException, and below Honeycomb it does nothing.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		// When setting CHOICE_MODE_SINGLE, ListView will automatically
		// give items the 'activated' state when touched.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mGridView.setChoiceMode(activateOnItemClick ? GridView.CHOICE_MODE_SINGLE: GridView.CHOICE_MODE_NONE);
		}
	}

	/**
	 * INVALID_POSITION unchecks the item checked before, for example from 2 to INVALID_POSITION
	 * unchecks row 2, and any other value checks that row. The value is then kept as the new
	 * activated position.
	 */
	@SuppressLint("NewApi")
	private void setActivatedPosition(int position) {
		if (position == ListView.INVALID_POSITION) {
			mGridView.setItemChecked(mActivatedPosition, false);
		} else {
			mGridView.setItemChecked(position, true);
		}
		mActivatedPosition = position;
	}


	public int getmEquipeID() {
		return mEquipeID;
	}

	/**
	 * Call this before the fragment is added, because onCreateView reads the field, and an id
	 * found in saved state replaces it.
	 */
	public void setmEquipeID(int equipeID) {
		this.mEquipeID = equipeID;
	}
}
