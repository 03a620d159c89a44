/*
 * Flat record of one temple's details, with every field public and no logic. Most text fields come
 * in pairs: an English value and a _Tamil variant, so readers choose one of each pair by language.
 * GodName, ImageUrl, Latitude, Longitude, Phone and VirtualTourId have no Tamil twin. The daily
 * notification service uses TempleName_Tamil as its text.
 */
package com.eltadex.templestamilnadu.model;

public class Temples
{
    /**
     * Sent as the "templeid" extra when the daily notification is tapped.
     */
    public int id;
    public String City;
    public String City_Tamil;
    public String State;
    public String State_Tamil;
    public String TempleName;
    public String TempleName_Tamil;
    public String GodName;
    public String ImageUrl;
    public String Location;
    public String Location_Tamil;
    /**
     * Coordinates are stored as strings, so any numeric use must parse them and handle null or
     * malformed text.
     */
    public String Latitude;
    public String Longitude;
    public String Moolavar;
    public String Moolavar_Tamil;
    public String Old_year;
    public String Urchavar;
    public String Urchavar_Tamil;
    public String Agamam_Pooja;
    public String Agamam_Pooja_Tamil;
    public String Amman_Thayar;
    public String Amman_Thayar_Tamil;
    public String Greatness;
    public String Greatness_Tamil;
    public String Thala_Virutcham;
    public String Thala_Virutcham_Tamil;
    public String Theertham;
    public String Theertham_Tamil;
    public String Prayers;
    public String Prayers_Tamil;
    public String ThanksGiving;
    public String ThanksGiving_Tamil;
    public String Festival;
    public String Festival_Tamil;
    public String TempleHistory;
    public String TempleHistory_Tamil;
    public String SpecialFeatures;
    public String SpecialFeatures_Tamil;
    public String GeneralInformation;
    public String GeneralInformation_Tamil;
    public String OpeningTime;
    public String OpeningTime_Tamil;
    public String Address;
    public String Address_Tamil;
    public String Phone;
    public String NearRailwayStation;
    public String NearRailwayStation_Tamil;
    public String NearAirport;
    public String NearAirport_Tamil;
    public String Accomodation;
    public String Accomodation_Tamil;
    public String District;
    public String District_Tamil;
    public String VirtualTourId;
    public String TempleSpeciality;
    public String TempleSpeciality_Tamil;
    /**
     * Tamil counterpart of Old_year, declared apart from it.
     */
    public String Old_year_Tamil;
    public String Historical_Name;
    public String Historical_Name_Tamil;
}
