/*
 * Builds and shows one of two AlertDialogs for an Activity: a daily popup whose body text is
 * scraped from a web page, and an about screen with app name, version, company and developer. The
 * entry point is show(), which inflates and wires the chosen layout into the shared dialogView and
 * alertDialog fields, shows the dialog, then sizes its window. The daily popup starts a background
 * thread that fetches the page with Jsoup and posts the text back to the UI thread, or dismisses
 * the dialog on failure. Each show() call overwrites both fields, so hide() only reaches the
 * newest dialog.
 */
package com.eltadex.templestamilnadu.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.eltadex.common.EltaDexCredManager;
import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;

import java.io.IOException;
import java.net.UnknownHostException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class TamilnaduTemplesDialog {

    /**
     * Selects which dialog show() builds.
     */
    public enum TamilnaduTemplesDialogs {
        TodayIsTheDay, AboutUs
    }

    /**
     * Root view of the most recently inflated layout, shared by the init methods and the
     * background fetch thread.
     */
    private View dialogView;
    private final Activity context;
    /**
     * Null until the first show(), which is why hide() and the click handlers check it before
     * dismissing.
     */
    private AlertDialog alertDialog;
    /**
     * Picks Tamil or English strings for the header and button, while the about screen reads
     * EltaDexCredManager for its company and developer labels.
     */
    boolean isTamil = false;

    public TamilnaduTemplesDialog(Activity context, boolean _isTamil) {
        this.context = context;
        isTamil = _isTamil;
    }

    /**
     * Inflates the daily layout, sets the localized header and button text, creates a cancelable
     * dialog and starts the content fetch. Both the close area and the submit button only dismiss
     * the dialog.
     */
    void initializeTodayisTheDayPopup() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(R.layout.today_horoscope_dialog, null);

        LinearLayout closedWindow = (LinearLayout) dialogView.findViewById(R.id.closeWindowLL);
        closedWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        });
        RelativeLayout canvasLayout = (RelativeLayout) dialogView.findViewById(R.id.daily_horoscope_rl);
        canvasLayout.setVisibility(View.VISIBLE);

        String txt = isTamil ? context.getString(R.string.daily_horoscope_tamil) : context.getString(R.string.daily_horoscope_english);

        Button submit = (Button) dialogView.findViewById(R.id.send_button);
        submit.setText(isTamil ? context.getString(R.string.submit_tamil) : context.getString(R.string.submit_english));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        });

        final TextView headerTextView = (TextView) dialogView.findViewById(R.id.rateus_header);
        headerTextView.setText(txt);
        headerTextView.setTextColor(Color.WHITE);


        alertDialog = dialogBuilder.setView(dialogView).create();
        alertDialog.setCancelable(true);
        // The fetch starts before show() displays the dialog, and the text arrives later through
        // runOnUiThread.
        updaetUi();
    }

    /**
     * Loads the page on a new thread because Android disallows network access on the main thread.
     * It then renders the HTML inside the element with id txt1 into today_horoscope_tv.
     */
    void updaetUi() {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    final String url = context.getString(R.string.daily_dinamalar_url);
                    final TextView today_horoscope_tv = (TextView) dialogView.findViewById(R.id.today_horoscope_tv);
                    try {
                        Document doc = Jsoup.connect(url).get(); // 1. Connect to website and get document
                        // getElementById returns null when the page has no txt1 element, so the
                        // html() call then throws the NullPointerException handled below.
                        Element txt1Element = doc.getElementById("txt1");// 2. Get the txt1 element
                        final String content = txt1Element.html();
                        // Views may only be changed on the UI thread, so the update is posted to
                        // the Activity.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                today_horoscope_tv.setTextColor(ContextCompat.getColor(context, R.color.borderColor));
                                today_horoscope_tv.setText(Html.fromHtml(content));
                            }
                        });
                    } catch (NullPointerException ex) {
                        // Missing txt1 element: the error is logged and the dialog closed, with no
                        // toast.
                        Logger.LogException(context, ex);
                        hide();
                    } catch (UnknownHostException ut) {
                        // UnknownHostException is a subclass of IOException, so this catch must
                        // stay above the IOException one or it would never run. It means the host
                        // could not be resolved and shows the no-internet toast without logging.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                                String message = context.getString(R.string.no_internet_english);
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (IOException ex) {
                        // Any other I/O failure, such as a timeout or an HTTP error status from
                        // Jsoup, is logged, then the same toast is shown and the dialog closed.
                        Logger.LogException(context, ex);
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.no_internet_english), Toast.LENGTH_SHORT).show();
                                hide();
                            }
                        });
                    }
                }
            });

            thread.start();
        } catch (Exception ex) {
            // Only covers creating or starting the thread, because exceptions inside run() do not
            // reach this catch.
            Logger.LogException(context, ex);
        }
    }

    /**
     * Inflates the about layout and fills the version and app name from EltaDexHelper and the
     * localized company and developer text. The home page row opens the website URL and closes the
     * dialog.
     */
    void initializeAboutUsPopup() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(R.layout.about_us_new, null);

        LinearLayout closedWindow = (LinearLayout) dialogView.findViewById(R.id.closeWindowLL);
        closedWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        });
        EltaDexHelper helper = new EltaDexHelper(context);

        TextView companyHeader = (TextView) dialogView.findViewById(R.id.company_header);
        TextView developer_header = (TextView) dialogView.findViewById(R.id.developer_header);

        EltaDexCredManager credManager = new EltaDexCredManager(context);
        companyHeader.setText(credManager.isTamilLanguge() ? context.getString(R.string.company_tamil) : context.getString(R.string.company_english));
        developer_header.setText(credManager.isTamilLanguge() ? context.getString(R.string.developer_tamil) : context.getString(R.string.developer_english));

        TextView versionNumberTextView = (TextView) dialogView.findViewById(R.id.versionNumberTextView);
        TextView developerNameTextView = (TextView) dialogView.findViewById(R.id.developerNameTextView);
        TextView companyNameTextView = (TextView) dialogView.findViewById(R.id.companyNameTextView);
        TextView AppNameTextView = (TextView) dialogView.findViewById(R.id.appNameTextView);
        ImageView img = (ImageView) dialogView.findViewById(R.id.appLogo);
        LinearLayout root = (LinearLayout) dialogView.findViewById(R.id.aboutUsRoot);
        int imageResource = R.drawable.saimobileappslogo;
        int colorId = R.color.background;
        img.setImageResource(imageResource);
        root.setBackgroundResource(colorId);
        versionNumberTextView.setText(helper.getVersionName());

        developerNameTextView.setText(credManager.isTamilLanguge() ? context.getString(R.string.developer_name_tamil) : context.getString(R.string.developer_name_english));
        companyNameTextView.setText(credManager.isTamilLanguge() ? context.getString(R.string.company_name_tamil) : context.getString(R.string.company_name_english));
        AppNameTextView.setText(helper.getAppName(context));

        LinearLayout open_home_page_ll = (LinearLayout) dialogView.findViewById(R.id.open_home_page_ll);

        open_home_page_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a URI lets the system choose a viewer app; startActivity throws
                // ActivityNotFoundException if none can handle it.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.website_url))));
                hide();
            }
        });

        TextView open_home_page_tv = (TextView) dialogView.findViewById(R.id.open_home_page_tv);
        // OR keeps the existing paint flags and adds only the underline, so the text looks like a
        // link.
        open_home_page_tv.setPaintFlags(open_home_page_tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        final TextView headerTextView = (TextView) dialogView.findViewById(R.id.rateus_header);
        headerTextView.setText(isTamil ? context.getString(R.string.aboutUsitem_tamil) : context.getString(R.string.aboutUsitem_english));
        headerTextView.setTextColor(Color.WHITE);


        // Cancelable is left at the builder default, unlike the daily popup, which sets it
        // explicitly.
        alertDialog = dialogBuilder.setView(dialogView).create();
    }

    /**
     * Does nothing before a dialog has been created.
     */
    public void hide() {
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    /**
     * Sets the window to full screen height and screen width minus 80 pixels, e.g. a 1080 px wide
     * screen gives 1000 px. The transparent background lets only the layout's own drawing show. It
     * needs alertDialog to be non-null.
     */
    void setTodayIsTheDayPopup() {
        Window window = alertDialog.getWindow();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int height = metrics.heightPixels;

        window.setLayout(metrics.widthPixels - 80, height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Same sizing and background as the daily popup.
     */
    void setAboutUsPopup() {
        Window window = alertDialog.getWindow();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int height = metrics.heightPixels;

        window.setLayout(metrics.widthPixels - 80, height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Every call builds a new dialog rather than reusing one, so a dialog still showing from an
     * earlier call stays open.
     */
    public void show(TamilnaduTemplesDialogs templesDialogs) {
        switch (templesDialogs) {
            case TodayIsTheDay: {
                initializeTodayisTheDayPopup();
                alertDialog.show();
                // Sizing runs after show() so the window is already displayed when its layout is
                // set.
                setTodayIsTheDayPopup();
            }
            break;
            case AboutUs: {
                initializeAboutUsPopup();
                alertDialog.show();
                setAboutUsPopup();
            }
            break;
        }
    }
}
