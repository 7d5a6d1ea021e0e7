/*
 * Turns a JSON feed of matches into Match objects and offers lookups over the resulting list. The
 * feed is read as sections under "type", each holding "date" entries whose "descDate" arrays list
 * the matches. getMatchsList walks all sections, and getMatchsListBySection walks only those whose
 * typeMatch equals the requested one. For each match, init copies the flat fields and the first
 * element of several nested arrays, then the caller stamps the section's typeMatch and names on
 * it. getMatchByID and getMatchsListForEquipe then search a list built that way, relying on init
 * having set ids and team ids through optString.
 */
package com.zenlavel.ttworld_coup.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one match as plain strings, including values such as scores, ids and times, with French
 * and Arabic variants; every field stays null until init or its setter runs.
 */
public class Match {
    /**
     * JSON keys read by init and the list builders; NAME_FR and NAME_AR are reused for the
     * referee, team, group and section objects alike.
     */
    public static final String ARBITRE = "arbitre";
    public static final String DATE_AR = "datear";
    public static final String DATE_FR = "datefr";
    public static final String DATE_SERVER = "DateServeur";
    public static final String DESCRIPTION_AR = "descriptionar";
    public static final String DESCRIPTION_FR = "descriptionfr";
    public static final String ETAT_MATCH = "etatmatch";
    public static final String ETAT_MATCH_AR = "EtatMatchAR";
    public static final String ETAT_MATCH_FR = "EtatMatchFR";
    public static final String HEURE = "heure";
    public static final String ID = "id";
    public static final String ID_EQUIPE_1 = "id_equipe1";
    public static final String ID_EQUIPE_2 = "id_equipe2";
    public static final String NAME_AR = "namear";
    public static final String NAME_FR = "namefr";
    public static final String SCORE_EQUIPE_1 = "score_equipe1";
    public static final String SCORE_EQUIPE_2 = "score_equipe2";
    /**
     * These two keys are read from the first element of the "stade" array, not from the match
     * object itself.
     */
    public static final String STADE_NAME_AR = "designationar";
    public static final String STADE_NAME_FR = "designationfr";
    public static final String TIRS_EQUIP_1 = "tirsquipe1";
    public static final String TIRS_EQUIP_2 = "tirsquipe2";
    public static final String TITRE_EQUIPE1 = "titre_equipe1";
    public static final String TITRE_EQUIPE2 = "titre_equipe2";
    public static final String TITRE_GROUPE_EQUIPE1 = "titre_groupe_equipe1";
    public static final String TITRE_GROUPE_EQUIPE2 = "titre_groupe_equipe2";
    /**
     * TYPE names both the top-level array of sections in the feed and a per-match field that init
     * copies; TYPE_MATCH is read only from section objects.
     */
    public static final String TYPE = "type";
    public static final String TYPE_MATCH = "typeMatch";

    private String arbitre;
    private String dateServeur;
    private String datear;
    private String datefr;
    private String descriptionar;
    private String descriptionfr;
    /**
     * Team and group names come from the first object of the titre_equipe and titre_groupe_equipe
     * arrays, not from flat keys on the match.
     */
    private String equipe1_nameAr;
    private String equipe1_nameFr;
    private String equipe2_nameAr;
    private String equipe2_nameFr;
    private String etatMatchAR;
    private String etatMatchFR;
    private String etatmatch;
    private String groupe_equipe1_nameAr;
    private String groupe_equipe1_nameFr;
    private String groupe_equipe2_nameAr;
    private String groupe_equipe2_nameFr;
    private String heure;
    private String id;
    private String id_equipe1;
    private String id_equipe2;
    /**
     * namear, namefr and typeMatch are never written by init; the list builders copy them from the
     * enclosing section, so a Match built by calling init alone leaves them null.
     */
    private String namear;
    private String namefr;
    /**
     * Scores and shot counts are kept as received strings; optString yields an empty string when
     * the key is absent, so callers cannot assume a parseable number.
     */
    private String score_equipe1;
    private String score_equipe2;
    private String stade_name_ar;
    private String stade_name_fr;
    private String tirsquipe1;
    private String tirsquipe2;
    private String type;
    private String typeMatch;

    //***********************************
    //*********** FUNCTIONS *************
    //***********************************

