/*
 * Models one event entry of a match feed and parses such entries out of a JSON object that holds a
 * detail array. init copies each known key through optString, so every field is a String and a
 * missing key becomes an empty string. The three static methods walk the same array: one returns
 * every entry, one keeps the entries of a single match, and one returns the first entry with a
 * given id. The lists are typed ArrayList<Object>, so callers cast each element back to
 * DetailMatch.
 */
package com.zenlavel.ttworld_coup.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailMatch {

	public static final String ID   			= "id";  	
	public static final String ID_MATCH 		= "id_match";
	public static final String MINUTE_JOUEE 	= "minuteJouee";
	public static final String MINUTE_PLUS 		= "minutePlus";
	public static final String CARTE_JAUNE 		= "carteJaune";
	public static final String CARTE_ROUGE 		= "carteRouge";
	public static final String BUT 		        = "but";
	public static final String DESCRIPTION_FR 	= "descriptionfr";
	public static final String DESCRIPTION_AR 	= "descriptionar";
	public static final String TYPE 			= "type";
	public static final String PUB_IMAGE 		= "pub_image";
	public static final String PUB_URL 			= "pub_url";
	public static final String DELETE 			= "delete";
	public static final String UPDATE_VERSION 	= "updateversion";

	
	/**
	 * Keys for three more event fields, read in init along with the others.
	 */
	public static final String REMPLACEMENT 	= "remplacement";
	public static final String BLESSURE 		= "blessure";
	public static final String PENALTY 			= "penalty";

	
	private String id;		   			
	private String id_match; 	   		
	private String minuteJouee; 	   	
	private String minutePlus; 	   		
	private String carteJaune; 	   		
	private String carteRouge; 	   		
	private String but; 		       
	private String descriptionfr; 	   	
	private String descriptionar; 	   	
	private String type; 			   	
	private String pub_image; 		   	
	private String pub_url; 			
	private String delete; 				
	private String updateversion; 	   	

	private String remplacement ;   	
	private String blessure ;  	    
	private String penalty ;         
	
	/**
	 * Each key fills one field, so the order of the calls does not matter. A null argument, as
	 * optJSONObject gives for a non-object array element, makes the first call throw
	 * NullPointerException.
	 */
	public void init(JSONObject detailMatchJsonObject) {
		
		setId(detailMatchJsonObject.optString(ID));
		setRemplacement(detailMatchJsonObject.optString(REMPLACEMENT));
		setBlessure(detailMatchJsonObject.optString(BLESSURE));
		setPenalty(detailMatchJsonObject.optString(PENALTY));

		setId_match(detailMatchJsonObject.optString(ID_MATCH));
		setMinuteJouee(detailMatchJsonObject.optString(MINUTE_JOUEE));
		setCarteRouge(detailMatchJsonObject.optString(CARTE_ROUGE));
		setCarteJaune(detailMatchJsonObject.optString(CARTE_JAUNE));
		setBut(detailMatchJsonObject.optString(BUT));
		setDescriptionar(detailMatchJsonObject.optString(DESCRIPTION_AR));
		setDescriptionfr(detailMatchJsonObject.optString(DESCRIPTION_FR));
		setType(detailMatchJsonObject.optString(TYPE));
		setPub_image(detailMatchJsonObject.optString(PUB_IMAGE));
		setPub_url(detailMatchJsonObject.optString(PUB_URL));
		setDelete(detailMatchJsonObject.optString(DELETE));
		setUpdateversion(detailMatchJsonObject.optString(UPDATE_VERSION));
		setMinutePlus(detailMatchJsonObject.optString(MINUTE_PLUS));

	}  

	/**
	 * A null argument returns an empty list. An object without a detail array makes optJSONArray
	 * return null and the length call throw. Entries keep their array order.
	 */
	public static ArrayList<Object> getListComments(JSONObject detailMatchJsonObject){
		
		ArrayList<Object> myData = new ArrayList<Object>();

		
		if(detailMatchJsonObject!=null){
			
			JSONArray detailsObjectArray =detailMatchJsonObject.optJSONArray("detail");
			if (detailsObjectArray.length() > 0) {
				for (int i = 0; i < detailsObjectArray.length(); i++) {
					JSONObject crntDetail = detailsObjectArray.optJSONObject(i);
					DetailMatch mDetailMatch = new DetailMatch();					
					mDetailMatch.init(crntDetail);
					myData.add(mDetailMatch);
				}
			}
		}
		

		return myData ; 
	}
	

	/**
	 * Unlike getListComments, this method does not check for a null object. Each entry is parsed
	 * before its id_match is compared, and the comparison is exact string equality, so 5 matches 5
	 * but not 05. Entries with id_match 5, 7 and 5 and an argument of 5 give a list of the first
	 * and third, in that order.
	 */
	public static ArrayList<Object> getListCommentsByMatchID(String id_match,JSONObject detailMatchJsonObject){
		
		ArrayList<Object> myData = new ArrayList<Object>();
		JSONArray detailsObjectArray =detailMatchJsonObject.optJSONArray("detail");
		for (int i = 0; i < detailsObjectArray.length(); i++) {
			JSONObject crntDetail = detailsObjectArray.optJSONObject(i);
			DetailMatch mDetailMatch = new DetailMatch();					
			mDetailMatch.init(crntDetail);
			
			// After init, id_match is never null because optString always returns a string, so
			// equals cannot throw here.
			if(mDetailMatch.getId_match().equals(id_match))
				myData.add(mDetailMatch);
			
		}
		
		return myData ; 
	}

	/**
	 * Returns the first entry whose id equals the argument, or null when none does or the array is
	 * empty. Entries are parsed one at a time up to the match, so later entries are never built.
	 */
	public static DetailMatch getListCommentByID(String detail_match_id, JSONObject detailMatchJsonObject){
		
		
		JSONArray detailsObjectArray = detailMatchJsonObject.optJSONArray("detail");
		for (int i = 0; i < detailsObjectArray.length(); i++) {
			JSONObject crntDetail = detailsObjectArray.optJSONObject(i);
			DetailMatch mDetailMatch = new DetailMatch();					
			mDetailMatch.init(crntDetail);
			

			if(mDetailMatch.getId().equals(detail_match_id))
				return mDetailMatch ;
			
		}
		
		return null;		
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId_match() {
		return id_match;
	}

	public void setId_match(String id_match) {
		this.id_match = id_match;
	}

	public String getMinuteJouee() {
		return minuteJouee;
	}

	public void setMinuteJouee(String minuteJouee) {
		this.minuteJouee = minuteJouee;
	}

	public String getMinutePlus() {
		return minutePlus;
	}

	public void setMinutePlus(String minutePlus) {
		this.minutePlus = minutePlus;
	}

	public String getCarteJaune() {
		return carteJaune;
	}

	public void setCarteJaune(String carteJaune) {
		this.carteJaune = carteJaune;
	}

	public String getCarteRouge() {
		return carteRouge;
	}

	public void setCarteRouge(String carteRouge) {
		this.carteRouge = carteRouge;
	}

	public String getBut() {
		return but;
	}

	public void setBut(String but) {
		this.but = but;
	}

	public String getDescriptionfr() {
		return descriptionfr;
	}

	public void setDescriptionfr(String descriptionfr) {
		this.descriptionfr = descriptionfr;
	}

	
	public String getDescriptionar() {
		return descriptionar;
	}

	public void setDescriptionar(String descriptionar) {
		this.descriptionar = descriptionar;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPub_image() {
		return pub_image;
	}

	public void setPub_image(String pub_image) {
		this.pub_image = pub_image;
	}

	public String getPub_url() {
		return pub_url;
	}

	public void setPub_url(String pub_url) {
		this.pub_url = pub_url;
	}

	public String getDelete() {
		return delete;
	}

	public void setDelete(String delete) {
		this.delete = delete;
	}

	public String getUpdateversion() {
		return updateversion;
	}

	public void setUpdateversion(String updateversion) {
		this.updateversion = updateversion;
	}



	public String getRemplacement() {
		return remplacement;
	}

	public void setRemplacement(String remplacement) {
		this.remplacement = remplacement;
	}

	public String getBlessure() {
		return blessure;
	}

	public void setBlessure(String blessure) {
		this.blessure = blessure;
	}

	public String getPenalty() {
		return penalty;
	}

	public void setPenalty(String penalty) {
		this.penalty = penalty;
	}


}
