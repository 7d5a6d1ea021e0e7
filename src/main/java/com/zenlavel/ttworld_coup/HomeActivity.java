/*
 * Hosts MainFragment in a FrameLayout built in code and routes selections from the lists. A chosen
 * team id opens EquipeDetailActivity, and a chosen match id opens DetailMatchActivity. It also
 * publishes the application context in a static field for other code to use.
 */
package com.zenlavel.ttworld_coup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.zenlavel.ttworld_coup.fragment.MainFragment;
import com.zenlavel.ttworld_coup.tools.Callbacks;
import com.zenlavel.ttworld_coup.tools.EquipeCallbacks;

/**
 * Implements both callback interfaces, so fragments can reach this activity through either one.
 */
public class HomeActivity extends SherlockFragmentActivity implements EquipeCallbacks, Callbacks {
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
		// The application's context, which a static field may keep without holding this screen.
		context = getApplicationContext();

	}

	private void setInitialFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// commit only schedules the transaction; the fragment is attached on a later pass of the
		// main thread, not before onCreate returns.
		fragmentTransaction.add(CONTENT_VIEW_ID, MainFragment.newInstance()).commit();
	}

	//Ouverture de l'équipe choisie dans la liste des équipes
	@Override
	public void onEquipeItemSelected(int id) {
		Intent detailIntent = new Intent(this, EquipeDetailActivity.class);
		// The team id travels as an int extra under "equipe_id".
		detailIntent.putExtra("equipe_id", id);
		startActivity(detailIntent);
	}

	//Ouverture du match choisi dans la liste des matchs
	@Override
	public void onItemSelected(String id) {
		Intent detailIntent = new Intent(this, DetailMatchActivity.class);
		// Clearing the static flag makes back on the detail screen start a new HomeActivity
		// instead of only finishing.
		DetailMatchActivity.startFromEquipe = false;
		detailIntent.putExtra("id_match", id);
		startActivity(detailIntent);
	}
	
}
