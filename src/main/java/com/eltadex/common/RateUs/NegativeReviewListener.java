package com.eltadex.common.RateUs;

/**
 * Told the stars of a rating below the dialog's upper bound.
 */
public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
