/*
 * Reads and writes named files in the app's private files directory as UTF-8 text, with
 * getFileContent adding JSON parsing on top of getFileContentText. Failures are logged and turned
 * into "" or null instead of being thrown.
 */
package com.zenlavel.ttworld_coup.tools;

import android.content.Context;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fichiers de données de l'application, gardés dans son dossier privé (getFilesDir).
 */
public class LocallyFiles {

	private Context mContext;

	public LocallyFiles(Context context) {
		mContext = context;
	}

	/* Vérifier l'existence d'un fichier
	* @param name Le nom du fichier */
	public boolean FileExist(String name) {
		return mContext.getFileStreamPath(name).exists();
	}

	/* Enregistrer (ou remplacer) un fichier
	* @param name Le nom du fichier
	* @param text Le contenu à enregistrer */
	public void saveLocallyFile(String name, String text) {
		try {
			// MODE_PRIVATE without append replaces any earlier content of the file.
			FileOutputStream out = mContext.openFileOutput(name, Context.MODE_PRIVATE);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/* Lire le texte d'un fichier, tel qu'il a été enregistré
	* @return Le contenu du fichier, "" s'il n'existe pas */
	public String getFileContentText(String name) {
		if (!FileExist(name))
			return "";
		try {
			// The buffer is sized from the file length, and readFully fills exactly that many
			// bytes.
			byte[] content = new byte[(int) mContext.getFileStreamPath(name).length()];
			DataInputStream in = new DataInputStream(mContext.openFileInput(name));
			in.readFully(content);
			in.close();
			return new String(content, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/* Lire un fichier JSON
	* @return L'objet JSON, null si le fichier manque ou n'est pas un objet JSON */
	public JSONObject getFileContent(String name) {
		try {
			// A missing or unreadable file yields no JSON text, so parsing fails and null is
			// returned.
			return new JSONObject(getFileContentText(name));
		} catch (JSONException e) {
			return null;
		}
	}
}
