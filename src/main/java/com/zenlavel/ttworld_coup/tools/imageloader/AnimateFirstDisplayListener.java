/*
 * Fades an image in over 500 ms the first time its URL loads with a bitmap. The static
 * synchronized set records URLs already shown and is shared by every list and loader thread. add
 * returns false for a known URL, so later loads of it appear without animation. Failed loads are
 * not recorded.
 */
package com.zenlavel.ttworld_coup.tools.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fait apparaître une image en fondu la première fois que son adresse est affichée, puis
 * simplement les fois suivantes.
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/* Adresses déjà affichées, pour toutes les listes */
	static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null && displayedImages.add(imageUri)) {
			FadeInBitmapDisplayer.animate((ImageView) view, 500);
		}
	}
}
