/*
 * Models a legend entry with French and Arabic title and content plus an image and a link, read
 * from JSON. getLegendesList reads the "legendes" array of the given object and builds one Legende
 * per element through init, keeping array order.
 */
package com.zenlavel.ttworld_coup.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Legende {
	
	/**
	 * These constants are the JSON keys that init reads.
	 */
	public static final String ID = "id";
	public static final String TITRE_FR = "titrefr";
	public static final String TITRE_AR = "titrear";
	public static final String LEGENDE_IMAGE = "legende_image";
	public static final String LEGENDE_URL = "legende_url";
	
	public static final String CONTENT_FR = "contentfr";
	public static final String CONTENT_AR = "contentar";

	private String id;
	private String titrefr;
	private String titrear;
	private String contentfr;
	private String contentar;
	private String legende_image;
	private String legende_url;
	
	
	/**
	 * optString returns "" for an absent key, so every field is non-null after init.
	 */
	public void init(JSONObject legendeJsonObject){
		
		setId(legendeJsonObject.optString(ID));
		setTitrefr(legendeJsonObject.optString(TITRE_FR));
		setTitrear(legendeJsonObject.optString(TITRE_AR));
		setContentar(legendeJsonObject.optString(CONTENT_AR));
		setContentfr(legendeJsonObject.optString(CONTENT_FR));
		setLegende_image(legendeJsonObject.optString(LEGENDE_IMAGE));
		setLegende_url(legendeJsonObject.optString(LEGENDE_URL));
	}
	
	/**
	 * A null argument returns an empty list; otherwise the object is expected to hold a "legendes"
	 * array, and each of its elements becomes one Legende in the same order.
	 */
	public static ArrayList<Legende> getLegendesList(JSONObject legendesJsonObjectFile){
		
		ArrayList<Legende> myData = new ArrayList<Legende>();
		
		if(legendesJsonObjectFile!=null){
			
			
			JSONArray legendesJsonArray = legendesJsonObjectFile.optJSONArray("legendes");
			
			for(int i=0 ; i<legendesJsonArray.length() ; i++){
				
				JSONObject crntLegendeJson = legendesJsonArray.optJSONObject(i);
				
				Legende mLegende = new Legende();
				
				mLegende.init(crntLegendeJson);
				
				myData.add(mLegende);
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

	public String getTitrefr() {
		return titrefr;
	}

	public void setTitrefr(String titrefr) {
		this.titrefr = titrefr;
	}

	public String getTitrear() {
		return titrear;
	}

	public void setTitrear(String titrear) {
		this.titrear = titrear;
	}

	public String getContentfr() {
		return contentfr;
	}

	public void setContentfr(String contentfr) {
		this.contentfr = contentfr;
	}

	public String getContentar() {
		return contentar;
	}

	public void setContentar(String contentar) {
		this.contentar = contentar;
	}

	public String getLegende_image() {
		return legende_image;
	}

	public void setLegende_image(String legende_image) {
		this.legende_image = legende_image;
	}

	public String getLegende_url() {
		return legende_url;
	}

	public void setLegende_url(String legende_url) {
		this.legende_url = legende_url;
	}
	

}
