/*
 * Shows a splash screen with a frame animation while a background task refreshes the server data
 * cached on the device, then opens the home screen. When the activity is created, the animation
 * starts and a MAJ task is launched. Its worker step does nothing unless a connected network
 * exists; otherwise it registers through SenderPush, downloads ads and matches, and either fetches
 * teams and the HTML pages when no local classement.json exists or waits two seconds. Most
 * download methods share one pattern: take the cached version (or "0" when nothing is cached), ask
 * the server with that version in the path, check that the body parses as JSON, and overwrite the
 * cache only when the returned version is higher. When the task ends, SynchronizeData is started
 * and HomeActivity replaces the splash.
 */
package com.zenlavel.ttworld_coup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.zenlavel.ttworld_coup.tools.Communication;
import com.zenlavel.ttworld_coup.tools.LocallyFiles;
import com.zenlavel.ttworld_coup.tools.SynchronizeData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//C'est le SplashScreen de l'application
public class SplashScreenActivity extends Activity {
	
	/**
	 * Runs on the UI thread, so it only sets up the view and hands all network work to MAJ; the
	 * splash stays visible until MAJ's onPostExecute calls startHomeActivity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		//On supprime l'animation de fermeture de l'activité
		overridePendingTransition(0,0);
		// The layout must be set before findViewById, otherwise the animated_loading view is not
		// found.
		setContentView(R.layout.splash_screen);
		
		//Initialisation de l'animation zif zaf
	    ImageView img = (ImageView) findViewById(R.id.animated_loading);
		// The background must be an animation-list resource for the cast below to succeed; without
		// start() only the first frame would be shown.
		img.setBackgroundResource(R.anim.animated_loader);  
	    AnimationDrawable frameAnimation = (AnimationDrawable) img.getBackground();
	    frameAnimation.start();
	    
	    //On lance les téléchargement JSON dans une activité asynch.
		new MAJ().execute();
	}
	
	//
	//	FONCTION DE LANCEMENT DE L'ACTIVITE MENU PRINCIPAL
	//
	
	private void startHomeActivity() {
		
		//Démarrage de la synchronisation uniquement si c'est l'ouverture du splash
		SynchronizeData syncData = new SynchronizeData(this);
		// Synchronisation is started here rather than in HomeActivity, so it runs once per launch
		// of the splash, just before the home screen opens.
		syncData.start();
		
		//Lancement de la page menu principal
		Intent myIntent = new Intent(this, HomeActivity.class);
		startActivity(myIntent);
		// Finishing removes the splash from the back stack, so pressing back on the home screen
		// does not return here.
		finish();
	}
	
	
	//Fonction qui permet de vérifier si le réseau est dispo ou non
	private boolean isNetworkAvailable() {
	    // getActiveNetworkInfo returns null when no network is active, so the null check comes
	    // first; the result is true only for an active network that is also connected.
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	
	
	//
	//	FONCTIONS DE RECUPERATION DES DONNES JSON
	//
	
	//fonction de recuperation du JSON equipes
	private void downloadEquipesJSON() {
		
		String jSonString = null;
		String version;
		
		Communication connectToServer = new Communication();
		LocallyFiles mLocallyFiles = new LocallyFiles(this);
		
		// Teams keep their version in a separate text file, not inside equipes.json, so the
		// presence of that file decides between a first download (version 0) and an incremental
		// one.
		if(!mLocallyFiles.FileExist("version_equipes.txt")) {
			//on est sur le premier appel de l'application pour les equipes
			
			//appel du fichier JSON sur serveur 
			jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/equipejson/version/0");
			//initialisation du numero de cette version des equipes
			version= "0";
		}
		
		else{
			//le fichier existe deja ! On recup son version
			
			//recuperation de la version precedente
			version = (mLocallyFiles.getFileContentText("version_equipes.txt"));
			//appel du fichier JSON sur serveur par rapport a sa version
			jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/equipejson/version/"+version);
		}
		
		// A null response (no answer from the server) or a body that is not JSON leaves both
		// cached files untouched.
		if(isValidJSON(jSonString)) {
			try {
				int newVersion;
				JSONObject dataObject = new JSONObject(jSonString);
				JSONObject tmpObject;
				// The server response nests the number as {"version":{"version":"n"}}, and both
				// levels are read here.
				tmpObject = dataObject.optJSONObject("version");
				String newVersionText = tmpObject.optString("version");
				
				// Example: cached version "2" and server version "3" give 3 > 2, so both files are
				// rewritten; if the server also answers "2", nothing is saved.
				int resultatComparaison = Integer.valueOf(version);
				newVersion = Integer.valueOf(newVersionText);
				if(newVersion > resultatComparaison) {
					//remplacement le fichier equipesJSON par l'actuel
					mLocallyFiles.saveLocallyFile("equipes.json", jSonString);
					// The version file is written after the data file, so it always names the
					// content that was just saved.
					mLocallyFiles.saveLocallyFile("version_equipes.txt", newVersionText);
				}
				
				Log.d("Response: equipes JSON ", "> OK");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	//fonction de recuperation du JSON classement
		public void downloadClassementJSON() {
			
			String jSonString = null;
			String version;
			
			Communication connectToServer = new Communication();
			LocallyFiles mLocallyFiles = new LocallyFiles(this);
			JSONObject dataObject;
			JSONObject tmpDetailObject = null;
			
			
			// Unlike teams, the classement has no separate version file: its presence alone
			// selects version 0, and the version otherwise comes from inside the cached JSON.
			if(!mLocallyFiles.FileExist("classement.json")) {
				//on est sur le premier appel de l'application pour le classement
				
				//appel du fichier JSON sur serveur 
				jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/classementjson/version/0");
				//initialisation du numero de cette version du classement
				version= "0";
			}
			
			else{
				//le fichier existe deja ! On recup son version
				
				//recuperation de la version precedente
				try {
					tmpDetailObject = new JSONObject(mLocallyFiles.getFileContentText("classement.json"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reads the same nested {"version":{"version":"n"}} shape that the server returns,
				// which works because the cached file is a verbatim copy of an earlier response.
				version = tmpDetailObject.optJSONObject("version").optString("version");
				//appel du fichier JSON sur serveur par rapport a sa version
				jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/classementjson/version/"+version);
			}
			
			if(isValidJSON(jSonString)) {
				try {
					int newVersion;
					dataObject = new JSONObject(jSonString);
					int resultatComparaison = Integer.valueOf(version);
					
					try{
						newVersion = Integer.valueOf(dataObject.optJSONObject("version").optString("version"));
						}
					catch(Exception e)
						{
						newVersion = Integer.valueOf(dataObject.optJSONObject("version").optString("version"));
						}
					
					// Only classement.json is saved; its version travels inside the saved JSON, so
					// the next call reads it back from there.
					if(newVersion > resultatComparaison) {
						//remplacement le fichier classement par l'actuel
						mLocallyFiles.saveLocallyFile("classement.json", jSonString);
					}
					
					Log.d("Response: CLASSEMENT JSON ", "> OK");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	
		//fonction de recuperation du JSON legendes
				public void downloadLegendesJSON() {
					
					String jSonString = null;
					String version;
					
					Communication connectToServer = new Communication();
					LocallyFiles mLocallyFiles = new LocallyFiles(this);
					JSONObject dataObject;
					JSONObject tmpDetailObject = null;
					
					
					// Follows the classement pattern: the cached legendes.json both holds the data
					// and carries the version used for the next request.
					if(!mLocallyFiles.FileExist("legendes.json")) {
						//on est sur le premier appel de l'application pour les legendes
						
						//appel du fichier JSON sur serveur 
						jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/legendejson/version/0");
						//initialisation du numero de cette version des legendes
						version= "0";
					}
					
					else{
						//le fichier existe deja ! On recup son version
						
						//recuperation de la version precedente
						try {
							tmpDetailObject = new JSONObject(mLocallyFiles.getFileContentText("legendes.json"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The cached file is an earlier server response, so its nested version
						// object gives the number sent in the request path.
						version = tmpDetailObject.optJSONObject("version").optString("version");
						//appel du fichier JSON sur serveur par rapport a sa version
						jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/legendejson/version/"+version);
					}
					
					if(isValidJSON(jSonString)) {
						try {
							int newVersion;
							dataObject = new JSONObject(jSonString);
							int resultatComparaison = Integer.valueOf(version);
							
							try{
								newVersion = Integer.valueOf(dataObject.optJSONObject("version").optString("version"));
								}
							catch(Exception e)
								{
								newVersion = Integer.valueOf(dataObject.optJSONObject("version").optString("version"));
								}
							
							// A server version equal to or lower than the cached one keeps the
							// current file.
							if(newVersion > resultatComparaison) {
								//remplacement le fichier legendes par l'actuel
								mLocallyFiles.saveLocallyFile("legendes.json", jSonString);
							}
							
							Log.d("Response: LEGENDES JSON ", "> OK");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
	
	//fonction de recuperation du JSON detail d'un match
		public void downloadDetailsMatchJSON(String id_match) {
					
			String jSonString = null;
			String version;
					
			Communication connectToServer = new Communication();
			LocallyFiles mLocallyFiles = new LocallyFiles(this);
			JSONObject dataObject;
			JSONObject tmpDetailObject = null;
					
					
			// Each match has its own cache file named from its id, e.g. id "12" gives
			// "detail_match12", so different matches never overwrite one another.
			if(!mLocallyFiles.FileExist("detail_match"+id_match)) {
				//on est sur le premier appel de l'application pour ce match
						
				//appel du fichier JSON sur serveur 
				jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/detailmatchjson/version/0/id_match/"+id_match);
				//initialisation du numero de cette version du detail match
				version= "0";
			}
					
			else{
				//le fichier existe deja ! On recup son version
						
				//recuperation de la version precedente
				try {
					tmpDetailObject = new JSONObject(mLocallyFiles.getFileContentText("detail_match"+id_match));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				version = tmpDetailObject.optJSONObject("version").optString("version");
				//appel du fichier JSON sur serveur par rapport a sa version
				jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/detailmatchjson/version/"+version+"/id_match/"+id_match);
			}
					
			if(isValidJSON(jSonString)) {
				try {
					int newVersion;
					dataObject = new JSONObject(jSonString);
					int resultatComparaison = Integer.valueOf(version);
							
					try{
						newVersion = Integer.valueOf(dataObject.optJSONObject("version").optString("version"));
						}
					catch(Exception e)
						{
						newVersion = Integer.valueOf(dataObject.optJSONObject("version").optString("version"));
						}
							
					// Only this match's file is replaced; the other detail_match files stay as
					// they are.
					if(newVersion > resultatComparaison) {
						//remplacement le fichier detail match par l'actuel
						mLocallyFiles.saveLocallyFile("detail_match"+id_match, jSonString);
					}
							
					Log.d("Response: DETAIL MATCH "+id_match+"JSON ", "> OK");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	

	
	private void downloadPubsJSON() {
		
		//déclaration et invocation des classes divers
		Communication connectToServer = new Communication();
		LocallyFiles mLocallyFiles = new LocallyFiles(this);
	
		// Ads carry no version: every call downloads the full list.
		String jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/pubjson/");
		
		if(isValidJSON(jSonString)) {
			// Any valid JSON body overwrites pubs.json, so the cache always holds the latest
			// answer that parsed.
			mLocallyFiles.saveLocallyFile("pubs.json", jSonString);
			Log.d("Response: PUBS JSON ", "> OK");
		}
	}
	
	
	//fonction de recuperation des pages HTML (palmares et galerie)
		public void downloadHtmlPages() {
			
			
			Communication connectToServer = new Communication();
			LocallyFiles mLocallyFiles = new LocallyFiles(this);
			String jSonString;
			
				//palmares en français
				  jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/podium/palmares-android-alg-tt.php");
					
				  // These pages are HTML, which isValidJSON would reject, so only a null response
				  // is filtered; any other body, even an empty one, replaces the saved page.
				  if(jSonString != null) {
						//remplacement le fichier palmares par l'actuel
						mLocallyFiles.saveLocallyFile("palmares_fr", jSonString);
						Log.d("Response: palmares_fr ", "> OK");
					}
				
				//GALERIE
				  jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/index/galerie/");
					
				  if(jSonString != null) {
						//remplacement le fichier galerie par l'actuel
						mLocallyFiles.saveLocallyFile("galerie", jSonString);
						Log.d("Response: galerie ", "> OK");
					}
		}
	
	
	//fonction de recuperation du JSON videos
	public void downloadVideosJSON() {
		
		Communication connectToServer = new Communication();
		LocallyFiles mLocallyFiles = new LocallyFiles(this);
		
	
		// Like the ads, videos carry no version and are fetched in full each time.
		String jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/video-json.php");
		
		if(isValidJSON(jSonString)) {
			//remplacement le fichier videos par l'actuel
			mLocallyFiles.saveLocallyFile("video.json", jSonString);
			Log.d("Response: VIDEOS JSON ", "> OK");
		}
	}
	
	//fonction de recuperation du JSON stades
	public void downloadStadesJSON() {
		
		String jSonString = null;
		String version;
		
		Communication connectToServer = new Communication();
		LocallyFiles mLocallyFiles = new LocallyFiles(this);
		JSONObject dataObject;
	
		
		// Stades keep their version in version_stades.txt, like teams and matches.
		if(!mLocallyFiles.FileExist("version_stades.txt")) {
			//on est sur le premier appel de l'application pour les stades
			
			//appel du fichier JSON sur serveur 
			jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/stadejson/version/0");
			//initialisation du numero de cette version des stades
			version= "0";
		}
		
		else{
			//le fichier existe deja ! On recup son version
			
			//recuperation de la version precedente
			version = (mLocallyFiles.getFileContentText("version_stades.txt"));
			//appel du fichier JSON sur serveur par rapport a sa version
			jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/stadejson/version/"+version);
		}
		
		if(isValidJSON(jSonString)) {
			try {
				int newVersion;
				dataObject = new JSONObject(jSonString);
				int resultatComparaison = Integer.valueOf(version);
				
				try{
				// Tries a top-level "version" string first, e.g. {"version":"4"} gives 4. If
				// "version" is an object, optString returns that object's text, Integer.valueOf
				// throws, and the catch reads the nested field instead, so
				// {"version":{"version":"4"}} also gives 4.
				newVersion = Integer.valueOf(dataObject.optString("version"));
				}
				catch(Exception e)
				{
				newVersion = Integer.valueOf(dataObject.optJSONObject("version").optString("version"));
				}
				
				
				if(newVersion > resultatComparaison) {
					//remplacement le fichier stades par l'actuel
					mLocallyFiles.saveLocallyFile("stades.json", jSonString);
					// The version is stored as the parsed integer, so a server value such as "04"
					// is saved as "4".
					mLocallyFiles.saveLocallyFile("version_stades.txt", String.valueOf(newVersion));
				}
				
				Log.d("Response: STADE JSON ", "> OK");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	//fonction de recuperation du JSON news
		public void downloadNewsJSON() {
					
				String jSonString = null;
				String version;
				
				Communication connectToServer = new Communication();
				LocallyFiles mLocallyFiles = new LocallyFiles(this);
				JSONObject dataObject;
				
				
				// The news cache uses the same separate-version-file scheme as stades.
				if(!mLocallyFiles.FileExist("version_news.txt")) {
					//on est sur le premier appel de l'application pour les news
					
					//appel du fichier JSON sur serveur 
					jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/newsjson/version/0");
					//initialisation du numero de cette version des news
					version= "0";
				}
				
				else{
					//le fichier existe deja ! On recup son version
					
					//recuperation de la version precedente
					version = (mLocallyFiles.getFileContentText("version_news.txt"));
					//appel du fichier JSON sur serveur par rapport a sa version
					jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/newsjson/version/"+version);
				}
				
				

				if(isValidJSON(jSonString)) {
					try {
						int newVersion;
						dataObject = new JSONObject(jSonString);
						int resultatComparaison = Integer.valueOf(version);
						
						try{
						// The same two response shapes are accepted as for stades: a flat version
						// string, or a nested version object reached through the catch.
						newVersion = Integer.valueOf(dataObject.optString("version"));
						}
						catch(Exception e)
						{
						newVersion = Integer.valueOf(dataObject.optJSONObject("version").optString("version"));
						}
						
						if(newVersion > resultatComparaison) {
							//remplacement le fichier news par l'actuel
							mLocallyFiles.saveLocallyFile("news.json", jSonString);
							// Saved after news.json, so the version file only moves forward once
							// the matching content is on disk.
							mLocallyFiles.saveLocallyFile("version_news.txt", String.valueOf(newVersion));
						}
						
						Log.d("Response: NEWS JSON ", "> OK");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
	
	
	//fonction de recuperation du JSON matchs
		private void downloadMatchsJSON() {
					
			String jSonString = null;
			String version;
					
			Communication connectToServer = new Communication();
			LocallyFiles mLocallyFiles = new LocallyFiles(this);
					
					
			// Matches use the separate version file and the nested version object, like teams.
			if(!mLocallyFiles.FileExist("version_matchs.txt")) {
				//on est sur le premier appel de l'application pour les matchs
						
				//appel du fichier JSON sur serveur 
				jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/matchjson/version/0");
				//initialisation du numero de cette version des matchs
				version= "0";
			}
					
			else{
				//le fichier existe deja ! On recup son version
						
				//recuperation de la version precedente
				version = (mLocallyFiles.getFileContentText("version_matchs.txt"));
				//appel du fichier JSON sur serveur par rapport a sa version
				jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/matchjson/version/"+version);
			}
					
			if(isValidJSON(jSonString)) {
				try {
					int newVersion;
					JSONObject dataObject = new JSONObject(jSonString);
					JSONObject tmpObject;
					tmpObject = dataObject.optJSONObject("version");
					String newVersionText = tmpObject.optString("version");
							
					int resultatComparaison = Integer.valueOf(version);
					// Example: cached "5" and server "7" give 7 > 5, so matchs.json and
					// version_matchs.txt are both replaced; the server's text "7" is stored as
					// received.
					newVersion = Integer.valueOf(newVersionText);
					if(newVersion > resultatComparaison) {
						//remplacement le fichier matchs par l'actuel
						mLocallyFiles.saveLocallyFile("matchs.json", jSonString);
						mLocallyFiles.saveLocallyFile("version_matchs.txt", newVersionText);
					}
							
					Log.d("Response: matchs JSON ", "> OK");
				} catch (JSONException e) {
					e.printStackTrace();
								}
			}
		}
	
	//fonction de recuperation du JSON detail d'une equipe
		public void downloadDetailEquipeJSON(String idEquipe) {
			
			String jSonString = null;
					
			Communication connectToServer = new Communication();
			LocallyFiles mLocallyFiles = new LocallyFiles(this);
			JSONObject dataObject;
							
			
			// Team details carry no version: the team id alone selects the resource, and each call
			// downloads it in full.
			jSonString = connectToServer.getJSONFromUrl("http://data-server.example/TT_WC2014/admin/mobile/detailequipejson/id_equipe/"+idEquipe);
					
			if(isValidJSON(jSonString)) {
				try {
					// A body that isValidJSON accepted as an array makes this constructor throw;
					// the catch below then skips the save.
					dataObject = new JSONObject(jSonString);
							
					// An empty object "{}" has length 0 and does not replace an earlier cached
					// detail_equipe file.
					if(dataObject.length() > 0) {
						mLocallyFiles.saveLocallyFile("detail_equipe"+idEquipe, jSonString);
					}	
					Log.d("Response: DETAIL_EQUIPE "+idEquipe+".JSON ", "> OK");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	
	//fonction de vérification de la validité d'un contenu JSON
	private boolean isValidJSON(String jSonString) {
		// Array parsing is tried first and object parsing second; the result is true if either
		// succeeds. Example: "[1,2]" passes the first step, "{"a":1}" passes the second, and
		// "<html>" fails both and gives false.
		boolean isJSONValid = true;
		if(jSonString != null) {
			try {
				new JSONArray(jSonString);
			} catch(JSONException je) {
				try {
					new JSONObject(jSonString);
				} catch(JSONException jo) {
					isJSONValid = false;
				}
			}
		} else {
			// A null string means the request returned nothing, which counts as invalid.
			isJSONValid = false;
		}
		return isJSONValid;
	}
	
	
			
	//
	//Ascynh
	//
	class MAJ extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on a worker thread, so the blocking network calls below keep the splash animation
         * running on the UI thread.
         */
        @Override
        protected Void doInBackground(Void... arg0) {                 
        	
        	// Without a connected network the whole block is skipped; onPostExecute still runs, so
        	// the app opens on whatever is already cached.
        	if(isNetworkAvailable()) {
        	
        	//Enregistrer l'id de notre appareil, pour la notification une seul
        	//fois par appel application 
        	SenderPush senderPush = new SenderPush(SplashScreenActivity.this);
    		// Registration is done once here per launch of the splash, before any download.
    		senderPush.Registrar();
    		
    		// Ads and matches are refreshed on every launch that has a network.
    		downloadPubsJSON();
    		downloadMatchsJSON();
			
    		//Si le fichier classement n'existe pas
    		
    		LocallyFiles tmpLocallyFile = new LocallyFiles(getApplicationContext());
    		
    		// The absence of classement.json is used as the sign that teams and the HTML pages
    		// still need a download.
    		if(!tmpLocallyFile.FileExist("classement.json"))
			{	
				downloadEquipesJSON();

				downloadHtmlPages();
			}
    		else
			{			
				try {
					// With a cache present, the splash is held for two seconds so it does not
					// close at once.
					Thread.sleep(2000);
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
        	
        }
        	
            // The task type is Void, so null is the only possible return.
            return null;
            
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the UI thread, which allows startActivity and finish in
            // startHomeActivity to be called from here.
            super.onPostExecute(result);
            cancel(true); 
            startHomeActivity();           
        }       
    }

}
