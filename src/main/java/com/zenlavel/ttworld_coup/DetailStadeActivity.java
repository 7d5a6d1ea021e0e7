/*
 * Shows one stadium's details: it reads a stadium id from the launching intent, parses the local
 * stades.json, and looks up the matching stadium. It then fills a WebView with that stadium's HTML
 * description, two text views with its name and address, and an image view loaded asynchronously.
 * The action bar's up icon is replaced with a custom drawable, and pressing that icon closes the
 * screen.
 */
package com.zenlavel.ttworld_coup;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.model.LatLng;
import com.zenlavel.ttworld_coup.model.Stade;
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

public class DetailStadeActivity extends SherlockFragmentActivity {
	/**
	 * Intent extra key whose String value selects which stadium is shown.
	 */
	public static final String KEY_STADE_IDENTIFICATION = "staduim_id";
	protected LatLng CENTER_POINT = null;
    private WebView desc;
    private String stadeId;
    private Stade mStade;
	public TextView name,
			city_name;
	
	public ImageView stade_img;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


	/**
	 * The up/home item finishes this activity, returning to whatever screen launched it; every
	 * other item is left to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
            	finish();
                break;

            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
	

	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" }) @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_stade);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		
		
		//Icône de retour de la barre d'action selon la version du sdk
		try{
			// From Ice Cream Sandwich on, the up arrow is taken to be the first child of the home
			// view's parent; earlier versions use the home view itself. Any cast or lookup failure
			// is printed and the default icon stays.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				getActionBar().setDisplayHomeAsUpEnabled(true);
		        ImageView action_back = (ImageView)((ViewGroup)findViewById(android.R.id.home).getParent()).getChildAt(0);
		        action_back.setImageDrawable(getResources().getDrawable(R.drawable.row_back));
			}else{
				ImageView action_back = (ImageView)findViewById(android.R.id.home);
				action_back.setImageDrawable(getResources().getDrawable(R.drawable.row_back));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// The same placeholder is shown while loading, for an empty URL and on failure; a
		// RoundedBitmapDisplayer radius of 0 gives square corners.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.joueur_vide) 
		.showImageForEmptyUri(R.drawable.joueur_vide)
		.showImageOnFail(R.drawable.joueur_vide)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		
		// Configures the shared loader singleton so that the displayImage call below can run.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		
		
		
		// getExtras() must not be null, so callers must start this activity with the
		// KEY_STADE_IDENTIFICATION extra.
		stadeId = getIntent().getExtras().getString(KEY_STADE_IDENTIFICATION);
		
		LocallyFiles locallyFiles = new LocallyFiles(this);
		JSONObject stadejsonfile = null;
		try {
			// If parsing fails, the error is printed and null is passed on to getListStades.
			stadejsonfile = new JSONObject(locallyFiles.getFileContentText("stades.json"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		mStade = Stade.getStadeByID(stadeId, Stade.getListStades(stadejsonfile));

        desc = (WebView) findViewById(R.id.webView1);
        desc.getSettings().setJavaScriptEnabled(true);
        desc.getSettings().setPluginState(WebSettings.PluginState.ON);
        desc.getSettings().setAllowFileAccess(true);
        desc.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        desc.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		name = (TextView) findViewById(R.id.name);

        city_name = (TextView) findViewById(R.id.city_name);

        stade_img = (ImageView) findViewById(R.id.img);
        
        
        
        // When no stadium matches the id, every view keeps its layout default.
        if(mStade!=null){
        	
        	String dataHtml = mStade.getInfofr();
        	// Undoes JSON-style slash escaping, so that for example <\/p> becomes </p>.
        	dataHtml = dataHtml.replace("\\/", "/");
            // Only the exact text font-size:12px; is enlarged, to 14px.
            dataHtml = dataHtml.replace("font-size:12px;","font-size:14px;");
            
          // The HTML is loaded from a string with a null base URL.
          desc.loadDataWithBaseURL(null, dataHtml , "text/html", "UTF-8", null);
        	
    		// The stadium id is kept on the name view as its tag.
    		name.setTag(mStade.getId());
    		name.setText(mStade.getDesignationfr());
    		city_name.setText(mStade.getAdressefr());
    		

    		imageLoader.displayImage(mStade.getStade_url(), stade_img,options,
    				animateFirstListener);
    		
    		TextTypeFace.setTypeFace(name);
    		TextTypeFace.setTypeFace(city_name);
        }
	}
}
