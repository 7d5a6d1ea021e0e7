/*
 * Fetches a URL with a plain GET and returns the body decoded as UTF-8. It returns null on any
 * status outside 2xx or on an IOException.
 */
package com.zenlavel.ttworld_coup.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Appels au serveur de données.
 */
public class Communication {

	/* Télécharger le contenu d'une adresse (GET)
	* @param url L'adresse à appeler
	* @return Le texte reçu (UTF-8), null si l'appel échoue ou si la réponse n'est pas 2xx */
	public String getJSONFromUrl(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Integer division keeps the whole 2xx range. For example, 204 / 100 = 2 is accepted,
			// while 304 / 100 = 3 is rejected.
			if (connection.getResponseCode() / 100 != 2)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				content.write(buffer, 0, length);
			}
			in.close();
			return content.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// disconnect runs on every path, including the early return of null.
			if (connection != null)
				connection.disconnect();
		}
	}
}
