/*
 * Shows the scorers list. A worker thread reads equipes.json, collects the players from each
 * team's detail_equipe file and filters them with Joueur.getListButeurs. It then posts to a
 * main-thread Handler, which sets a ButeurListAdapter on the grid. A loading dialog opened in
 * onCreateView stays up until the list is non-empty. While the list is empty, refreshListView
 * reruns onViewCreated up to six times, then shows a toast. The worker, the handler and the
 * refresh share the listDetailEquipes, mView, mBundle and temper fields.
 */
package com.zenlavel.ttworld_coup.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenlavel.ttworld_coup.R;
import com.zenlavel.ttworld_coup.adapter.ButeurListAdapter;
import com.zenlavel.ttworld_coup.adapter.StickyGridHeadersGridView;
import com.zenlavel.ttworld_coup.model.Equipe;
import com.zenlavel.ttworld_coup.model.Joueur;
import com.zenlavel.ttworld_coup.tools.LocallyFiles;

import java.util.ArrayList;

import org.json.JSONObject;

public class ButeurFragment extends Fragment {

	/**
	 * Bundle key for the checked position, saved only when one is set.
	 */
	private static final String STATE_ACTIVATED_POSITION = "activated_position";
	/**
	 * When a saved state has this key, its value is read into mFirstVisible; getInt returns 0 if
	 * the key is absent.
	 */
	private static final String KEY_LIST_POSITION = "key_list_position";
	/** The fragment's GridView, which will show the scorers' list */
	private StickyGridHeadersGridView mGridView;

	private int mActivatedPosition = ListView.INVALID_POSITION;
	private int mFirstVisible;
	private AlertDialog alertDialog;
	private LocallyFiles mFiles;
	/**
	 * Written by the worker thread and read by refreshListView on the main thread after the worker
	 * has finished.
	 */
	private ArrayList<Object> listDetailEquipes;
	/**
	 * mView and mBundle let the handler and the retry path call refreshListView and onViewCreated
	 * again without the original arguments.
	 */
	private View mView;
	private Bundle mBundle;
	/**
	 * Replaced on every onViewCreated, so it always refers to the latest worker.
	 */
	private Thread temper;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The dialog is opened before the view exists and is dismissed in refreshListView, or
		// when the view goes.
		showProgress();
		// Inflate the layout containing the grid
		return inflater.inflate(R.layout.actuality_fragment, container, false);
	}

	/**
	 * Creates a new dialog on each call and overwrites alertDialog. The AnimationDrawable has to
	 * be started by hand, because a frame animation does not run by itself.
	 */
	private void showProgress() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		FrameLayout frameView = new FrameLayout(getActivity());

		builder.setView(frameView);

		alertDialog = builder.create();
		LayoutInflater inflater = alertDialog.getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.loader, frameView);
		ImageView img = (ImageView) dialoglayout.findViewById(R.id.loader);
		img.setBackgroundResource(R.anim.animated_loader);
		AnimationDrawable frameAnimation = (AnimationDrawable) img
				.getBackground();
		frameAnimation.start();

		alertDialog.show();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// alertDialog is set in onCreateView, so it exists by the time the view is destroyed.
		alertDialog.dismiss();
	}

	@Override
	public void onDetach() {
		super.onDetach();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mActivatedPosition != ListView.INVALID_POSITION) {
			// Serialize and persist the activated item position.
			outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
		}
	}

	public void refreshListView(View view, Bundle savedInstanceState) {
		try {
			// Any exception while setting padding, columns or the adapter is ignored, and
			// restoring the selection still runs.
			mGridView.setPadding(0, 12, 0, 0);

			mGridView.setNumColumns(1);
			mGridView.setAdapter(new ButeurListAdapter(getActivity()
					.getApplicationContext(), listDetailEquipes,
					R.layout.equipe_header, R.layout.buteur_item_list));
		} catch (Exception e) {

		}

		if (savedInstanceState != null) {
			mFirstVisible = savedInstanceState.getInt(KEY_LIST_POSITION);
		}

		// Without a saved position, mFirstVisible stays 0 and the grid opens at the top.
		mGridView.setSelection(mFirstVisible);

		if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState
					.getInt(STATE_ACTIVATED_POSITION));
		}
		setHasOptionsMenu(true);
		// trynbre starts at 0 and retries while below 6, so an empty result leads to six retries,
		// seven loads in all, before the toast.
		if (listDetailEquipes.size() > 0)
			alertDialog.dismiss();
		else if (trynbre < 6) {

			trynbre++;
			// Rerunning onViewCreated starts a new worker but does not call showProgress, so the
			// same dialog stays open.
			onViewCreated(mView, mBundle);
		} else {

			alertDialog.dismiss();
			Toast.makeText(getActivity(),
					"La liste des buteurs sera bientôt affichée",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The counter is never reset, so it counts retries over this fragment instance's whole life.
	 */
	private int trynbre = 0;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// The message is the worker's last step, so this waits only for run() to return,
				// before refreshListView starts another one.
				temper.join();
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			// A screen that was left meanwhile has nothing more to show.
			if (isAdded())
				refreshListView(mView, mBundle);

		}

	};

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mView = view;
		mBundle = savedInstanceState;
		mGridView = (StickyGridHeadersGridView) view
				.findViewById(R.id.asset_grid);
		mFiles = new LocallyFiles(getActivity());
		// File reading and parsing run off the main thread; results reach the UI only through the
		// handler.
		temper = new Thread(new Runnable() {

			@Override
			public void run() {

				JSONObject groupedEquipesJson = mFiles
						.getFileContent("equipes.json");

				ArrayList<Object> listEquipes = new ArrayList<Object>();
				// A fresh list is assigned before filling, so a retry does not add players to the
				// previous run's list.
				listDetailEquipes = new ArrayList<Object>();
				if (groupedEquipesJson != null)
					listEquipes = Equipe.getEquipesList(groupedEquipesJson);

				// Each team's players come from the file named "detail_equipe" followed by its id,
				// for example detail_equipe12 for id 12.
				for (int i = 0; i < listEquipes.size(); i++) {
					Equipe mEquipe = (Equipe) listEquipes.get(i);
					JSONObject detailEquipeObject = mFiles
							.getFileContent("detail_equipe" + mEquipe.getId());
					listDetailEquipes.addAll(Joueur
							.getListJoueurs(detailEquipeObject));

				}
				// The collected players are narrowed to scorers before the handler is signalled.
				listDetailEquipes = Joueur.getListButeurs(listDetailEquipes);
				handler.sendEmptyMessage(0);

				
			}
		});
		temper.start();

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		// Choice modes are set only on Honeycomb and later; on earlier versions the call does
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mGridView
					.setChoiceMode(activateOnItemClick ? AbsListView.CHOICE_MODE_SINGLE
							: AbsListView.CHOICE_MODE_NONE);
		}
	}

	@SuppressLint("NewApi")
	private void setActivatedPosition(int position) {
		// INVALID_POSITION unchecks the previously stored position; any other value checks the
		// given one.
		if (position == ListView.INVALID_POSITION) {
			mGridView.setItemChecked(mActivatedPosition, false);
		} else {
			mGridView.setItemChecked(position, true);
		}

		mActivatedPosition = position;
	}
}