    public void init(JSONObject matchObject) {
        // Each flat lookup uses optString, which returns an empty string for a missing key or JSON
        // null, so these fields are non-null after init.
        setId  (matchObject.optString(ID));
        setTirsquipe1(matchObject.optString(TIRS_EQUIP_1));
        setTirsquipe2(matchObject.optString(TIRS_EQUIP_2));
        setDatefr(matchObject.optString(DATE_FR));
        setDatear(matchObject.optString(DATE_AR));
        setDateServeur(matchObject.optString(DATE_SERVER));
        setHeure(matchObject.optString(HEURE));
        setDescriptionar(matchObject.optString(DESCRIPTION_AR));
        setDescriptionfr(matchObject.optString(DESCRIPTION_FR));
        setId_equipe1(matchObject.optString(ID_EQUIPE_1));
        setId_equipe2(matchObject.optString(ID_EQUIPE_2));
        setScore_equipe1(matchObject.optString(SCORE_EQUIPE_1));
        setScore_equipe2(matchObject.optString(SCORE_EQUIPE_2));
        // Precondition: "arbitre" must be an array whose first element is an object; only the
        // French name of that first entry is kept, and any further entries are ignored.
        setArbitre(matchObject.optJSONArray(ARBITRE).optJSONObject(0).optString(NAME_FR));
        setType(matchObject.optString(TYPE));
        setEtatmatch(matchObject.optString(ETAT_MATCH));
        setEtatMatchAR(matchObject.optString(ETAT_MATCH_AR));
        setEtatMatchFR(matchObject.optString(ETAT_MATCH_FR));
        // The stadium array is looked up twice, once per language, and both names come from its
        // first element, using the same keys Stade uses for its designation.
        setStade_name_ar(matchObject.optJSONArray("stade").optJSONObject(0).optString(STADE_NAME_AR));
        setStade_name_fr(matchObject.optJSONArray("stade").optJSONObject(0).optString(STADE_NAME_FR));
        // Same pattern for teams and groups: the first object of each array supplies both the
        // French and the Arabic name, so all four arrays need at least one object.
        setEquipe1_nameFr(matchObject.optJSONArray(TITRE_EQUIPE1).optJSONObject(0).optString(NAME_FR));
        setEquipe1_nameAr(matchObject.optJSONArray(TITRE_EQUIPE1).optJSONObject(0).optString(NAME_AR));
        setEquipe2_nameFr(matchObject.optJSONArray(TITRE_EQUIPE2).optJSONObject(0).optString(NAME_FR));
        setEquipe2_nameAr(matchObject.optJSONArray(TITRE_EQUIPE2).optJSONObject(0).optString(NAME_AR));
        setGroupe_equipe1_nameFr(matchObject.optJSONArray(TITRE_GROUPE_EQUIPE1).optJSONObject(0).optString(NAME_FR));
        setGroupe_equipe1_nameAr(matchObject.optJSONArray(TITRE_GROUPE_EQUIPE1).optJSONObject(0).optString(NAME_AR));
        setGroupe_equipe2_nameFr(matchObject.optJSONArray(TITRE_GROUPE_EQUIPE2).optJSONObject(0).optString(NAME_FR));
        setGroupe_equipe2_nameAr(matchObject.optJSONArray(TITRE_GROUPE_EQUIPE2).optJSONObject(0).optString(NAME_AR));
    }
    /**
     * Flattens every section of the feed into one list in document order: sections, then their
     * date entries, then each descDate array. For example, a first section whose dates are
     * [{descDate:[a,b]},{descDate:[c]}] yields a, b, c, each tagged with that section's typeMatch,
     * namefr and namear. A feed without a "type" array gives an empty list, and a section without
     * "date" is skipped, but each date entry needs a descDate array.
     */
    public static ArrayList<Match> getMatchsList(JSONObject matchsJsonObject){
        JSONArray typeArray = matchsJsonObject.optJSONArray(TYPE);
        ArrayList<Match> myData = new ArrayList<Match>();
        if(typeArray!=null){
            for (int i=0;i<typeArray.length();i++){
                JSONObject sectionMatchs = typeArray.optJSONObject(i);
                // Section-level values are read once per section and copied onto every match
                // inside it.
                String typeMatch=sectionMatchs.optString(TYPE_MATCH);
                String sectionNameFr=sectionMatchs.optString(NAME_FR);
                String sectionNameAr=sectionMatchs.optString(NAME_AR);
                JSONArray matchsBydate = sectionMatchs.optJSONArray("date");
                if(matchsBydate!=null){
                    for(int m=0; m< matchsBydate.length();m++){
                        JSONArray listMatchsArray = matchsBydate.optJSONObject(m).optJSONArray("descDate");
                        for (int k=0;k<listMatchsArray.length();k++){
                            JSONObject crntMatchJsonObject = listMatchsArray.optJSONObject(k);
                            Match mMatch =  new Match();
                            // init fills the match's own fields first; the three section values
                            // set afterwards are fields init does not touch, so they end up
                            // holding the section's values.
                            mMatch.init(crntMatchJsonObject);
                            mMatch.setTypeMatch(typeMatch);
                            mMatch.setNamefr(sectionNameFr);
                            mMatch.setNamear(sectionNameAr);
                            myData.add(mMatch);
                        }
                    }
                }
            }
            return myData;
        }else
            return myData;
    }
    /**
     * Linear search returning the first match whose id equals id_match. When none matches, or
     * myData is empty, the result is a new blank Match whose getters all return null rather than a
     * null reference, so callers must test a field such as getId instead of the reference.
     */
    public static Match getMatchByID(String id_match,ArrayList<Match> myData){
        Match rData =  new Match();
        for (int i=0;i<myData.size();i++){
            Match myMatch = myData.get(i);
            // equals is called on the stored id, which is non-null for matches filled by init; a
            // null id_match therefore matches nothing.
            if(myMatch.getId().equals(id_match)){
                rData=myMatch;
                break;
            }
        }
        return rData;
    }
    /**
     * Returns, in list order, every match where id_equipe is either side's team id; a match is
     * added once even when both sides carry that id, and an empty list comes back when nothing
     * matches.
     */
    public static ArrayList<Match> getMatchsListForEquipe(String id_equipe,ArrayList<Match> myData){
        ArrayList<Match> rData =  new ArrayList<Match>();
        for (int i=0;i<myData.size();i++){
            Match myMatch = myData.get(i);
            // Relies on both team ids being non-null, which holds for matches filled by init.
            if(myMatch.getId_equipe1().equals(id_equipe)||
                    myMatch.getId_equipe2().equals(id_equipe)){
                rData.add(myMatch);
            }
        }
        return rData;
    }
    /**
     * Same traversal as getMatchsList, limited to sections whose typeMatch equals typeSection.
     * typeSection must not be null, since equals is called on it. A section without a typeMatch
     * key reads as an empty string, so passing "" selects such sections. If several sections share
     * the type, their matches are concatenated in feed order.
     */
    public static ArrayList<Match> getMatchsListBySection(String typeSection,JSONObject matchsJsonObject){
        JSONArray typeArray = matchsJsonObject.optJSONArray(TYPE);
        ArrayList<Match> myData = new ArrayList<Match>();
        if(typeArray!=null){
            for (int i=0;i<typeArray.length();i++){
                JSONObject sectionMatchs = typeArray.optJSONObject(i);
                String typeMatch=sectionMatchs.optString(TYPE_MATCH);
                String sectionNameFr=sectionMatchs.optString(NAME_FR);
                String sectionNameAr=sectionMatchs.optString(NAME_AR);
                // The filter runs before the date array is read, so matches of other sections are
                // never parsed or initialised.
                if(typeSection.equals(typeMatch)) {
                    JSONArray matchsBydate = sectionMatchs.optJSONArray("date");
                    if (matchsBydate != null) {
                        for (int m = 0; m < matchsBydate.length(); m++) {
                            JSONArray listMatchsArray = matchsBydate.optJSONObject(m).optJSONArray("descDate");
                            for (int k = 0; k < listMatchsArray.length(); k++) {
                                JSONObject crntMatchJsonObject = listMatchsArray.optJSONObject(k);
                                Match mMatch = new Match();
                                mMatch.init(crntMatchJsonObject);
                                mMatch.setTypeMatch(typeMatch);
                                mMatch.setNamefr(sectionNameFr);
                                mMatch.setNamear(sectionNameAr);
                                myData.add(mMatch);
                            }
                        }
                    }
                }
            }
            return myData;
        }else
            return myData;
    }

