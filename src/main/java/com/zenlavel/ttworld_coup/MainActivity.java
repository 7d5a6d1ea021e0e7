package com.zenlavel.ttworld_coup;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.zenlavel.ttworld_coup.fragment.MainFragment;

public class MainActivity extends SherlockFragmentActivity {
	/**
	 * This id marks the container built in code. It must stay fixed so restored fragments find
	 * their container after recreation.
	 */
	private static final int CONTENT_VIEW_ID = 111;
	public static Context context ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout frame = new FrameLayout(this);
		frame.setId(CONTENT_VIEW_ID);
		setContentView(frame, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

		// On recreation the fragment manager re-adds MainFragment itself, and adding it again here
		// would stack a second copy.
		if (savedInstanceState == null) {
			setInitialFragment();
		}
		context = this;

	}

	private void setInitialFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(CONTENT_VIEW_ID, MainFragment.newInstance()).commit();
	}
	
}
