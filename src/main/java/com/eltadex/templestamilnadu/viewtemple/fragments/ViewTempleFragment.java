/*
 * Shows one section of the temple held in TamilNaduHelper.currentTemple as a scrolling list of
 * title and body rows, in Tamil or English. newInstance stores a tab number and a language flag in
 * the arguments. onViewCreated reads them, picks one of four builders that turn the temple's
 * fields into ViewTemplViewModel rows, and passes the rows to initUI, which binds them to the
 * RecyclerView through view_temple_adaptor. The info tab also shows a frame that opens the temple
 * image, and the location tab shows a frame that opens a maps app at the temple's coordinates.
 * currentActivity must be set in onAttach before onViewCreated runs, because the helpers, adapter,
 * intents and error logging all use it.
 */
package com.eltadex.templestamilnadu.viewtemple.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.eltadex.templestamilnadu.helper.GodsEnglish;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.materialviewpager.header.MaterialViewPagerHeaderDecorator;
import com.eltadex.templestamilnadu.model.Temples;
import com.eltadex.templestamilnadu.model.ViewTemplViewModel;
import com.eltadex.templestamilnadu.viewtemple.ViewTempleImageActivity;
import com.eltadex.templestamilnadu.viewtemple.view_temple_adaptor;

import java.util.ArrayList;

public class ViewTempleFragment extends Fragment {

    /**
     * Set by whichever onAttach overload the framework calls. It is the Context for the helpers,
     * the adapter, the intents and Firebase logging, so it is null until the fragment is attached.
     */
    Activity currentActivity;
    View rootView;
    EltaDexHelper eltaDexHelper;
    TamilNaduHelper tamilNaduHelper;
    /**
     * Copied from the "istamil" argument in onViewCreated before any builder runs. Every builder
     * reads it to choose between the Tamil label and field and the English label and field.
     */
    boolean isTamil;

