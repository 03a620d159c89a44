package com.eltadex.common.RateUs;

/**
 * Told the stars of a rating at or above the dialog's upper bound.
 */
public interface ReviewListener {
    void onReview(int stars);
}
