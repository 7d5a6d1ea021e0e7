/*
 * Shows one match above the list of its events. The header row is built from the saved
 * matchs.json, and the events come from the saved detail file. onCreate draws the header and the
 * stored events at once. A background thread then downloads fresh details and sends an empty
 * message to the handler, which rebuilds the list from the file. The static startFromEquipe flag
 * is set by the caller, and HomeActivity clears it before opening this screen; it decides where
 * back navigation leads.
 */
package com.zenlavel.ttworld_coup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.zenlavel.ttworld_coup.adapter.DetailMatchListAdapter;
import com.zenlavel.ttworld_coup.adapter.MatchsListAdapter;
import com.zenlavel.ttworld_coup.model.DetailMatch;
import com.zenlavel.ttworld_coup.model.Match;
import com.zenlavel.ttworld_coup.tools.LocallyFiles;
import com.zenlavel.ttworld_coup.tools.SynchronizeData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Un match (équipes, score ou heure, état) au-dessus de la liste de ses événements. Le détail est
 * téléchargé en arrière-plan ; en attendant, ou sans réseau, le détail déjà enregistré est affiché.
 */
public class DetailMatchActivity extends SherlockFragmentActivity {

	/* Ouvert depuis la fiche d'une équipe : le retour y revient */
	public static boolean startFromEquipe = false;

	private String mIdMatch;
	private ListView mListView;
	private LocallyFiles mFiles;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showDetailMatch();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(0, 0);
		setContentView(R.layout.detail_match);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_actionbr));

		// HomeActivity.onItemSelected puts the id under "id_match". The same id also names the
		// detail file read by showDetailMatch, as "detail_match" followed by the id.
		mIdMatch = getIntent().getStringExtra("id_match");
		mListView = (ListView) findViewById(R.id.list_comments);
		mFiles = new LocallyFiles(this);

		// Le match, en tête de la liste, avec la ligne de la liste des matchs
		JSONObject matchsJson = mFiles.getFileContent("matchs.json");
		if (matchsJson != null) {
			Match mMatch = Match.getMatchByID(mIdMatch, Match.getMatchsList(matchsJson));
			// A header is added only when matchs.json could be read and a match with this id came
			// back; otherwise the list has events only.
			if (mMatch.getId() != null) {
				ArrayList<Match> myData = new ArrayList<Match>();
				myData.add(mMatch);
				MatchsListAdapter matchAdapter = new MatchsListAdapter(getApplicationContext(), myData, R.layout.equipe_header, R.layout.match_item);
				// The header goes in before showDetailMatch sets the adapter, which older ListView
				// versions require. Passing false for isSelectable keeps the header row from being
				// clicked or selected.
				mListView.addHeaderView(matchAdapter.getView(0, null, mListView), null, false);
			}
		}
		// Stored events are shown before the download starts, so the screen is filled even without
		// a network.
		showDetailMatch();

		// La synchronisation attend la fin de ce téléchargement
		SynchronizeData.stopToDownloadDetailMatch = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				SynchronizeData.downloadDetailsMatchJSON(mIdMatch, getApplicationContext());
				// The message is sent only after the download call returns, so the handler
				// re-reads the file once it has been written.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/* Afficher les événements enregistrés du match */
	private void showDetailMatch() {
		JSONObject detailMatchJson = mFiles.getFileContent("detail_match" + mIdMatch);
		mListView.setAdapter(new DetailMatchListAdapter(getApplicationContext(), DetailMatch.getListComments(detailMatchJson), R.layout.equipe_header, R.layout.detail_match_item));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Depuis la fiche d'une équipe, on y revient ; sinon, vers le menu principal
		if (startFromEquipe) {
			startFromEquipe = false;
		} else {
			startActivity(new Intent(this, HomeActivity.class));
		}
		// finish runs in both branches, so this screen always leaves the back stack; only when it
		// was not opened from a team does a new HomeActivity start.
		finish();
	}
}
