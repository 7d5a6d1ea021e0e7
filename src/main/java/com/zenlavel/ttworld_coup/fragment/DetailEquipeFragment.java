/*
 * Hosts a team's detail screen, where three buttons switch R.id.equipe_container between the
 * team's matches, its players and its jerseys. The team id sits in mEquipeID. It is set through
 * setmEquipeID or read from the arguments in onCreate. Each child fragment gets the id through its
 * own setter before its transaction is committed. onCreateView wires the buttons and commits the
 * matches child, and onClick recolours the buttons and swaps the child. Transactions use the
 * activity's fragment manager, so the children are added to the activity and not to this fragment.
 */
package com.zenlavel.ttworld_coup.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenlavel.ttworld_coup.R;
import com.zenlavel.ttworld_coup.tools.TextTypeFace;

public class DetailEquipeFragment extends Fragment implements View.OnClickListener{

	/** Argument for equipe ID. */
	public static final String ARG_EQUIPE_ID = "equipe_id";
	/**
	 * Taken from the activity in onCreateView, and every show method uses it, so none of them may
	 * run before the view exists.
	 */
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private Button btnMatchs,btn_joueurs,btn_maillots;

	private int mEquipeID;

	/** Empty constructor as per the Fragment documentation */
	public DetailEquipeFragment() {}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment rebuilt after a rotation gets its team back from the arguments.
		if (getArguments() != null)
			mEquipeID = getArguments().getInt(ARG_EQUIPE_ID, mEquipeID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.equipe_detail_activity, container, false);
		fragmentManager = getActivity().getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        
        btnMatchs=(Button) rootView.findViewById(R.id.btn_match);
        TextTypeFace.setTypeFace(btnMatchs);
        btnMatchs.setOnClickListener(this);
        
        btn_joueurs=(Button) rootView.findViewById(R.id.btn_joueurs);
        TextTypeFace.setTypeFace(btn_joueurs);
        btn_joueurs.setOnClickListener(this);
        
        btn_maillots=(Button) rootView.findViewById(R.id.btn_maillots);
        TextTypeFace.setTypeFace(btn_maillots);
        btn_maillots.setOnClickListener(this);
        
        // This runs on every view creation, so each new view opens on matches, and the buttons
        // keep their colours from the layout file until a click.
        showMatchsFragment();
		return rootView;
	}

	private void showJoueursFragment(){
		JoueursFragment fragment = new JoueursFragment();
		fragment.setmEquipeID(mEquipeID);
		// Each show method begins a fresh transaction because a FragmentTransaction can be
		// committed only once.
		fragmentTransaction = fragmentManager.beginTransaction();
        // Only this swap is added to the back stack. Back after opening players restores the
        // previous child, but the matches and jerseys swaps cannot be undone with Back.
        fragmentTransaction.replace(R.id.equipe_container, fragment).addToBackStack(null).commit();
	}
	private void showMatchsFragment(){

		MatchItemFragmentForEquipe fragment = new MatchItemFragmentForEquipe();
		fragment.setEquipeID(mEquipeID);
		fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.equipe_container, fragment).commit();
	}
	
	private void showMaillotFragment(){
		MaillotFragment newFragment = new MaillotFragment();
		newFragment.setEquipe_id(mEquipeID);
		fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.equipe_container, newFragment).commit();
	}

	/**
	 * For example, a tap on btn_maillots turns it pink, turns the other two blue_principal, then
	 * replaces the child with MaillotFragment, and each case does the same for its own button. Any
	 * other id falls to default and does nothing.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_maillots:
			btn_maillots.setBackgroundColor(getResources().getColor(R.color.pink));
			btnMatchs.setBackgroundColor(getResources().getColor(R.color.blue_principal));
			btn_joueurs.setBackgroundColor(getResources().getColor(R.color.blue_principal));
			showMaillotFragment();
			break;
		case R.id.btn_match:
			btnMatchs.setBackgroundColor(getResources().getColor(R.color.pink));
			btn_maillots.setBackgroundColor(getResources().getColor(R.color.blue_principal));
			btn_joueurs.setBackgroundColor(getResources().getColor(R.color.blue_principal));
			showMatchsFragment();
			break;
		case R.id.btn_joueurs:
			btn_joueurs.setBackgroundColor(getResources().getColor(R.color.pink));
			btn_maillots.setBackgroundColor(getResources().getColor(R.color.blue_principal));
			btnMatchs.setBackgroundColor(getResources().getColor(R.color.blue_principal));
			showJoueursFragment();
			break;

		default:
			break;
		}
	}

	public int getmEquipeID() {
		return mEquipeID;
	}

	/**
	 * Call before the view is created: the ID is read as a plain field when the child fragments
	 * are built. It is not stored in the arguments bundle; onCreate reads the one found there.
	 */
	public void setmEquipeID(int equipeID) {
		this.mEquipeID = equipeID;
	}
}
