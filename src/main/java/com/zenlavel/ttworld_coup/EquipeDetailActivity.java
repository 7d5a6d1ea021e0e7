package com.zenlavel.ttworld_coup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.zenlavel.ttworld_coup.fragment.DetailEquipeFragment;

public class EquipeDetailActivity extends SherlockFragmentActivity {
	

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Transitions are turned off both for entering this activity and for its window.
		overridePendingTransition(0, 0);
		setContentView(R.layout.activity_item_detail);
		getWindow().setWindowAnimations(0);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_actionbr));
		//Icône de retour de la barre d'action selon la version du sdk
		try{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				getActionBar().setDisplayHomeAsUpEnabled(true);
		        ImageView action_back = (ImageView)((ViewGroup)findViewById(android.R.id.home).getParent()).getChildAt(0);
		        action_back.setImageDrawable(getResources().getDrawable(R.drawable.row_back));
			}else{
				ImageView action_back = (ImageView)findViewById(android.R.id.home);
				action_back.setImageDrawable(getResources().getDrawable(R.drawable.row_back));
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		// savedInstanceState is non-null when there is fragment state
		// saved from previous configurations of this activity
		// (e.g. when rotating the screen from portrait to landscape).
		// In this case, the fragment will automatically be re-added
		// to its container so we don't need to manually add it.
		if (savedInstanceState == null) {
			// Create the detail fragment and add it to the activity
			// using a fragment transaction.
			Bundle arguments = new Bundle();
			// The team id defaults to 1 when the extra is absent. It is given to the fragment
			// twice, as an argument and through setmEquipeID, so both paths see the same value.
			arguments.putInt(DetailEquipeFragment.ARG_EQUIPE_ID,
					getIntent().getIntExtra("equipe_id", 1));
			DetailEquipeFragment fragment = new DetailEquipeFragment();
			fragment.setArguments(arguments);
			fragment.setmEquipeID(getIntent().getIntExtra("equipe_id", 1));
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.item_detail_container, fragment).commit();
		}
	}
	
	
	  /**
	   * Up button in the action bar is pressed.
	   */
	  public boolean onOptionsItemSelected(MenuItem item) {
	    boolean ret = true;
	    switch (item.getItemId()) {
	    case android.R.id.home:
             	// Up always opens HomeActivity and finishes this screen, rather than returning to
             	// whatever launched it.
             	Intent retourIntent = new Intent(this,HomeActivity.class);
             	startActivity(retourIntent);
             	finish();
	      break;
	    default: {
	      ret = super.onOptionsItemSelected(item);
	    }
	      break;
	    }
	    return ret;
	  }

	  @Override
	  public void onBackPressed() {
		  
		  // Back behaves like Up: it starts HomeActivity and closes this activity.
		  Intent retourIntent = new Intent(this,HomeActivity.class);
      	startActivity(retourIntent);
      	finish();

	  }

}
