package com.zenlavel.ttworld_coup.tools;

import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

/**
 * Applies the app's fonts from the assets folder. Each call loads the typeface from assets again,
 * with nothing cached.
 */
public class TextTypeFace {

    /* Changer le Style du TextView
    * @param text Le TextView à changer le style */
	public static void setTypeFace(TextView text) {
		Typeface myTypeface = Typeface.createFromAsset(text.getContext().getAssets(), "NeoSansStd-Regular.otf");
		text.setTypeface(myTypeface, Typeface.NORMAL);
	}

    /* Changer le Style du Button
    * @param text Le Button à changer le style */
    public static void setTypeFace(Button text) {
        Typeface myTypeface = Typeface.createFromAsset(text.getContext().getAssets(), "NeoSansStd-Regular.otf");
        text.setTypeface(myTypeface, Typeface.NORMAL);
    }

    /* Changer le Style du TextView
    * @param text Le TextView à changer le style */
    public static void setMediumTypeFace(TextView text) {
        Typeface myTypeface = Typeface.createFromAsset(text.getContext().getAssets(), "NeoSansStd-Medium.otf");
        text.setTypeface(myTypeface, Typeface.NORMAL);
    }

    /* Changer le Style du TextView en Gras
    * @param text Le TextView à changer le style */
    public static void setBoldTypeFace(TextView text) {
        Typeface myTypeface = Typeface.createFromAsset(text.getContext().getAssets(), "NeoSansStd-Bold.otf");
        // Only this method passes the BOLD style. The others pass NORMAL, even for the medium
        // font.
        text.setTypeface(myTypeface, Typeface.BOLD);
    }
}
