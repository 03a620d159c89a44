package com.eltadex.common.RateUs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eltadex.common.EltaDexHelper;

/**
 * A five-star rating dialog built in code. A rating at or above the upper bound opens the app's
 * store listing and tells the ReviewListener; a lower one tells the NegativeReviewListener.
 */
public class FiveStarsDialog {
    Activity context;
    String rateText;
    String title;
    int starColor;
    int upperBound;
    int accessCount;
    NegativeReviewListener negativeReviewListener;
    ReviewListener reviewListener;

    /**
     * Low ratings go to the NegativeReviewListener, so the support address is not written to.
     */
    public FiveStarsDialog(Activity context, String supportEmail) {
        this.context = context;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The dialog shows whenever showAfter's count is reached; there is no rated state to force
     * past.
     */
    public FiveStarsDialog setForceMode(boolean forceMode) {
        return this;
    }

    public FiveStarsDialog setStarColor(int starColor) {
        this.starColor = starColor;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener negativeReviewListener) {
        this.negativeReviewListener = negativeReviewListener;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener reviewListener) {
        this.reviewListener = reviewListener;
        return this;
    }

    /**
     * Counts the calls on this dialog and shows it once the count reaches numberOfAccess:
     * showAfter(0) shows it at once.
     */
    public void showAfter(int numberOfAccess) {
        accessCount++;
        if (accessCount >= numberOfAccess) {
            show();
        }
    }

    void show() {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, 0);

        TextView rateTextView = new TextView(context);
        rateTextView.setText(rateText);
        layout.addView(rateTextView);

        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(starColor));
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onRated((int) ratingBar.getRating());
                    }
                })
                .show();
    }

    void onRated(int stars) {
        if (stars >= upperBound) {
            new EltaDexHelper(context).RateUsRedirectToAppStore();
            reviewListener.onReview(stars);
        } else {
            negativeReviewListener.onNegativeReview(stars);
        }
    }
}
