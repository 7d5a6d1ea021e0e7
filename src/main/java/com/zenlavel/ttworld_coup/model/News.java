/*
 * Builds News objects from a JSON document whose "posts" array holds one object per article.
 * getListNews walks that array in order, creating a News for each element and filling it through
 * init, which copies each field with optString so absent keys become empty strings. The list is
 * typed as ArrayList<Object>, so callers cast elements back to News.
 */
package com.zenlavel.ttworld_coup.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Carries one article's title, date, plain text, HTML and image references in French and Arabic,
 * all as strings.
 */
public class News {
    /**
     * JSON keys of a post object; letter case matters, for example Nom_Image and URL_Image differ
     * in case from the fields they fill.
     */
    public final static String CONTENT_AR  ="contentAR";
    public final static String CONTENT_FR  ="contentFR";
    public final static String DATE_AR  ="dateAR";
    public final static String DATE_FR  ="dateFR";
    public final static String DELETE  ="delete";
    public final static String HTML_AR = "htmlAR";
    public final static String HTML_FR = "htmlFR";
    public final static String ID = "id";
    public final static String NOM_IMAGE = "Nom_Image";
    public final static String TITLE_AR  ="titleAR";
    public final static String TITLE_FR  ="titleFR";
    public final static String UPDATE_VERSION = "updateversion";
    public final static String URL_IMAGE = "URL_Image";
    private String id;
    private String titleFR;
    private String titleAR;
    private String dateFR;
    private String dateAR;
    private String contentFR;
    private String contentAR;
    private String htmlFR;
    private String htmlAR;
    private String url_Image;
    private String nom_Image;
    /**
     * delete and updateversion are stored as raw strings, and nothing in this class interprets
     * them.
     */
    private String delete;
    private String updateversion;
//*********************************************
//************** FUNCTIONS ********************
//*********************************************

    public void init(JSONObject articleObject) {
        // optString returns an empty string for a missing key, so every field is non-null after
        // init.
        this.setId(articleObject.optString(ID));
        this.setTitleFR(articleObject.optString(TITLE_FR));
        this.setTitleAR(articleObject.optString(TITLE_AR));
        this.setDateFR(articleObject.optString(DATE_FR));
        this.setDateAR(articleObject.optString(DATE_AR));
        this.setContentAR(articleObject.optString(CONTENT_AR));
        this.setContentFR(articleObject.optString(CONTENT_FR));
        this.setHtmlAR(articleObject.optString(HTML_AR));
        this.setHtmlFR(articleObject.optString(HTML_FR));
        this.setUrl_Image(articleObject.optString(URL_IMAGE));
        this.setNom_Image(articleObject.optString(NOM_IMAGE));
        this.setDelete(articleObject.optString(DELETE));
        this.setUpdateversion(articleObject.optString(UPDATE_VERSION));
    }
    /**
     * Precondition: the document must contain a "posts" array, since length is called on the
     * lookup result directly. Post order is kept, and an empty array gives an empty list. Elements
     * are added as Object, so the return type does not enforce that they are News.
     */
    public static ArrayList<Object> getListNews(JSONObject newsjsonFILE){
        ArrayList<Object> myData = new ArrayList<Object>();
        JSONArray arrayNewsJson = newsjsonFILE.optJSONArray("posts");
        for(int i=0;i<arrayNewsJson.length();i++){
            JSONObject crntNewsObject = arrayNewsJson.optJSONObject(i);
            News mNews = new News();
            mNews.init(crntNewsObject);
            myData.add(mNews);
        }
        return myData;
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
    public String getTitleFR() {
        return titleFR;
    }
    public void setTitleFR(String titleFR) {
        this.titleFR = titleFR;
    }
    public String getTitleAR() {
        return titleAR;
    }
    public void setTitleAR(String titleAR) {
        this.titleAR = titleAR;
    }
    public String getDateFR() {
        return dateFR;
    }
    public void setDateFR(String dateFR) {
        this.dateFR = dateFR;
    }
    public String getDateAR() {
        return dateAR;
    }
    public void setDateAR(String dateAR) {
        this.dateAR = dateAR;
    }
    public String getContentFR() {
        return contentFR;
    }
    public void setContentFR(String contentFR) {
        this.contentFR = contentFR;
    }
    public String getContentAR() {
        return contentAR;
    }
    public void setContentAR(String contentAR) {
        this.contentAR = contentAR;
    }
    public String getHtmlFR() {
        return htmlFR;
    }
    public void setHtmlFR(String htmlFR) {
        this.htmlFR = htmlFR;
    }
    public String getHtmlAR() {
        return htmlAR;
    }
    public void setHtmlAR(String htmlAR) {
        this.htmlAR = htmlAR;
    }
    public String getUrl_Image() {
        return url_Image;
    }
    public void setUrl_Image(String url_Image) {
        this.url_Image = url_Image;
    }
    public String getNom_Image() {
        return nom_Image;
    }
    public void setNom_Image(String nom_Image) {
        this.nom_Image = nom_Image;
    }
    public String getDelete() {
        return delete;
    }
    public void setDelete(String delete) {
        this.delete = delete;
    }
    /**
     * Version value copied as a string from updateversion; comparisons, if any, are left to
     * callers.
     */
    public String getUpdateversion() {
        return updateversion;
    }
    public void setUpdateversion(String updateversion) {
        this.updateversion = updateversion;
    }
}
