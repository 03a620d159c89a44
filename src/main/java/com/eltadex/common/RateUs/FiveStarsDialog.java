package com.eltadex.common.RateUs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * A five-star rating dialog built in code. A rating at or above the upper bound opens the app's
 * store listing and tells the ReviewListener; a lower one goes to the NegativeReviewListener, or
 * to an e-mail to the support address when none is set. Once rated it stays away, unless force
 * mode is on.
 */
public class FiveStarsDialog {
    static final String PREFERENCES_NAME = "fivestarsdialog";
    static final String ACCESS_COUNT = "accesscount";
    static final String RATED = "rated";

    Context context;
    String supportEmail;
    String rateText;
    String title;
    boolean forceMode;
    int starColor;
    int upperBound = 3;
    NegativeReviewListener negativeReviewListener;
    ReviewListener reviewListener;
    SharedPreferences preferences;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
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
     * Counts this call as one access and shows the dialog once the count reaches
     * numberOfAccess: showAfter(0) shows it at once, showAfter(3) from the third call on.
     */
    public void showAfter(int numberOfAccess) {
        int accessCount = preferences.getInt(ACCESS_COUNT, 0) + 1;
        preferences.edit().putInt(ACCESS_COUNT, accessCount).apply();
        if (accessCount >= numberOfAccess && (forceMode || !preferences.getBoolean(RATED, false))) {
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
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void onRated(int stars) {
        preferences.edit().putBoolean(RATED, true).apply();
        if (stars >= upperBound) {
            openMarket();
            if (reviewListener != null) {
                reviewListener.onReview(stars);
            }
        } else if (negativeReviewListener != null) {
            negativeReviewListener.onNegativeReview(stars);
        } else {
            context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail)));
        }
    }

    void openMarket() {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
