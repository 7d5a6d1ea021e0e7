/*
 * Holds one team's row of a group standings table and builds the whole table from a parsed JSON
 * object. getListClassements walks the top-level groupe array. For each group it parses every team
 * in the group's equipe array through init, then copies the group's namefr and namear values onto
 * that entry. Every statistic is kept as the String that optString returns, so no numbers are
 * parsed here.
 */
package com.zenlavel.ttworld_coup.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Classement {
	public static final String ID   		= "id";  	

	public static final String NAME_FR 		= "namefr";
	public static final String NAME_AR 		= "namear";
	public static final String CLASSEMENT 	= "classement";
	public static final String J		 	= "J";
	public static final String G 		 	= "G";
	public static final String N 		 	= "N";
	public static final String P 		 	= "P";
	public static final String BP 		 	= "BP";
	public static final String BC 		 	= "BC";
	public static final String PTS 		 	= "PTS";
	public static final String PLUS_S 	 	= "+/-";
	
	/**
	 * These are the same keys as NAME_FR and NAME_AR, but they are read from the group object, not
	 * the team object.
	 */
	public static final String GROUPE_NAME_FR  	= "namefr";
	public static final String GROUPE_NAME_AR 	= "namear";

	
	private String groupeNamefr ;
	private String groupeNamear ;
	private String id ;					
	private String namefr ;				
	private String namear ;
	private String classement ;			
	private String j ;					
	private String g ;				
	private String n ;					
	private String p ;					
	private String bp ;					
	private String bc ;					
	private String pts ;				
	private String plus_s ;				
	
	
	
	/**
	 * optString yields an empty string for a missing key and the text form of a non-string value,
	 * so a stat stored as the number 3 becomes the text 3 and no field is left null.
	 */
	public void init(JSONObject classementJsonObject) {
		
		setId(classementJsonObject.optString(ID));
		setNamefr(classementJsonObject.optString(NAME_FR));
		setNamear(classementJsonObject.optString(NAME_AR));
		setClassement(classementJsonObject.optString(CLASSEMENT));
		
		setJ(classementJsonObject.optString(J));
		setG(classementJsonObject.optString(G));
		setN(classementJsonObject.optString(N));
		setP(classementJsonObject.optString(P));
		setBp(classementJsonObject.optString(BP));
		setBc(classementJsonObject.optString(BC));
		setPts(classementJsonObject.optString(PTS));
		setPlus_s(classementJsonObject.optString(PLUS_S));

	}  

	/**
	 * Entries come out group by group, in file order: two groups of four teams give eight entries,
	 * and the first four carry the first group's names. A missing groupe or equipe array makes
	 * optJSONArray return null, and the length call then throws NullPointerException.
	 */
	public static ArrayList<Classement> getListClassements(JSONObject classementJSONFILE){
	
		ArrayList<Classement> myData = new ArrayList<Classement>();		
		JSONArray allGroupesJson = classementJSONFILE.optJSONArray("groupe") ;	
		for (int i = 0; i < allGroupesJson.length(); i++) {
			JSONObject crntGroupeJson = allGroupesJson.optJSONObject(i);
			
			String groupeNameFr = crntGroupeJson.optString(Classement.GROUPE_NAME_FR);
			String groupeNameAr = crntGroupeJson.optString(Classement.GROUPE_NAME_AR);
			JSONArray equipesArrayJson  = crntGroupeJson.optJSONArray("equipe");
				for (int j = 0; j < equipesArrayJson.length(); j++) {
					JSONObject tmpEquipeObject = equipesArrayJson.optJSONObject(j);
					
					// Empty team objects are skipped, so they produce no blank rows. A non-object
					// element makes optJSONObject return null, and this call then throws.
					if (tmpEquipeObject.length() > 0) {
						Classement mClassement = new Classement();
						mClassement.init(tmpEquipeObject);
						
						// The group names are set after init because init reads only the team's
						// own keys.
						mClassement.setGroupeNamefr(groupeNameFr); 
						mClassement.setGroupeNamear(groupeNameAr); 
						
						myData.add(mClassement);
					}
				}
			}
		
		return myData;
	}
	
	public String getGroupeNamefr() {
		return groupeNamefr;
	}

	public void setGroupeNamefr(String groupeNamefr) {
		this.groupeNamefr = groupeNamefr;
	}

	public String getGroupeNamear() {
		return groupeNamear;
	}

	public void setGroupeNamear(String groupeNamear) {
		this.groupeNamear = groupeNamear;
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

	public String getClassement() {
		return classement;
	}

	public void setClassement(String classement) {
		this.classement = classement;
	}

	public String getJ() {
		return j;
	}

	public void setJ(String j) {
		this.j = j;
	}

	public String getG() {
		return g;
	}

	public void setG(String g) {
		this.g = g;
	}

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getBp() {
		return bp;
	}

	public void setBp(String bp) {
		this.bp = bp;
	}

	public String getBc() {
		return bc;
	}

	public void setBc(String bc) {
		this.bc = bc;
	}

	public String getPts() {
		return pts;
	}

	public void setPts(String pts) {
		this.pts = pts;
	}

	public String getPlus_s() {
		return plus_s;
	}

	public void setPlus_s(String plus_s) {
		this.plus_s = plus_s;
	}

	
}
