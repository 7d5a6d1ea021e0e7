/*
 * Keeps local copies of tournament data current by fetching JSON feeds and HTML pages through
 * Communication and writing them to files through LocallyFiles. start launches a background thread
 * that calls downloads over and over. Each pass checks connectivity, then fetches teams,
 * standings, stadiums, pages, ads and matches, and then sleeps two minutes. Most versioned feeds
 * send the locally stored version in the request and overwrite the local file only when the
 * response carries a higher integer version. The constructor must set the static mContext before
 * any pass runs; the static flag stopToDownloadDetailMatch, when true, makes a pass skip the
 * remaining feeds and the pause, and downloadDetailsMatchJSON clears it when it finishes.
 */
package com.zenlavel.ttworld_coup.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zenlavel.ttworld_coup.model.Equipe;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SynchronizeData {
    /* Contexte de l'application */
    public static Context mContext;

    /* Valide / Invalide le télechargement des details d'un match */
    public static boolean stopToDownloadDetailMatch = false;
    /**
     * Set by start to the thread that runs the endless download loop; each call to start assigns a
     * new thread here.
     */
    public static Thread updateThread;

    /* Constructeur
    * @param context Le contexte de l'application
    * */
    public SynchronizeData(Context context) {
        // Kept in a static field so every static method below can use it: isNetworkAvailable and
        // every LocallyFiles created from mContext depend on it, so it must be set before start or
        // downloadDetailEquipes.
        mContext = context;
    }

    /* Lancer le télechargement des données */
    public void start() {
        // The loop has no exit; passes run back to back, and the two-minute sleep inside downloads
        // is the only pacing between them.
        updateThread = new Thread(new Runnable() {
            public void run() {
                while(true) {
                    downloads();
                }
            }
        });
        // Started at once, so the first pass begins as soon as start returns, with no initial
        // delay.
        SynchronizeData.updateThread.start();
    }

    /* Télechargement des données au rythme d'1 chaque 2 min */
    protected static Boolean downloads() {
        // One connectivity check guards this whole group, but the flag is read again before each
        // feed, so if it turns true during the pass the remaining feeds of the group are skipped.
        if (isNetworkAvailable()) {
            if(!stopToDownloadDetailMatch)
                downloadEquipesJSON(); // Equipes
            if (!stopToDownloadDetailMatch)
                downloadClassementJSON();
            if(!stopToDownloadDetailMatch) downloadStadesJSON();
            if(!stopToDownloadDetailMatch) {
                // Pages and ads share one check, so both run or neither does.
                downloadHtmlPages();
                downloadPubsJSON();
            }
        }
        // Connectivity is checked again here rather than reused from above, so matches follow the
        // current network state at this point of the pass.
        if(!stopToDownloadDetailMatch && isNetworkAvailable()) {
            downloadMatchsJSON(); // Matchs
        }
        // Pause
        if(!stopToDownloadDetailMatch) {
            try {
                // 2 * 60 * 1000 = 120000 ms, two minutes between passes. An interrupt only prints
                // the trace and the loop goes on. When the flag is true the pause is skipped too,
                // so the next pass starts at once.
                Thread.sleep(2 * 60 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The result is always true; the loop in start does not read it.
        return true;
    }

    /* Vérifier la connexion internet
    * @return return true si la connexion internet est OK */
    private static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection at all. A network that exists but is not
        // connected also counts as unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /* Chargement de tous les détails des équipes enregistrer sur le téléphone */
    public static void downloadDetailEquipes() {
		// Reads the team list already saved on the device, so it relies on downloadEquipesJSON
		// having written equipes.json earlier.
		LocallyFiles mFiles = new LocallyFiles(mContext.getApplicationContext());
		try {
			JSONObject allequipes = new JSONObject(mFiles.getFileContentText("equipes.json"));
			// The list holds Objects, each cast back to Equipe. One detail request is made per
			// team, one after another, on the calling thread.
			ArrayList<Object> listEquipes = Equipe.getEquipesList(allequipes);
			Equipe mEquipe;
			for(int i=0; i < listEquipes.size(); i++) {
				mEquipe  = (Equipe) listEquipes.get(i);
				downloadDetailEquipeJSON(mEquipe.getId());
			}
		} catch (JSONException e) {
			// If the stored file cannot be parsed, no team details are fetched; the error is only
			// printed.
			e.printStackTrace();
		}
    }

    /* Télécharger les équipes (equipes.json) et les enregistrer localement */
	private static void downloadEquipesJSON() {
		String version = "";
		String jSonString;
		Communication connectToServer;
		LocallyFiles mLocallyFiles;
		connectToServer = new Communication();
		mLocallyFiles = new LocallyFiles(mContext);
		// With no version file yet, the request asks for version 0, so the first run gets the
		// whole feed; later runs send the stored version.
		if(!mLocallyFiles.FileExist("version_equipes.txt")) {
			jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"equipejson/version/0");
			version = "0";
		}
		else {
			version  = mLocallyFiles.getFileContentText("version_equipes.txt");
			jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"equipejson/version/"+version);
		}
		if(isValidJSON(jSonString)) {
			try {
				JSONObject dataObject = new JSONObject(jSonString);
                // The team feed's version sits in a nested object, for example
                // {"version":{"version":"7"}}; a missing object or key makes the steps below fail,
                // and the outer catch prints the error.
                String newVersion = dataObject.optJSONObject("version").optString("version");
                // Both the stored version and the received one must be decimal integers; else the
                // feed is not saved and the loop goes on.
                int oldVersion = Integer.valueOf(version);
                // Example: stored 5, received 7, and 7 > 5, so the feed and "7" are written and
                // every team's details are fetched; if 5 is received, nothing is written.
                if(Integer.valueOf(newVersion) > oldVersion) {
                    // Mettre à jour les versions
                    mLocallyFiles.saveLocallyFile("equipes.json",jSonString);
                    // This file is what the next pass reads to build its request, so it must be
                    // written together with the feed.
                    mLocallyFiles.saveLocallyFile("version_equipes.txt",newVersion+"");

                    // Télécharger les détails de chaque équipe ensuite
                    downloadDetailEquipes();
                }

				/***********************DETAILS EQUIPE************************/
				if(!mLocallyFiles.FileExist("detail_equipe8")) {
					// Team 8's detail file acts as a marker. While it is absent, all team details
					// are downloaded again on every pass, even when the version has not changed.
					downloadDetailEquipes();
				}
				/***********************************************************/			
				Log.d("Response: equipes JSON ", "> OK");	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /* Télécharger le classement actuel des équipes et l'enregistrer localement */
	private static void downloadClassementJSON() {
		String version = "";
		String jSonString;
		Communication connectToServer;
		LocallyFiles mLocallyFiles;
		connectToServer = new Communication();
		mLocallyFiles = new LocallyFiles(mContext);
		JSONObject tmpDetailObject = null;
		// The standings keep no separate version file. Their version is read back from the nested
		// version object inside the saved classement.json.
		if(!mLocallyFiles.FileExist("classement.json")) {
			jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"classementjson/version/0");
			version 	= "0";
		}
		else {
			try {
				tmpDetailObject = new JSONObject(mLocallyFiles.getFileContentText("classement.json"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			version 	= tmpDetailObject.optJSONObject("version").optString("version");
			jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"classementjson/version/"+version);
		}
		if(isValidJSON(jSonString)) {
			try {
				 JSONObject dataObject = new JSONObject(jSonString);
                int newVersion = 0;
                int oldVersion = Integer.valueOf(version);

                try {
                    String strversion = dataObject.optJSONObject("version").optString("version");
                    newVersion = Integer.valueOf(strversion);
                } catch(Exception ex) {
                    newVersion = Integer.valueOf(dataObject.optJSONObject("version").optString("version"));
                }

                // Only the feed is written. Because its version lives inside the file, saving it
                // also changes the version sent next time. Example: saved 3, received 4, so the
                // file is replaced and the next request sends 4.
                if(newVersion > oldVersion) {
                    // Mettre à jour les versions
                    mLocallyFiles.saveLocallyFile("classement.json",jSonString);
                }

				Log.d("Response: CLASSEMENT JSON ", "> OK");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /* Télécharger les légendes pour les victoires, défaites et nul */
    private static void downloadLegendesJSON() {
        String version = "";
        String jSonString;
        Communication connectToServer;
        LocallyFiles mLocallyFiles;
        connectToServer = new Communication();
        mLocallyFiles = new LocallyFiles(mContext);
        JSONObject tmpDetailObject = null;
        // Same scheme as the standings: the version is stored inside legendes.json, and the file
        // is replaced only when the received integer version is greater.
        if(!mLocallyFiles.FileExist("legendes.json")) {
            jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"legendejson/version/0");
            version 	= "0";
        }
        else {
            try {
                tmpDetailObject = new JSONObject(mLocallyFiles.getFileContentText("legendes.json"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            version 	= tmpDetailObject.optJSONObject("version").optString("version");
            jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"legendejson/version/"+version);
        }
        if(isValidJSON(jSonString)) {
            try {
                JSONObject dataObject = new JSONObject(jSonString);
                int newVersion = 0;
                int oldVersion = Integer.valueOf(version);

                try {
                    String strversion = dataObject.optJSONObject("version").optString("version");
                    newVersion = Integer.valueOf(strversion);
                } catch(Exception ex) {
                    newVersion = Integer.valueOf(dataObject.optJSONObject("version").optString("version"));
                }

                if(newVersion > oldVersion) {
                    // Mettre à jour les versions
                    mLocallyFiles.saveLocallyFile("legendes.json",jSonString);
                }

                Log.d("Response: LEGENDES JSON ", "> OK");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /* Télécharger le fichier détail d'un match
    * @param context Contexte de l'application
    * @param id_match L'identifiant du match à télécharger */
    public static void downloadDetailsMatchJSON(String id_match, Context context ) {
        Log.d("Detail_match", ""+id_match);
        String version = "";
        String jSonString;
        Communication connectToServer;
        LocallyFiles mLocallyFiles;
        connectToServer = new Communication();
        // Built from the context passed in, not mContext, so this method does not depend on the
        // constructor having run.
        mLocallyFiles = new LocallyFiles(context);
        JSONObject tmpDetailObject = null;
        // Each match has its own file: the name detail_match followed by the id, so id 12 gives
        // detail_match12.
        if(!mLocallyFiles.FileExist("detail_match"+id_match)) {
            jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"detailmatchjson/version/0/id_match/"+id_match);
            version 	= "0";
        }
        else {
            try {
                tmpDetailObject = new JSONObject(mLocallyFiles.getFileContentText("detail_match"+id_match));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            version 	= tmpDetailObject.optJSONObject("version").optString("version");
            jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"detailmatchjson/version/0/id_match/"+id_match);
        }
        if(isValidJSON(jSonString)) {
            try {
                JSONObject dataObject = new JSONObject(jSonString);
                int newVersion = 0;
                int oldVersion = Integer.valueOf(version);
                try {
                    String strversion = dataObject.optJSONObject("version").optString("version");
                    newVersion = Integer.valueOf(strversion);
                } catch(Exception ex) {
                    newVersion = Integer.valueOf(dataObject.optJSONObject("version").optString("version"));
                }
                // Enregistrer/Mettre à jour le fichier json
                if(!mLocallyFiles.FileExist("detail_match"+id_match)) {
                    mLocallyFiles.saveLocallyFile("detail_match"+id_match,jSonString);
                }
                else {
                    if(newVersion > oldVersion) {
                        // Mettre à jour les versions
                        mLocallyFiles.saveLocallyFile("detail_match"+id_match,jSonString);
                    }
                }
                Log.e("Response: DETAIL MATCH "+id_match+ "JSON ", "> OK");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clears the shared flag once the attempt is over, so later passes of the background loop
        // fetch every feed again.
        stopToDownloadDetailMatch = false;
    }

    /* Télécharger les pages HTML */
    private static void downloadHtmlPages() {
        Communication connectToServer = new Communication();
        LocallyFiles mLocallyFiles = new LocallyFiles(mContext);
        // Both pages are saved as raw text under palmares_fr and galerie, with only a null check
        // and no JSON check. Each is handled on its own, so a null first page does not stop the
        // second.
        String jsonString1 = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/podium/palmares-android-alg-tt.php");
        if(jsonString1 != null) {
            mLocallyFiles.saveLocallyFile("palmares_fr",jsonString1);
            Log.d("Response: palmares_fr ", "> OK");
        }

        String jsonString2 = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/index/galerie/");
        if(jsonString2 != null) {
            mLocallyFiles.saveLocallyFile("galerie",jsonString2);
            Log.d("Response: galerie ", "> OK");
        }
    }

    /* Télécharger les vidéos actuellement dispo */
    private static void downloadVideosJSON() {
        Communication connectToServer = new Communication();
        LocallyFiles mLocallyFiles = new LocallyFiles(mContext);
        // video.json is overwritten on every valid response; no version is compared.
        String jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/video-json.php");
        if(isValidJSON(jSonString)) {
            mLocallyFiles.saveLocallyFile("video.json",jSonString);
            Log.d("Response: VIDEOS JSON ", "> OK");
        }
    }

    /* Télecharger la liste des PUBS sous le format JSON */
    public static void downloadPubsJSON() {
        Communication connectToServer = new Communication();
        LocallyFiles mLocallyFiles = new LocallyFiles(mContext);
        // Fetched on every pass that reaches it, and overwritten whenever the body parses as JSON.
        String jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"pubjson/");
        if(isValidJSON(jSonString)) {
            mLocallyFiles.saveLocallyFile("pubs.json",jSonString);
            Log.d("Response: PUBS JSON ", "> OK");
        }
    }

    /* Télécharger les stades et les enregistrer localement */
    private static void downloadStadesJSON() {
        String version = "";
        String jSonString;
        Communication connectToServer;
        LocallyFiles mLocallyFiles;
        connectToServer = new Communication();
        mLocallyFiles = new LocallyFiles(mContext);
        // Like the team feed, the version is kept in its own text file, version_stades.txt, not
        // inside the saved JSON.
        if(!mLocallyFiles.FileExist("version_stades.txt")) {
            jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"stadejson/version/0");
            version = "0";
        }
        else {
            version  = mLocallyFiles.getFileContentText("version_stades.txt");
            jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"stadejson/version/"+version);
        }
        if(isValidJSON(jSonString)) {
            try {
                JSONObject dataObject = new JSONObject(jSonString);
                int newVersion = 0;
                int oldVersion = Integer.valueOf(version);
                // Version en entier direct, sinon dans l'objet "version"
                try {
                    // If the value is a nested object, optString gives its JSON text, such as
                    // {"version":"4"}. That text fails the integer parse, so the fallback reads
                    // the inner field. A missing key gives "", which also falls back.
                    String strversion = dataObject.optString("version");
                    newVersion = Integer.valueOf(strversion);
                } catch(Exception ex) {
                    newVersion = Integer.valueOf(dataObject.optJSONObject("version").optString("version"));
                }

                if(newVersion > oldVersion) {
                    // Mettre à jour les versions
                    mLocallyFiles.saveLocallyFile("stades.json",jSonString);
                    // Example: stored 2, received 3, so stades.json and "3" are written; if 2 is
                    // received, both files stay as they are.
                    mLocallyFiles.saveLocallyFile("version_stades.txt",newVersion+"");
                }

                Log.d("Response: STADE JSON ", "> OK");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /* Télecharger toutes les News publiées */
    private static void downloadNewsJSON() {
        String version = "";
        String jSonString;
        Communication connectToServer;
        LocallyFiles mLocallyFiles;
        connectToServer = new Communication();
        mLocallyFiles = new LocallyFiles(mContext);
        // Mirrors the stadium scheme, using news.json and version_news.txt.
        if(!mLocallyFiles.FileExist("version_news.txt")) {
            jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"newsjson/version/0");
            version = "0";
        }
        else {
            version  = mLocallyFiles.getFileContentText("version_news.txt");
            jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"newsjson/version/"+version);
        }
        if(isValidJSON(jSonString)) {
            try {
                JSONObject dataObject = new JSONObject(jSonString);
                int newVersion = 0;
                int oldVersion = Integer.valueOf(version);
                // Version en entier direct, sinon dans l'objet "version"
                try {
                    String strversion = dataObject.optString("version");
                    newVersion = Integer.valueOf(strversion);
                } catch(Exception ex) {
                    newVersion = Integer.valueOf(dataObject.optJSONObject("version").optString("version"));
                }

                if(newVersion > oldVersion) {
                    // Mettre à jour les versions
                    mLocallyFiles.saveLocallyFile("news.json",jSonString);
                    mLocallyFiles.saveLocallyFile("version_news.txt",newVersion+"");
                }

                Log.d("Response: NEWS JSON ", "> OK");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /* Télécharger les matchs et les enregistrer localement */
	public static void downloadMatchsJSON() {
		String version = "";
		String jSonString;
		Communication connectToServer;
		LocallyFiles mLocallyFiles;
		connectToServer = new Communication();
		mLocallyFiles = new LocallyFiles(mContext);
		// The request carries the version from version_matchs.txt, or 0 when that file is absent.
		// The response version is read only from the nested object.
		if(!mLocallyFiles.FileExist("version_matchs.txt")) {
			jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"matchjson/version/0");
			version = "0";
		}
		else {
			version  = mLocallyFiles.getFileContentText("version_matchs.txt");
			jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"matchjson/version/"+version);
		}
		if(isValidJSON(jSonString)) {
			try {
				JSONObject dataObject = new JSONObject(jSonString);
                String newVersion = dataObject.optJSONObject("version").optString("version");
                int oldVersion = Integer.valueOf(version);
                // Example: stored 10, received "11", so matchs.json and version 11 are saved and
                // the next request sends 11.
                if(Integer.valueOf(newVersion) > oldVersion) {
                    // Mettre à jour les versions
                    mLocallyFiles.saveLocallyFile("matchs.json",jSonString);
                    mLocallyFiles.saveLocallyFile("version_matchs.txt",newVersion+"");
                }

				Log.d("Response: matchs JSON ", "> OK");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /* Télécharger le détail d'une équipe et l'enregistrer localement
    * @param idEquipe L'identifiant de l'équipe */
    private static void downloadDetailEquipeJSON(String idEquipe) {
        Communication connectToServer;
        LocallyFiles mLocallyFiles;
        connectToServer = new Communication();
        mLocallyFiles = new LocallyFiles(mContext);

        // Télécharger le json detail de l'équipe
        String jSonString = connectToServer.getJSONFromUrl("http://sync-server.example/TT_WC2014/admin/mobile/"+"detailequipejson/id_equipe/"+idEquipe);
        if(isValidJSON(jSonString)) {
            try {
                JSONObject dataObject = new JSONObject(jSonString);
                // An empty object {} passes isValidJSON but is not saved, so any earlier detail
                // file for that team is kept.
                if(dataObject.length() > 0)
                    mLocallyFiles.saveLocallyFile("detail_equipe"+idEquipe,jSonString);
                Log.d("Response: DETAIL_EQUIPE "+idEquipe+".JSON ", "> OK");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /* Vérifier la validité d'un json
    * @param test Le json en Chaine de caractères à vérifier
    * @return return true si le json est valide, false si le json n'est pas valide */
    private static boolean isValidJSON(String test) {
        if(test != null) {
            try {
                // The string is valid if it parses as an array or, failing that, as an object.
                // null returns false without any parsing.
                new JSONArray(test);
            } catch (JSONException ex) {
                try {
                    new JSONObject(test);
                } catch(JSONException ex1) {
                    return false;
                }

            }
            return true;
        }
        else {
            return false;
        }
    }
}
