/*
 * Shows one of two dialogs built from the same layout, a rating prompt or a feedback form, with
 * Tamil or English text chosen by isTamil. show picks the kind, builds a new AlertDialog into the
 * shared alertDialog and dialogView fields, shows it, and only then sizes its window. The rating
 * prompt's "no" button closes it and reopens this same instance as the feedback form, and "yes"
 * hands off to EltaDexHelper's store redirect. The feedback form pushes the typed message as a
 * Feedback object under the "feedback" node of the Firebase realtime database.
 */
package com.eltadex.templestamilnadu.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.model.Feedback;

public class RateUsDialog {
    private final Activity context;
    /**
     * Replaced on every show call; the click listeners read this field when clicked, so they act
     * on whichever dialog was built last.
     */
    private AlertDialog alertDialog;
    private View dialogView;
    boolean isTamil;

    /**
     * Chooses which of the two popups show builds and how large its window is made.
     */
    public static enum RatusType {
        Feedback,
        Rating
    }

    /**
     * Child key under the database root where each feedback entry is pushed.
     */
    String databaseName = "feedback";

    public RateUsDialog(Activity context, boolean isTamil) {
        this.context = context;
        this.isTamil = isTamil;
    }

    /**
     * Fills the shared layout for the rating prompt and stores the created, not yet shown, dialog
     * in alertDialog; show displays it.
     */
    void initializeRatingPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialogView = LayoutInflater.from(context).inflate(R.layout.rateuslayout, null);
        LinearLayout close = dialogView.findViewById(R.id.closeWindowLL);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses whatever dialog the field holds at click time; the check skips the
                // call when none has been created.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        RelativeLayout rating_part = dialogView.findViewById(R.id.rating_part);
        RelativeLayout feedback_part = dialogView.findViewById(R.id.feedback_part);

        // Both popups inflate the same layout, so each one hides the other's section.
        rating_part.setVisibility(View.VISIBLE);
        feedback_part.setVisibility(View.GONE);

        String rate_us_header = isTamil ? context.getString(R.string.rate_us_header_tamil) : context.getString(R.string.rate_us_header_english);

        String rate_us_body = isTamil ? context.getString(R.string.rate_us_body_tamil) : context.getString(R.string.rate_us_body_english);

        Button no_action = dialogView.findViewById(R.id.no_button);
        Button yes_action = dialogView.findViewById(R.id.yes_button);

        yes_action.setText(isTamil ? context.getString(R.string.yes_tamil) : context.getString(R.string.yes_english));
        no_action.setText(isTamil ? context.getString(R.string.no_tamil) : context.getString(R.string.no_english));

        no_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing must come first: show replaces alertDialog, so dismissing afterwards
                // would close the new feedback dialog instead of this one.
                alertDialog.dismiss();
                show(RatusType.Feedback);
            }
        });
        yes_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is closed before the redirect starts, so it is not left open behind
                // the store page.
                alertDialog.dismiss();
                EltaDexHelper eltaDexHelper = new EltaDexHelper(context);
                eltaDexHelper.RateUsRedirectToAppStore();
            }
        });

        TextView rateusheader = dialogView.findViewById(R.id.rateus_header);
        TextView rateusbody = dialogView.findViewById(R.id.rateus_body);
        rateusbody.setText(rate_us_body);
        rateusbody.setTextColor(Color.BLACK);
        rateusheader.setText(rate_us_header);
        rateusheader.setTextColor(Color.WHITE);

        alertDialog = builder.setView(dialogView).create();
    }

    /**
     * Same steps as the rating popup, but shows the feedback section and wires the send button to
     * the database write.
     */
    void initializeFeedbackPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialogView = LayoutInflater.from(context).inflate(R.layout.rateuslayout, null);
        LinearLayout close = dialogView.findViewById(R.id.closeWindowLL);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        RelativeLayout rating_part = dialogView.findViewById(R.id.rating_part);
        RelativeLayout feedback_part = dialogView.findViewById(R.id.feedback_part);

        rating_part.setVisibility(View.GONE);
        feedback_part.setVisibility(View.VISIBLE);

        String feedback_header = isTamil ? context.getString(R.string.feedback_header_tamil) : context.getString(R.string.feedback_header_english);

        String hint = isTamil ? context.getString(R.string.feedback_body_hint_tamil) : context.getString(R.string.feedback_body_hint_english);
        EditText feedback_body_edit_text = dialogView.findViewById(R.id.feedback_body_edit_text);
        feedback_body_edit_text.setHint(hint);
        feedback_body_edit_text.setHintTextColor(ContextCompat.getColor(context, android.R.color.darker_gray));
        feedback_body_edit_text.setTextColor(ContextCompat.getColor(context, R.color.borderColor));

        Button submitBtn = dialogView.findViewById(R.id.send_button);
        submitBtn.setText(isTamil ? context.getString(R.string.submit_tamil) : context.getString(R.string.submit_english));

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text sets an inline error and keeps the dialog open; text of only spaces
                // is not empty here and is sent as typed.
                if (TextUtils.isEmpty(feedback_body_edit_text.getText())) {
                    feedback_body_edit_text.setError(isTamil ? context.getString(R.string.feedback_error_tamil) : context.getString(R.string.feedback_error_english));
                } else {
                    try {
                        Feedback feedback = new Feedback();
                        feedback.message = feedback_body_edit_text.getText().toString();
                        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
                        // push creates a new unique child key, so each submission is stored as its
                        // own entry and never overwrites an earlier one.
                        String key = mDatabase.child(databaseName).push().getKey();
                        mDatabase.child(databaseName).child(key).setValue(feedback);
                        // setValue is not awaited, so the dialog closes and the success toast
                        // appears as soon as the write has been handed to the database client.
                        alertDialog.dismiss();
                        Toast.makeText(context, isTamil ? context.getString(R.string.feedback_success_tamil) : context.getString(R.string.feedback_success_english), Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        TextView rateusheader = dialogView.findViewById(R.id.rateus_header);
        rateusheader.setText(feedback_header);
        rateusheader.setTextColor(Color.WHITE);

        alertDialog = builder.setView(dialogView).create();
    }

    /**
     * Must run after show. On a 1080 x 1920 px screen the window becomes 1000 px wide (1080 - 80)
     * and 1280 px tall (1920 / 1.5).
     */
    void setRatingSize() {
        Window window = alertDialog.getWindow();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        //rating-start
        int height_rating = (int) (displayMetrics.heightPixels / 1.5);
        int width_rating = (displayMetrics.widthPixels) - 80;

        window.setLayout(width_rating, height_rating);
        // Clears the window's default background so only the inflated layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shorter than the rating window: on a 1080 x 1920 px screen it is 1000 px wide and 872 px
     * tall (1920 / 2.2 = 872.7, cut to int).
     */
    void setFeedbackSize() {
        Window window = alertDialog.getWindow();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        //feedback-start
        int height_feedback = (int) (displayMetrics.heightPixels / 2.2);
        int width_feedback = (displayMetrics.widthPixels) - 80;

        window.setLayout(width_feedback, height_feedback);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void openMarket() {
        String appName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException ignored) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    /**
     * Sizing follows show so that the layout parameters applied while the dialog is shown don't
     * replace the chosen width and height; each enum value has its own case.
     */
    public void show(RatusType type) {
        switch (type) {
            case Rating:
                initializeRatingPopup();
                alertDialog.show();
                setRatingSize();
                break;
            case Feedback:
                initializeFeedbackPopup();
                alertDialog.show();
                setFeedbackSize();
                break;
        }
    }
}
