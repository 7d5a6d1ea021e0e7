/*
 * Shows one team's flag, name, coach line and jersey image. The team id comes from setEquipe_id,
 * and a rebuilt fragment takes it from saved state. onCreateView parses equipes.json, finds the
 * team by the id's decimal text, then fills the views. A JSONException is printed and leaves the
 * views as inflated.
 */
package com.zenlavel.ttworld_coup.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlavel.ttworld_coup.R;
import com.zenlavel.ttworld_coup.model.Equipe;
import com.zenlavel.ttworld_coup.tools.LocallyFiles;
import com.zenlavel.ttworld_coup.tools.TextTypeFace;
import com.zenlavel.ttworld_coup.tools.imageloader.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MaillotFragment extends Fragment {

	private TextView equipe_name,selectioneur_name;
	private TextView textSeparator;
	private ImageView equipe_img,maillot_img; 
	
	/**
	 * Defaults to 0, so with no setter call and no saved state the lookup key is "0".
	 */
	private int equipe_id;
  	
  	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
  	protected DisplayImageOptions options ;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.maillot_activity, container,
				false);
		
		 // Both the flag and the jersey use these options, so each shows m_vide while loading, for
		 // an empty URI or on failure, and corner radius 0 keeps square corners.
		 options = new DisplayImageOptions.Builder()
		 .showImageOnLoading(R.drawable.m_vide)
		 .showImageForEmptyUri(R.drawable.m_vide)
		 .showImageOnFail(R.drawable.m_vide)
		 .cacheInMemory(true)
		 .cacheOnDisk(true)
		 .considerExifParams(true)
		 .displayer(new RoundedBitmapDisplayer(0))
		 .build();
      
        // Same shared singleton as in JoueursFragment: a second init() is ignored, and every user
        // of ImageLoader keeps its caches and loads.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));

		// Views are filled on every creation; a rebuilt fragment gets its team back from the saved
		// state.
		if(savedInstanceState!=null)
			equipe_id=savedInstanceState.getInt(DetailEquipeFragment.ARG_EQUIPE_ID, equipe_id);
		LocallyFiles mFiles = new LocallyFiles(getActivity());
		 JSONObject allequipeJsonObject;
		 
		try {
			allequipeJsonObject = new JSONObject(  mFiles.getFileContentText("equipes.json") );
			Equipe mEquipe=Equipe.getEquipesByID(""+equipe_id,allequipeJsonObject);
			
			maillot_img=(ImageView)view.findViewById(R.id.maillot_img);
			
			selectioneur_name=(TextView)view.findViewById(R.id.selectioneur_name);
			// Each text view gets its typeface as soon as it is found, before any text is set.
			TextTypeFace.setTypeFace(selectioneur_name);
			
			textSeparator=(TextView)view.findViewById(R.id.textSeparator);
			TextTypeFace.setTypeFace(textSeparator);
			
			equipe_name=(TextView)view.findViewById(R.id.equipe_name);
			TextTypeFace.setTypeFace(equipe_name);
			
			equipe_img=(ImageView)view.findViewById(R.id.equipe_img);

			imageLoader.displayImage(mEquipe.getUrl_flag(), equipe_img, options, animateFirstListener); 
			
			// The ImageView adjusts its bounds to keep the loaded jersey's aspect ratio.
			maillot_img.setAdjustViewBounds(true); 
			 
           
			imageLoader.displayImage(mEquipe.getUrl_maillot(), maillot_img, options, animateFirstListener);
			
			 // Replaces the size from the layout file so the jersey image matches its parent in
			 // both width and height.
			 LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			 maillot_img.setLayoutParams(prms); 
			
			String equipeName=mEquipe.getNamefr(); 
			selectioneur_name.setText("Sélectionneur : "+mEquipe.getSelectionneurfr());  
			equipe_name.setText(equipeName);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}


	
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the key DetailEquipeFragment uses for arguments, and onCreateView reads it
		// back with the current id as the default.
		outState.putInt(DetailEquipeFragment.ARG_EQUIPE_ID, equipe_id);
	}

	

	public int getEquipe_id() {
		return equipe_id;
	}

	/**
	 * Call this before the fragment is added, because onCreateView reads the field, and an id
	 * found in saved state replaces it.
	 */
	public void setEquipe_id(int equipeId) {
		this.equipe_id = equipeId;
	}
	
	
	
	
	
}
