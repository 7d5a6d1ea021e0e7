/*
 * Turns a team detail JSON into player objects and ranks scorers. getListJoueurs walks the
 * "details" sections, builds each player with init and stamps it with the section's French and
 * Arabic names as its position. getListJoueursByPlayerPosition then filters that list by the
 * French name. getListButeurs reorders the list by goal count and keeps the players who scored.
 * Goal counts are kept as strings and parsed again at each comparison.
 */
package com.zenlavel.ttworld_coup.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Joueur {
	
	private String id;
	private String namefr;
	private String namear;
	private String htmlfr;
	private String htmlar;
	private String url_image;
	private String name_image;
	/**
	 * The two position fields are not read by init; only getListJoueurs sets them, from the name
	 * of the section that holds the player.
	 */
	private String player_position_fr;
	private String player_position_ar;
	private String numero;
	private String age;
	/**
	 * Goal count as text; sort and getListButeurs parse it with Integer.valueOf.
	 */
	private String nbrbut;
	private String id_equipe;
	
	
	public static String ID="id";
	public static String NAME_FR="namefr";
	public static String NAME_AR="namear";
	public static String HTML_FR="htmlfr";
	public static String HTML_AR="htmlar";
	public static String URL_IMAGE="url_image";
	public static String NAME_IMAGE="name_image";
	public static String NUMERO="numero";
	public static String AGE="age";
	public static String NBR_BUT="nbrbut";
	public static String ID_EQUIPE="id_equipe";
	
	
	/**
	 * optString returns "" for an absent key, so these fields are non-null after init, while the
	 * position fields stay as they were.
	 */
	public void init(JSONObject joueurObject){
		
		/**Set Value to the joueur Object*/
		setId(joueurObject.optString(ID));
		setId_equipe(joueurObject.optString(ID_EQUIPE));
		setNamefr(joueurObject.optString(NAME_FR));
		setNamear(joueurObject.optString(NAME_AR));
		setHtmlfr(joueurObject.optString(HTML_FR));
		setHtmlar(joueurObject.optString(HTML_AR));
		setUrl_image(joueurObject.optString(URL_IMAGE));
		setName_image(joueurObject.optString(NAME_IMAGE));
		setAge(joueurObject.optString(AGE));
		setNumero(joueurObject.optString(NUMERO));
		setNbrbut(joueurObject.optString(NBR_BUT));
	}
	
	/**
	 * Output keeps section order, then player order within each section; a null argument returns
	 * an empty list. Each section in "details" is expected to hold a "joueur" array.
	 */
	public static ArrayList<Object> getListJoueurs(JSONObject equipesDetail){
		
		ArrayList<Object> allListJoueurs = new ArrayList<Object>();
		if(equipesDetail!=null){
		
			JSONArray detailArray =equipesDetail.optJSONArray("details");
			
			
			for(int i=0 ; i<detailArray.length() ; i++){
				
			
				JSONObject positionSectionJoueurs = detailArray.optJSONObject(i);
				
				String positionName_Fr = positionSectionJoueurs.optString("namefr");
				String positionName_Ar = positionSectionJoueurs.optString("namear");
				
				JSONArray listJoueursJSONArray=positionSectionJoueurs.optJSONArray("joueur");
				
				for(int j=0 ; j<listJoueursJSONArray.length() ; j++){
					
					/** Creating the joueur Object */
					Joueur tmpJoueur = new Joueur();
					tmpJoueur.init(listJoueursJSONArray.optJSONObject(j));
					tmpJoueur.setPlayer_position_fr(positionName_Fr);
					tmpJoueur.setPlayer_position_ar(positionName_Ar);
					
					allListJoueurs.add(tmpJoueur);
				}
			}
		}
		
		
		return allListJoueurs;
	}
	
	/**
	 * Keeps players whose French position equals the argument exactly (case-sensitive), in input
	 * order, without changing the input list. The argument must not be null for a match to be
	 * possible, and each element must be a Joueur with a non-null French position, as those from
	 * getListJoueurs are.
	 */
	public static ArrayList<Object> getListJoueursByPlayerPosition(ArrayList<Object> alljoueurs,String Player_position){
		
		ArrayList<Object> allListJoueurs = new ArrayList<Object>();
		
			for(int j=0 ; j<alljoueurs.size() ; j++){
				
				/** Getting the current joueur Object */
				Joueur tmpJoueur = (Joueur)alljoueurs.get(j);
				
					if(tmpJoueur.getPlayer_position_fr().equals(Player_position)){
						allListJoueurs.add(tmpJoueur);
					}
				
				
			}
			
		
		return allListJoueurs;
	}
	
	
	public static ArrayList<Object> getListButeurs(ArrayList<Object> alljoueurs){
	
	ArrayList<Object> myresult = new ArrayList<Object>();
	
	// sort makes one pass and reports whether it swapped anything; repeating until a pass makes no
	// swap leaves alljoueurs in descending goal order, changed in place for the caller.
	while(sort(alljoueurs)){
	}
	
	for(int i=0 ; i<alljoueurs.size() ; i++){
		
		Joueur joueur  = (Joueur)alljoueurs.get(i);
		
		// Only players with at least one goal are kept, so the result is also in descending order;
		// a nbrbut that is not an integer string makes Integer.valueOf throw
		// NumberFormatException.
		if(Integer.valueOf(joueur.getNbrbut())>0){
			
			myresult.add(joueur);
		}
	}
	
	alljoueurs.trimToSize();
	return myresult;
	}
	
	/**
	 * One bubble pass moving higher goal counts toward the front, returning true if any swap
	 * happened. Example with goals 1,3,2: i=1 swaps to 3,1,2, i=2 swaps to 3,2,1, returns true;
	 * the next pass swaps nothing and returns false.
	 */
	public static boolean sort(ArrayList<Object> alljoueurs){
		
		boolean check= false;
	
	for(int i=1 ; i<alljoueurs.size() ; i++){
		
		Joueur tmp = (Joueur)alljoueurs.get(i-1);
		
		int nbrbut_J1 = Integer.valueOf(tmp.getNbrbut());
		int nbrbut_J2 = Integer.valueOf(((Joueur)alljoueurs.get(i)).getNbrbut());
		
		// Strictly greater only, so equal counts never swap and ties keep their original order.
		if(nbrbut_J2>nbrbut_J1){
			Object tmpObject = alljoueurs.get(i);
			alljoueurs.set(i, tmp);
			alljoueurs.set(i-1, tmpObject);
			
			check=true;
		}
	}
	
	return check;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNamefr() {
		return namefr;
	}

	public void setNamefr(String namefr) {
		this.namefr = namefr;
	}

	public String getNamear() {
		return namear;
	}

	public void setNamear(String namear) {
		this.namear = namear;
	}

	public String getHtmlfr() {
		return htmlfr;
	}

	public void setHtmlfr(String htmlfr) {
		this.htmlfr = htmlfr;
	}

	public String getHtmlar() {
		return htmlar;
	}

	public void setHtmlar(String htmlar) {
		this.htmlar = htmlar;
	}

	public String getUrl_image() {
		return url_image;
	}

	public void setUrl_image(String url_image) {
		this.url_image = url_image;
	}

	public String getName_image() {
		return name_image;
	}

	public void setName_image(String name_image) {
		this.name_image = name_image;
	}

	public String getPlayer_position_fr() {
		return player_position_fr;
	}

	public void setPlayer_position_fr(String player_position_fr) {
		this.player_position_fr = player_position_fr;
	}

	public String getPlayer_position_ar() {
		return player_position_ar;
	}

	public void setPlayer_position_ar(String player_position_ar) {
		this.player_position_ar = player_position_ar;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getNbrbut() {
		return nbrbut;
	}

	public void setNbrbut(String nbrbut) {
		this.nbrbut = nbrbut;
	}

	public String getId_equipe() {
		return id_equipe;
	}

	public void setId_equipe(String id_equipe) {
		this.id_equipe = id_equipe;
	}
	
	
	
	
	
	

}
