/*
 * HomeActivity implements this and opens DetailMatchActivity with the chosen match id.
 */
package com.zenlavel.ttworld_coup.tools;

/**
 * Contrat de l'activité qui accueille la liste des matchs : elle reçoit l'identifiant du match
 * choisi.
 */
public interface Callbacks {
	public void onItemSelected(String id);
}
