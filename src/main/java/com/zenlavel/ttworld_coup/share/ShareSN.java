/*
 * Builds an ACTION_SEND text/plain intent with the title as its subject and the link as its text.
 * It then opens the system chooser, headed by the same title, from the stored activity.
 */
package com.zenlavel.ttworld_coup.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Partage d'un lien par les applications du téléphone (texte simple).
 */
public class ShareSN {

	private Activity mActivity;

	public ShareSN(Activity activity) {
		mActivity = activity;
	}

	/* Partager un lien
	* @param link Le lien à partager
	* @param title Le sujet du partage */
	public void share(String link, String title) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		shareIntent.putExtra(Intent.EXTRA_TEXT, link);
		mActivity.startActivity(Intent.createChooser(shareIntent, title));
	}
}
