/*
 * HomeActivity implements this and opens EquipeDetailActivity with the chosen team id.
 */
package com.zenlavel.ttworld_coup.tools;

/**
 * Contrat de l'activité qui accueille la liste des équipes : elle reçoit l'identifiant de l'équipe
 * choisie.
 */
public interface EquipeCallbacks {
	public void onEquipeItemSelected(int id);
}
