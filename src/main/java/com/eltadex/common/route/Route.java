/*
 * Holds three display strings for one route, set once by the constructor and read through getters.
 * Being Serializable, it can travel in an Intent extra or a Bundle; its fields are
 * package-private, so code in this package can still change them.
 */
package com.eltadex.common.route;

/**
 * One route of a directions answer, as texts ready to show.
 */
public class Route implements java.io.Serializable {
    String endAddressText;
    String distanceText;
    String durationText;

    public Route(String endAddressText, String distanceText, String durationText) {
        this.endAddressText = endAddressText;
        this.distanceText = distanceText;
        this.durationText = durationText;
    }

    public String getEndAddressText() {
        return endAddressText;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public String getDurationText() {
        return durationText;
    }
}