    /**
     * Stores both values in the arguments bundle instead of constructor fields, so they are still
     * there when the framework recreates the fragment. The keys "catid" and "istamil" must match
     * the ones read in onViewCreated.
     */
    public static ViewTempleFragment newInstance(int catid,boolean istamil){

        ViewTempleFragment fragment=new ViewTempleFragment();

        Bundle bundle=new Bundle();
        bundle.putInt("catid",catid);
        bundle.putBoolean("istamil",istamil);
        fragment.setArguments(bundle);

       return  fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the view itself. rootView is
        // kept so that onViewCreated can find the image and map frames.
        rootView=inflater.inflate(R.layout.fragment_recyclerview, container, false);

        return rootView;

    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        try {

            // The helpers are built again on every view creation from the attached activity. The
            // map click handler uses them later for the network check and the error popup.
            eltaDexHelper = new EltaDexHelper(currentActivity);
            tamilNaduHelper = new TamilNaduHelper(currentActivity);

            // Assumes the fragment was made by newInstance. Without arguments this throws, the
            // catch below logs it, and the list stays unbound.
            int catid = getArguments().getInt("catid");
            isTamil = getArguments().getBoolean("istamil");

            ArrayList<ViewTemplViewModel> list = null;

            // The tab number selects the content: 1 is info, 2, 5 and 6 are history, 3 is location
            // and 4 is special. Any other value leaves list null, so nothing is bound.
            switch (catid) {
                case 1:
                    // getInfoTab returns null when currentTemple is null. The image frame below is
                    // still made visible in that case.
                    list = getInfoTab(TamilNaduHelper.currentTemple);
                    FrameLayout imgfl = (FrameLayout) rootView.findViewById(R.id.imagefl);
                    imgfl.setVisibility(View.VISIBLE);
                    imgfl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {

                                // ImageUrl is read from currentTemple when the click happens, not
                                // when the listener is set, so the image follows whatever temple
                                // is current at that moment.
                                Intent i = new Intent(currentActivity, ViewTempleImageActivity.class);
                                i.putExtra("imageurl", TamilNaduHelper.currentTemple.ImageUrl);
                                currentActivity.startActivity(i);

                            } catch (Exception e) {

                                FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(currentActivity), e);


                            }

                        }
                    });
                    break;
                case 2:
                    list = getHistoryTab(TamilNaduHelper.currentTemple);
                    break;
                case 3:
                    list = getLocationTab(TamilNaduHelper.currentTemple);
                    FrameLayout frbfl = (FrameLayout) rootView.findViewById(R.id.frbfl);
                    frbfl.setVisibility(View.VISIBLE);
                    frbfl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // With no network the custom internet popup is shown and the maps app
                            // is not started.
                            if (!eltaDexHelper.isNetworkConnected()) {
                                tamilNaduHelper.ShowCustomErrorPopup(EltaDexHelper.TypeOfErrorPopup.internet);
                                return;
                            }

                            // The coordinates appear both as the location and as the q query. For
                            // example, latitude 10.5 and longitude 79.2 give
                            // "geo:10.5,79.2?q=10.5,79.2".
                            Uri mapsnavgationIntentUri = Uri.parse("geo:" + TamilNaduHelper.currentTemple.Latitude + "," + TamilNaduHelper.currentTemple.Longitude + "?q=" + TamilNaduHelper.currentTemple.Latitude + "," + TamilNaduHelper.currentTemple.Longitude );
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapsnavgationIntentUri);
                            // Pinning the class sends the intent only to that maps activity. If it
                            // is not installed, resolveActivity returns null and the click does
                            // nothing instead of throwing ActivityNotFoundException.
                            mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            if (mapIntent.resolveActivity(currentActivity.getPackageManager()) != null) {
                                startActivity(mapIntent);
                            }


                        }
                    });
                    break;
                case 4:
                    list = getSpecialTab(TamilNaduHelper.currentTemple);
                    break;
                case 5:
                    list = getHistoryTab(TamilNaduHelper.currentTemple);
                    break;
                case 6:
                    list = getHistoryTab(TamilNaduHelper.currentTemple);

                    break;

            }

            // list is null for an unknown tab number or when the info builder gets no temple. In
            // that case the RecyclerView keeps no adapter.
            if (list != null) {

                initUI(view, list, true);
            }

        } catch (Exception e) {

            // Catches anything thrown by the setup above, such as missing arguments or a null
            // temple in the builders that don't check for it. The exception is logged and the
            // screen is left partly built.
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(currentActivity), e);
        }


        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Lays the rows out in a vertical linear list. addItemDecoration adds another decoration on
     * each call, so calling this twice on the same view would stack decorations.
     */
    void initUI(View rootView, ArrayList<ViewTemplViewModel> list, boolean isTempleTab) {

        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        view_temple_adaptor adapter = new view_temple_adaptor(currentActivity, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        mRecyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());
        mRecyclerView.setAdapter(adapter);


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast assumes the host context is an Activity. Any other Context throws
        // ClassCastException here.
        currentActivity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both overloads assign the same field, so currentActivity is set whichever one the
        // framework calls.
        currentActivity = activity;
    }

    /**
     * Builds three rows in a fixed order: old year, historical name, history. temple is not
     * checked for null, so a null temple throws, and the caller's catch logs it.
     */
    ArrayList<ViewTemplViewModel> getHistoryTab(Temples temple) {


        ArrayList<ViewTemplViewModel> list = new ArrayList<ViewTemplViewModel>();

        ViewTemplViewModel oldyear = new ViewTemplViewModel();
        oldyear.title = getString(isTamil ? R.string.old_year_label_tamil : R.string.old_year_label_english);
        oldyear.body = isTamil ? temple.Old_year_Tamil : temple.Old_year;

        ViewTemplViewModel historicalname = new ViewTemplViewModel();
        historicalname.title = getString(isTamil ? R.string.historical_name_label_tamil : R.string.historical_name_label_english);
        historicalname.body = isTamil ? temple.Historical_Name_Tamil : temple.Historical_Name;

        ViewTemplViewModel history = new ViewTemplViewModel();
        history.title = getString(isTamil ? R.string.temple_history_label_tamil : R.string.temple_history_label_english);
        history.body = isTamil ? temple.TempleHistory_Tamil : temple.TempleHistory;


        list.add(oldyear);
        list.add(historicalname);
        list.add(history);

        return list;
    }

    /**
     * Builds eight rows. All of them are added to the list only after every row is built, so an
     * exception partway through returns an empty list rather than a partial one.
     */
    ArrayList<ViewTemplViewModel> getInfoTab(Temples temple) {

        if (temple == null)
            return null;

        ArrayList<ViewTemplViewModel> list = new ArrayList<ViewTemplViewModel>();

        try {

            ViewTemplViewModel titlename = new ViewTemplViewModel();
            titlename.Category=1;
            titlename.title = isTamil ? getString(R.string.temple_name_label_tamil) : getString(R.string.temple_name_label_english);
            titlename.body = isTamil ? temple.TempleName_Tamil : temple.TempleName;


            ViewTemplViewModel godname = new ViewTemplViewModel();
            titlename.Category=1;
            godname.title = isTamil ? getString(R.string.god_name_label_tamil) : getString(R.string.god_name_label_english);

            // GodName is compared case-insensitively with the Other, Navakragam and Privatetemples
            // enum names, and those categories, like a missing name, are shown as "-". The new value
            // is written back into the shared currentTemple, so later readers see "-" or the
            // capitalised form.
            if (temple.GodName == null || temple.GodName.toLowerCase().equals(GodsEnglish.Other.toString().toLowerCase()) || temple.GodName.toLowerCase().equals(GodsEnglish.Navakragam.toString().toLowerCase()) || temple.GodName.toLowerCase().equals(GodsEnglish.Privatetemples.toString().toLowerCase())) {

                temple.GodName = "-";
            }

            // Capitalise the first letter of the god name
            if (temple.GodName != null && !temple.GodName.equals("-") && !temple.GodName.isEmpty())
                temple.GodName = temple.GodName.substring(0, 1).toUpperCase() + temple.GodName.substring(1, (temple.GodName).length());

            // In Tamil mode the name passed to getTamilGodName has already been normalised, so it
            // receives "-" or the capitalised English name.
            godname.body = isTamil ? tamilNaduHelper.getTamilGodName(temple.GodName) : temple.GodName;

            ViewTemplViewModel moolavar = new ViewTemplViewModel();
            titlename.Category=1;
            moolavar.title = isTamil ? getString(R.string.moolavar_label_tamil) : getString(R.string.moolavarlabel_english);
            moolavar.body = isTamil ? temple.Moolavar_Tamil : temple.Moolavar;

            ViewTemplViewModel urchavar = new ViewTemplViewModel();
            titlename.Category=1;
            urchavar.title = isTamil ? getString(R.string.urchavar_label_tamil) : getString(R.string.urchavar_label_english);
            urchavar.body = isTamil ? temple.Urchavar_Tamil : temple.Urchavar;

            ViewTemplViewModel ammantham = new ViewTemplViewModel();
            titlename.Category=1;
            ammantham.title = isTamil ? getString(R.string.amman_thayar_label_tamil) : getString(R.string.amman_thayar_label_english);
            ammantham.body = isTamil ? temple.Amman_Thayar_Tamil : temple.Amman_Thayar;

            ViewTemplViewModel viruchamm = new ViewTemplViewModel();
            titlename.Category=1;
            viruchamm.title = isTamil ? getString(R.string.thala_virucham_label_tamil) : getString(R.string.thala_virucham_label_english);
            viruchamm.body = isTamil ? temple.Thala_Virutcham_Tamil : temple.Thala_Virutcham;

            ViewTemplViewModel teritham = new ViewTemplViewModel();
            titlename.Category=1;
            teritham.title = isTamil ? getString(R.string.thertham_label_tamil) : getString(R.string.thertham_label_english);
            teritham.body = isTamil ? temple.Theertham_Tamil : temple.Theertham;

            ViewTemplViewModel agamam = new ViewTemplViewModel();
            titlename.Category=1;
            agamam.title = isTamil ? getString(R.string.aagamam_pooja_label_tamil) : getString(R.string.aagamam_pooja_label_english);
            agamam.body = isTamil ? temple.Agamam_Pooja_Tamil : temple.Agamam_Pooja;


            // The order of these adds is the order the rows appear on screen.
            list.add(titlename);
            list.add(godname);
            list.add(moolavar);
            list.add(urchavar);
            list.add(ammantham);

            list.add(viruchamm);
            list.add(teritham);
            list.add(agamam);


        } catch (Exception e) {

            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(currentActivity), e);
            e.printStackTrace();
        }


        return list;
    }

    /**
     * Builds five rows in this order: city, district, full address, nearest railway station,
     * nearest airport. Like the history builder it has no null check on temple.
     */
    ArrayList<ViewTemplViewModel> getLocationTab(Temples temple) {


        ArrayList<ViewTemplViewModel> list = new ArrayList<ViewTemplViewModel>();

        ViewTemplViewModel city = new ViewTemplViewModel();
        city.title = getString(isTamil ? R.string.city_label_tamil : R.string.city_label_english);
        city.body = isTamil ? temple.City_Tamil : temple.City;

        ViewTemplViewModel district = new ViewTemplViewModel();
        district.title = getString(isTamil ? R.string.district_label_tamil : R.string.district_label_english);
        district.body = isTamil ? temple.District_Tamil : temple.District;

        ViewTemplViewModel address = new ViewTemplViewModel();
        address.title = getString(isTamil ? R.string.full_address_tamil : R.string.full_address_english);
        address.body = isTamil ? temple.Address_Tamil : temple.Address;

        ViewTemplViewModel railwaystation = new ViewTemplViewModel();
        railwaystation.title = getString(isTamil ? R.string.railway_station_label_tamil : R.string.railway_station_label_english);
        railwaystation.body = isTamil ? temple.NearRailwayStation_Tamil : temple.NearRailwayStation;

        ViewTemplViewModel airport = new ViewTemplViewModel();
        airport.title = getString(isTamil ? R.string.airport_label_tamil : R.string.airport_label_english);
        airport.body = isTamil ? temple.NearAirport_Tamil : temple.NearAirport;


        list.add(city);
        list.add(district);


        list.add(address);
        list.add(railwaystation);
        list.add(airport);

        return list;
    }

    /**
     * Hides the button while the list scrolls toward its end (dy greater than 0). Any other dy,
     * including 0, shows it, so a scroll event with no vertical movement brings the button back.
     */
    void registerMapFab(RecyclerView mRecyclerView, final FloatingActionButton yourMapFab) {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) {
                    yourMapFab.hide();
                } else {
                    yourMapFab.show();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Builds five rows: greatness, special features, thanksgiving, speciality and festivals. Only
     * the greatness and festival bodies are changed before display.
     */
    ArrayList<ViewTemplViewModel> getSpecialTab(Temples temple) {


        ArrayList<ViewTemplViewModel> list = new ArrayList<ViewTemplViewModel>();

        ViewTemplViewModel greatness = new ViewTemplViewModel();
        greatness.title = getString(isTamil ? R.string.greatness_label_tamil : R.string.greatness_label_english);

        // Only the English greatness text goes through replaceString. The Tamil text is used
        // exactly as stored.
        String greatnesstext = isTamil ? temple.Greatness_Tamil : replaceString(temple.Greatness);
        greatness.body = greatnesstext;

        ViewTemplViewModel specialfeatures = new ViewTemplViewModel();
        specialfeatures.title = getString(isTamil ? R.string.special_features_label_tamil : R.string.special_features_label_english);
        specialfeatures.body = isTamil ? temple.SpecialFeatures_Tamil : temple.SpecialFeatures;

        ViewTemplViewModel thanksgiving = new ViewTemplViewModel();
        thanksgiving.title = getString(isTamil ? R.string.thanks_giving_label_tamil : R.string.thanks_giving_label_english);
        thanksgiving.body = isTamil ? temple.ThanksGiving_Tamil : temple.ThanksGiving;

        ViewTemplViewModel templespeciality = new ViewTemplViewModel();
        templespeciality.title = getString(isTamil ? R.string.temple_speciality_label_tamil : R.string.temple_speciality_label_english);
        templespeciality.body = isTamil ? temple.TempleSpeciality_Tamil : temple.TempleSpeciality;

        ViewTemplViewModel festival = new ViewTemplViewModel();
        festival.title = getString(isTamil ? R.string.festivel_label_tamil : R.string.festivel_label_english);
        String festivalText = isTamil ? temple.Festival_Tamil : temple.Festival;

        // Turn the comma separated festival list into bullet lines
        if (!"-".equals(festivalText) && !"".equals(festivalText)) {
            String bulletList = "";
            // For example, "Pongal, Diwali" splits into "Pongal" and " Diwali". After trimming,
            // this gives "• Pongal\n• Diwali\n", with a newline after the last item as well.
            String[] festivalNames = festivalText.split(",");

            for (String festivalName : festivalNames) {
                bulletList += "• " + festivalName.trim() + "\n";
            }

            festivalText = bulletList;
        }
        festival.body = festivalText;


        list.add(greatness);
        list.add(specialfeatures);


        list.add(thanksgiving);
        list.add(templespeciality);
        list.add(festival);

        return list;
    }


    // Strips leftover MS Word HTML markup from the text
    String replaceString(String greatness) {

        // A null input skips the replacement and is returned as null.
        if (greatness != "" && greatness != null) {
            String wordMarkup = "<!--[if gte mso 9]><xml> <w:LatentStyles DefLockedState=\"false\" LatentStyleCount=\"156\"> </w:LatentStyles></xml><![endif]--><!--[if !mso]><object classid=\"clsid:38481807-CA0E-42D2-BF39-B33AF135CC4D\" id=ieooui></object><style>st1\\:*{behavior:url(#ieooui) }</style><![endif]--><!--[if gte mso 10]><style> /* Style Definitions */ table.MsoNormalTable{mso-style-name:\"Table Normal\";mso-tstyle-rowband-size:0;mso-tstyle-colband-size:0;mso-style-noshow:yes;mso-style-parent:\"\";mso-padding-alt:0in 5.4pt 0in 5.4pt;mso-para-margin:0in;mso-para-margin-bottom:.0001pt;mso-pagination:widow-orphan;font1-size:10.0pt;font1-family:\"Times New Roman\";mso-ansi-language:#0400;mso-fareast-language:#0400;mso-bidi-language:#0400;}</style><![endif]-->";
            // Removes only exact copies of the whole block. Any difference in spacing or
            // attributes leaves the text unchanged.
            greatness = greatness.replace(wordMarkup, "");

        }

        return greatness;
    }


}