    //***********************************
    //************* GETTERS *************
    //***********************************

    public String getId() {
        // The accessors below only read and write fields, with no validation or conversion.
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getDatefr() {
        return datefr;
    }
    public void setDatefr(String datefr) {
        this.datefr = datefr;
    }
    public String getDatear() {
        return datear;
    }
    public void setDatear(String datear) {
        this.datear = datear;
    }
    public String getDescriptionfr() {
        return descriptionfr;
    }
    public void setDescriptionfr(String descriptionfr) {
        this.descriptionfr = descriptionfr;
    }
    public String getHeure() {
        return heure;
    }
    public void setHeure(String heure) {
        this.heure = heure;
    }
    public String getDescriptionar() {
        return descriptionar;
    }
    public void setDescriptionar(String descriptionar) {
        this.descriptionar = descriptionar;
    }
    public String getId_equipe1() {
        return id_equipe1;
    }
    public void setId_equipe1(String id_equipe1) {
        this.id_equipe1 = id_equipe1;
    }
    public String getScore_equipe1() {
        return score_equipe1;
    }
    public void setScore_equipe1(String score_equipe1) {
        this.score_equipe1 = score_equipe1;
    }
    public String getId_equipe2() {
        return id_equipe2;
    }
    public void setId_equipe2(String id_equipe2) {
        this.id_equipe2 = id_equipe2;
    }
    public String getScore_equipe2() {
        return score_equipe2;
    }
    public void setScore_equipe2(String score_equipe2) {
        this.score_equipe2 = score_equipe2;
    }
    public String getArbitre() {
        return arbitre;
    }
    public void setArbitre(String arbitre) {
        this.arbitre = arbitre;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getTypeMatch() {
        return typeMatch;
    }
    public void setTypeMatch(String typeMatch) {
        this.typeMatch = typeMatch;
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
    public String getEquipe1_nameFr() {
        return equipe1_nameFr;
    }
    public void setEquipe1_nameFr(String equipe1_nameFr) {
        this.equipe1_nameFr = equipe1_nameFr;
    }
    public String getEquipe1_nameAr() {
        return equipe1_nameAr;
    }
    public void setEquipe1_nameAr(String equipe1_nameAr) {
        this.equipe1_nameAr = equipe1_nameAr;
    }
    public String getEquipe2_nameFr() {
        return equipe2_nameFr;
    }
    public void setEquipe2_nameFr(String equipe2_nameFr) {
        this.equipe2_nameFr = equipe2_nameFr;
    }
    public String getEquipe2_nameAr() {
        return equipe2_nameAr;
    }
    public void setEquipe2_nameAr(String equipe2_nameAr) {
        this.equipe2_nameAr = equipe2_nameAr;
    }
    public String getGroupe_equipe1_nameFr() {
        return groupe_equipe1_nameFr;
    }
    public void setGroupe_equipe1_nameFr(String groupe_equipe1_nameFr) {
        this.groupe_equipe1_nameFr = groupe_equipe1_nameFr;
    }
    public String getGroupe_equipe1_nameAr() {
        return groupe_equipe1_nameAr;
    }
    public void setGroupe_equipe1_nameAr(String groupe_equipe1_nameAr) {
        this.groupe_equipe1_nameAr = groupe_equipe1_nameAr;
    }
    public String getGroupe_equipe2_nameFr() {
        return groupe_equipe2_nameFr;
    }
    public void setGroupe_equipe2_nameFr(String groupe_equipe2_nameFr) {
        this.groupe_equipe2_nameFr = groupe_equipe2_nameFr;
    }
    public String getGroupe_equipe2_nameAr() {
        return groupe_equipe2_nameAr;
    }
    public void setGroupe_equipe2_nameAr(String groupe_equipe2_nameAr) {
        this.groupe_equipe2_nameAr = groupe_equipe2_nameAr;
    }
    public String getEtatmatch() {
        return etatmatch;
    }
    public void setEtatmatch(String etatmatch) {
        this.etatmatch = etatmatch;
    }
    public String getStade_name_fr() {
        return stade_name_fr;
    }
    public void setStade_name_fr(String stade_name_fr) {
        this.stade_name_fr = stade_name_fr;
    }
    public String getStade_name_ar() {
        return stade_name_ar;
    }
    public void setStade_name_ar(String stade_name_ar) {
        this.stade_name_ar = stade_name_ar;
    }
    public String getEtatMatchAR() {
        return etatMatchAR;
    }
    public void setEtatMatchAR(String etatMatchAR) {
        this.etatMatchAR = etatMatchAR;
    }
    public String getEtatMatchFR() {
        return etatMatchFR;
    }
    public void setEtatMatchFR(String etatMatchFR) {
        this.etatMatchFR = etatMatchFR;
    }
    /**
     * Shot counts from tirsquipe1 and tirsquipe2, stored exactly as read, as empty strings when
     * the feed omits them.
     */
    public String getTirsquipe1() {
        return tirsquipe1;
    }
    public void setTirsquipe1(String tirsquipe1) {
        this.tirsquipe1 = tirsquipe1;
    }
    public String getTirsquipe2() {
        return tirsquipe2;
    }
    public void setTirsquipe2(String tirsquipe2) {
        this.tirsquipe2 = tirsquipe2;
    }
    /**
     * Raw value of the DateServeur key, kept separate from the French and Arabic display dates;
     * nothing here parses it.
     */
    public String getDateServeur() {
        return dateServeur;
    }
    public void setDateServeur(String dateServeur) {
        this.dateServeur = dateServeur;
    }
}
