package com.eltadex.common.GooglePlacesApiModel;

/**
 * One place of a nearby search. The app names this type only in list fields it never fills: the
 * places themselves travel as HashMaps built by NearBySearchAsync.
 */
public class GooglePlaces {
}
