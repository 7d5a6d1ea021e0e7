/*
 * Shows the locally stored text palmares_fr as an HTML page in a WebView with JavaScript, plugins
 * and file access enabled, and loadHtml can later swap in other HTML.
 */
package com.zenlavel.ttworld_coup.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenlavel.ttworld_coup.R;
import com.zenlavel.ttworld_coup.tools.LocallyFiles;

public class HistoriqueFragment extends Fragment {

	private LocallyFiles mFiles;
	private WebView desc; 
	
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.galerie, container,
				false);
		mFiles = new LocallyFiles(getActivity());

		String dataHtml = "";
		desc = (WebView) view.findViewById(R.id.webView1);
		desc.getSettings().setJavaScriptEnabled(true);
        desc.getSettings().setPluginState(WebSettings.PluginState.ON);
        
        desc.getSettings().setAllowFileAccess(true);
        desc.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        desc.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); 
		
	    desc.loadDataWithBaseURL(null, dataHtml, "text/html",              
			      "UTF-8",null);
	    // The page is first loaded empty, then replaced by the file text read through
	    // LocallyFiles, which is passed in as UTF-8 HTML with no base URL.
	    dataHtml=mFiles.getFileContentText("palmares_fr");
		desc.loadDataWithBaseURL(null, dataHtml, "text/html",              
			      "UTF-8",null);
		
		return view;
	}
	
	/**
	 * desc is assigned only in onCreateView, so calling this before the view exists throws
	 * NullPointerException.
	 */
	public void loadHtml(String datahtml)
	{
	    desc.loadDataWithBaseURL(null, datahtml, "text/html",               
	      "UTF-8",null);  
	} 

	
	
}
