package com.zenlavel.ttworld_coup.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One team read from the JSON feed, in French and Arabic. It also holds the French and Arabic
 * names of its group, which come from the enclosing group object rather than the team object.
 */
public class Equipe{

	private String id;
	private String id_groupe;
	private String namefr;
	private String namear;
	private String url_flag;
	private String name_flag;
	private String url_image;
	private String name_image;
	private String url_maillot;
	private String name_maillot;
	private String selectionneurfr;
	private String selectionneurar;
	
	private String groupeNameFR;
	private String groupeNameAR;
	
	public static String ID="id";
	public static String ID_GROUPE="id_groupe";
	public static String NAME_FR="namefr";
	public static String NAME_AR="namear";
	public static String URL_FLAG="url_flag";
	public static String NAME_FLAG="name_flag";
	public static String URL_IMAGE="url_image";
	public static String NAME_IMAGE="name_image";
	public static String URL_MAILLOT="url_maillot";
	public static String NAME_MAILLOT="name_maillot";
	public static String SELECTIONNEUR_FR="selectionneurfr";
	public static String SELECTIONNEUR_AR="selectionneurar";
	
	
	/**
	 * Reads only team-level keys and leaves the group names untouched, so they must be set
	 * separately. optString turns a missing key into an empty string, so every field read here is
	 * non-null afterwards.
	 */
	public void init(JSONObject equipeObject){
		
		/**Set Value to the equipe Object*/
		setId(equipeObject.optString(ID));
		setId_groupe(equipeObject.optString(ID_GROUPE));
		setNamefr(equipeObject.optString(NAME_FR));
		setNamear(equipeObject.optString(NAME_AR));
		setUrl_flag(equipeObject.optString(URL_FLAG));
		setName_flag(equipeObject.optString(NAME_FLAG));
		setUrl_image(equipeObject.optString(URL_IMAGE));
		setName_image(equipeObject.optString(NAME_IMAGE));
		setUrl_maillot(equipeObject.optString(URL_MAILLOT));
		setName_maillot(equipeObject.optString(NAME_MAILLOT));
		setSelectionneurfr(equipeObject.optString(SELECTIONNEUR_FR));
		setSelectionneurar(equipeObject.optString(SELECTIONNEUR_AR));
	}

	/**
	 * Flattens the "groupe" array into one list of teams, keeping group order and, within each
	 * group, team order. Without a "groupe" array the result is an empty list, never null; a group
	 * without an "equipe" array adds no team.
	 */
	public static ArrayList<Object> getEquipesList(JSONObject groupedEquipesJson ){
		
		
		/** Getting the group array JSON  */
		JSONArray groupedEquipesJsonArray=groupedEquipesJson.optJSONArray("groupe");
		
		/** Creating the object that contains the list of all equipes*/
		ArrayList<Object> myData = new ArrayList<Object>();
		
		if(groupedEquipesJsonArray!=null){
			
			/** Looping into the array of groups */
			for(int i=0 ; i<groupedEquipesJsonArray.length() ; i++){
				
				
				/** Getting the current JSON group object */
				JSONObject crntGroupeJsonObject = groupedEquipesJsonArray.optJSONObject(i);
				
				/** Getting group name in french and arabic */
				String groupeNameFR  = crntGroupeJsonObject.optString("namefr");
				String groupeNameAR  = crntGroupeJsonObject.optString("namear");
				
				
				/** Getting the equipes array of the current group */
				JSONArray equipesJson = crntGroupeJsonObject.optJSONArray("equipe");
			
				/** Looping into the equipes array of the current group, if it has one */
				for(int j=0 ; equipesJson!=null && j<equipesJson.length() ; j++){
					
					/** Creating equipe Object */
					Equipe tmpEquipe = new Equipe();
					
					/** Initialize the equipe object with the equipe JsonObject */
					tmpEquipe.init(equipesJson.optJSONObject(j));
					// Each team gets its group's names copied in here, because init cannot see
					// them.
					tmpEquipe.setGroupeNameAR(groupeNameAR);
					tmpEquipe.setGroupeNameFR(groupeNameFR);
					
					/** Adding the new equipe to the list of equipes*/
					myData.add(tmpEquipe);
					
				}
				
			}			
			
		}
		
		return myData;
		
	}

	
	/**
	 * Parses the whole list again on every call. If several teams share the id, the last one in
	 * list order is returned. With no match the result is null.
	 */
	public static Equipe getEquipesByID(String id,JSONObject groupedEquipesJson ){
		
		ArrayList<Object> allEquipes = getEquipesList(groupedEquipesJson);
		Equipe myData=null;
		
		if(allEquipes!=null){
			
			for(int i=0 ; i<allEquipes.size() ; i++){
				
				Equipe crntEquipe = (Equipe)allEquipes.get(i);
				// getId is never null here because init fills it through optString.
				if(crntEquipe.getId().equals(id)){
					myData=crntEquipe;
				}
			}
			
		}
		
		return myData;
	}
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId_groupe() {
		return id_groupe;
	}

	public void setId_groupe(String id_groupe) {
		this.id_groupe = id_groupe;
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

	public String getUrl_flag() {
		return url_flag;
	}

	public void setUrl_flag(String url_flag) {
		this.url_flag = url_flag;
	}

	public String getName_flag() {
		return name_flag;
	}

	public void setName_flag(String name_flag) {
		this.name_flag = name_flag;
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

	public String getUrl_maillot() {
		return url_maillot;
	}

	public void setUrl_maillot(String url_maillot) {
		this.url_maillot = url_maillot;
	}

	public String getName_maillot() {
		return name_maillot;
	}

	public void setName_maillot(String name_maillot) {
		this.name_maillot = name_maillot;
	}

	public String getGroupeNameFR() {
		return groupeNameFR;
	}

	public void setGroupeNameFR(String groupeNameFR) {
		this.groupeNameFR = groupeNameFR;
	}

	public String getGroupeNameAR() {
		return groupeNameAR;
	}

	public void setGroupeNameAR(String groupeNameAR) {
		this.groupeNameAR = groupeNameAR;
	}

	public String getSelectionneurfr() {
		return selectionneurfr;
	}

	public void setSelectionneurfr(String selectionneurfr) {
		this.selectionneurfr = selectionneurfr;
	}

	public String getSelectionneurar() {
		return selectionneurar;
	}

	public void setSelectionneurar(String selectionneurar) {
		this.selectionneurar = selectionneurar;
	}
	
	

	
	
}
