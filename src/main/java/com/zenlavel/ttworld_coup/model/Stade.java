/*
 * Reads stadium records from a JSON document's "stades" array into Stade objects and finds one by
 * id. getListStades creates each Stade and fills it through init, which copies every key with
 * optString so absent ones become empty strings. getStadeByID then searches such a list linearly
 * and returns null on no match.
 */
package com.zenlavel.ttworld_coup.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describes one venue with bilingual name, address and info text, plus coordinates, an image
 * reference and a URL, all kept as strings.
 */
public class Stade {
    final  static public String ADRESSE_AR = "adressear";
    final  static public String ADRESSE_FR = "adressefr";
    final  static public String DESIGNATION_AR = "designationar";
    final  static public String DESIGNATION_FR = "designationfr";
    final  static public String ID = "id";
    final  static public String INFO_AR = "infoar";
    final  static public String INFO_FR = "infofr";
    /**
     * Coordinates are read with optString, so numeric JSON values arrive in their string form and
     * callers must parse them.
     */
    final  static public String LATITUDE = "latitude";
    final  static public String LONGITUDE = "longitude";
    final  static public String STADE_IMAGE = "stade_image";
    final  static public String STADE_URL = "stade_url";
    final  static public String TYPE_POINT = "typePoint";
    private String adressear;
    private String adressefr;
    private String designationar;
    private String designationfr;
    private String id;
    private String infoar;
    private String infofr;
    private String latitude;
    private String longitude;
    private String stade_image;
    private String stade_url;
    private String typePoint;

//*********************************************
//************** FUNCTIONS ********************
//*********************************************

    public void init(JSONObject stadeObject) {
        // optString returns an empty string for a missing key, so every field is non-null after
        // init.
        this.setId(stadeObject.optString(ID));
        this.setDesignationar(stadeObject.optString(DESIGNATION_AR));
        this.setDesignationfr(stadeObject.optString(DESIGNATION_FR));
        this.setLatitude(stadeObject.optString(LATITUDE));
        this.setLongitude(stadeObject.optString(LONGITUDE));
        this.setAdressear(stadeObject.optString(ADRESSE_AR));
        this.setAdressefr(stadeObject.optString(ADRESSE_FR));
        this.setTypePoint(stadeObject.optString(TYPE_POINT));
        this.setInfoar(stadeObject.optString(INFO_AR));
        this.setInfofr(stadeObject.optString(INFO_FR));
        this.setStade_image(stadeObject.optString(STADE_IMAGE));
        this.setStade_url(stadeObject.optString(STADE_URL));
    }
    /**
     * Precondition: the document must hold a "stades" array, since its length is read without a
     * null check. Order is preserved, and an empty array yields an empty list.
     */
    public static ArrayList<Stade> getListStades(JSONObject stadejsonFILE){
        ArrayList<Stade> listStades = new ArrayList<Stade>();
        JSONArray stadesJsonArray = stadejsonFILE.optJSONArray("stades");
        for(int i=0; i<stadesJsonArray.length(); i++){
            JSONObject stadeObject = stadesJsonArray.optJSONObject(i);
            Stade mStade = new Stade();
            mStade.init(stadeObject);
            listStades.add(mStade);
        }
        return listStades;
    }
    /**
     * Returns the first stadium whose id equals the given id, or null when none does or the list
     * is empty; unlike Match.getMatchByID no blank object is returned, so callers must check for
     * null.
     */
    public static Stade getStadeByID(String id, ArrayList<Stade> listeStades){
        Stade mStades = null;
        for (int i=0;i<listeStades.size();i++){
            Stade tmpStade = listeStades.get(i);
            // equals is called on the stored id, which is non-null for stadiums filled by init; a
            // null id argument never matches.
            if(tmpStade.getId().equals(id)){
                mStades=tmpStade;
                break;
            }
        }
        return mStades;
    }

    //******************************************
    //***************** GETTERS ****************
    //******************************************
    public String getId() {
        // The accessors below only read and write fields, with no validation or conversion.
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getDesignationfr() {
        return designationfr;
    }
    public void setDesignationfr(String designationfr) {
        this.designationfr = designationfr;
    }
    public String getDesignationar() {
        return designationar;
    }
    public void setDesignationar(String designationar) {
        this.designationar = designationar;
    }
    public String getLatitude() {
        return latitude;
    }
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    public String getLongitude() {
        return longitude;
    }
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public String getAdressefr() {
        return adressefr;
    }
    public void setAdressefr(String adressefr) {
        this.adressefr = adressefr;
    }
    public String getAdressear() {
        return adressear;
    }
    public void setAdressear(String adressear) {
        this.adressear = adressear;
    }
    /**
     * typePoint is stored as read from typePoint; this class gives it no meaning.
     */
    public String getTypePoint() {
        return typePoint;
    }
    public void setTypePoint(String typePoint) {
        this.typePoint = typePoint;
    }
    public String getInfofr() {
        return infofr;
    }
    public void setInfofr(String infofr) {
        this.infofr = infofr;
    }
    public String getInfoar() {
        return infoar;
    }
    public void setInfoar(String infoar) {
        this.infoar = infoar;
    }
    public String getStade_image() {
        return stade_image;
    }
    public void setStade_image(String stade_image) {
        this.stade_image = stade_image;
    }
    public String getStade_url() {
        return stade_url;
    }
    public void setStade_url(String stade_url) {
        this.stade_url = stade_url;
    }
}
