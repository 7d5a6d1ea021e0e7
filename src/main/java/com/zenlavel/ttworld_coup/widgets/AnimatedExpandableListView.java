/*
 * Adds fade animations around ExpandableListView's expand and collapse. Expanding opens the group
 * first and fades its child rows in on the next main-thread pass. Collapsing fades the child rows
 * out, then after the same 300 ms clears the animations and closes the group. Only rows on screen
 * are animated.
 */
package com.zenlavel.ttworld_coup.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ExpandableListView;

import java.util.ArrayList;

/**
 * ExpandableListView dont les groupes s'ouvrent et se ferment avec une courte animation de leurs
 * lignes.
 */
public class AnimatedExpandableListView extends ExpandableListView {

	private static final int ANIMATION_DURATION = 300;

	public AnimatedExpandableListView(Context context) {
		super(context);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/* Ouvrir un groupe : ses lignes apparaissent en fondu */
	public void expandGroupWithAnimation(final int groupPos) {
		expandGroup(groupPos);
		// The rows added by expandGroup are not laid out yet, so looking for them at once would
		// find none; post waits for the next pass.
		post(new Runnable() {
			public void run() {
				Animation fadeIn = new AlphaAnimation(0, 1);
				fadeIn.setDuration(ANIMATION_DURATION);
				for (View row : getChildRows(groupPos)) {
					row.startAnimation(fadeIn);
				}
			}
		});
	}

	/* Fermer un groupe : ses lignes disparaissent en fondu, puis le groupe se ferme */
	public void collapseGroupWithAnimation(final int groupPos) {
		final ArrayList<View> rows = getChildRows(groupPos);
		Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(ANIMATION_DURATION);
		// fillAfter keeps the rows transparent until the group closes, so they do not flash back
		// in between.
		fadeOut.setFillAfter(true);
		for (View row : rows) {
			row.startAnimation(fadeOut);
		}
		postDelayed(new Runnable() {
			public void run() {
				for (View row : rows) {
					// The animations are cleared so that recycled row views do not stay
					// transparent after the collapse.
					row.clearAnimation();
				}
				collapseGroup(groupPos);
			}
		}, ANIMATION_DURATION);
	}

	/* Les lignes visibles des enfants d'un groupe */
	private ArrayList<View> getChildRows(int groupPos) {
		ArrayList<View> rows = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			// Child index i on screen is flat position getFirstVisiblePosition() + i, which is
			// converted to a packed group and child position.
			long position = getExpandableListPosition(getFirstVisiblePosition() + i);
			if (getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD
					&& getPackedPositionGroup(position) == groupPos) {
				rows.add(getChildAt(i));
			}
		}
		return rows;
	}
}
