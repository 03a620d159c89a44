/*
 * Builds the district list screen. onAttach stores the host activity, onViewCreated creates the
 * two helpers from it, and initUI fills a RecyclerView through AllTempleDistrictAdapter in
 * District mode. getViewModel walks two enum-derived district name arrays by index. It gives each
 * entry a drawable chosen by matching its Tamil-array text and pairs it with the English text at
 * the same index. The language flag from TamilNaduHelper decides which title each row shows, and a
 * tap opens the temple list for that district.
 */
package com.eltadex.templestamilnadu.alltemples;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.DistricsTamil;
import com.eltadex.templestamilnadu.helper.DistrictsEnglish;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.helper.TempleViewType;
import com.eltadex.templestamilnadu.materialviewpager.header.MaterialViewPagerHeaderDecorator;

import java.util.ArrayList;

public class AllTempleDistrictFragment extends Fragment {
    /**
     * Set in onAttach; the helpers, layout manager and adapter are all built from it, so nothing
     * that uses it may run before attach.
     */
    Activity currentActivity;
    TamilNaduHelper tamilNaduHelper;
    EltaDexHelper eltaDexHelper;
    /**
     * The arguments are an empty Bundle; nothing in this class reads them.
     */
    public static AllTempleDistrictFragment newInstance() {
        AllTempleDistrictFragment fragment = new AllTempleDistrictFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain a RecyclerView with id recyclerView, which initUI looks up in
        // this view.
        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The helpers must be built before initUI, because getViewModel calls eltaDexHelper and
        // the adapter takes tamilNaduHelper.isTamil(); swapping these lines would throw a
        // NullPointerException.
        eltaDexHelper = new EltaDexHelper(currentActivity);
        tamilNaduHelper = new TamilNaduHelper(currentActivity);
        initUI(view);
    }

    void initUI(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // getViewModel runs once here, so the row list is fixed when the adapter is built;
        // District mode makes each tap send the District type extra.
        AllTempleDistrictAdapter adapter = new AllTempleDistrictAdapter(currentActivity, getViewModel(), TempleViewType.District, tamilNaduHelper.isTamil());
        // The default LinearLayoutManager orientation is vertical, giving one district per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        // initUI runs once per created view, so each RecyclerView gets this decoration exactly
        // once.
        recyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        // For an activity host, super.onAttach(Context) also calls the Activity overload, which
        // stores the same object; the cast throws ClassCastException if the host context is not an
        // Activity.
        super.onAttach(context);
        currentActivity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both overloads write the same field, so whichever runs last leaves the same activity in
        // it.
        currentActivity = activity;
    }

    public ArrayList<AllTempleViewModel> getViewModel(){
        // The two arrays are treated as parallel: index i of each becomes the Tamil and English
        // titles of row i, so their orders must line up.
        String[] districtsTamil = eltaDexHelper.enumToStringArray(DistricsTamil.class);
        String[] districtsInEnglish = eltaDexHelper.enumToStringArray(DistrictsEnglish.class);
        ArrayList<AllTempleViewModel> allTempleViewModels = new ArrayList<AllTempleViewModel>();
        // Only the Tamil array bounds the loop; with 32 Tamil entries and 31 English ones, index
        // 31 would throw ArrayIndexOutOfBoundsException at the englishtitle line, while extra
        // English entries are ignored.
        for (int districtCount = 0; districtCount < districtsTamil.length;districtCount++){
            // A new model is made for each entry; its image stays at the int default of 0 unless a
            // branch below matches.
            AllTempleViewModel districtViewModel = new AllTempleViewModel();
            // Each of the 32 branches accepts the entry if it equals either the English or the
            // Tamil enum constant's text, so the chain matches whichever spelling the array holds,
            // and the first match wins. equals is exact and case-sensitive, so a differently
            // spelled entry falls through every branch. For example, an entry equal to
            // DistricsTamil.சென்னை's text fails the Ariyalur test and gets R.drawable.chennai.
            if(districtsTamil[districtCount].equals(DistrictsEnglish.Ariyalur.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.அரியலூர்.toString())){
                districtViewModel.image = R.drawable.ariyalur;
            }else if(districtsTamil[districtCount].equals(DistrictsEnglish.Chennai.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.சென்னை.toString())){
                districtViewModel.image = R.drawable.chennai;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Coimbatore.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.கோயம்புத்தூர்.toString())){
                districtViewModel.image = R.drawable.coimbatore;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Cuddalore.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.கடலூர்.toString())){
                districtViewModel.image = R.drawable.cuddalore;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Dharmapuri.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.தர்மபுரி.toString())){
                districtViewModel.image = R.drawable.dharmapuri;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Dindigul.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.திண்டுக்கல்.toString())){
                districtViewModel.image = R.drawable.dindukal;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Erode.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.ஈரோடு.toString())){
                districtViewModel.image = R.drawable.erode;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Kanchipuram.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.காஞ்சிபுரம்.toString())){
                districtViewModel.image = R.drawable.kanchipuram;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Kanyakumari.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.கன்னியாகுமரி.toString())){
                districtViewModel.image = R.drawable.kanyakumari;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Karur.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.கரூர்.toString())){
                districtViewModel.image = R.drawable.karurs;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Krishnagiri.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.கிருஷ்ணகிரி.toString())){
                districtViewModel.image = R.drawable.krishnagiri;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Madurai.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.மதுரை.toString())){
                districtViewModel.image = R.drawable.madurais;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Nagapattinam.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.நாகப்பட்டினம்.toString())){
                districtViewModel.image = R.drawable.nagapattinam;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Namakkal.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.நாமக்கல்.toString())){
                districtViewModel.image = R.drawable.namakkals;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Nilgiris.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.நீலகிரி.toString())){
                districtViewModel.image = R.drawable.nilgiris;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Perambalur.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.பெரம்பலூர்.toString())){
                districtViewModel.image = R.drawable.perambalur;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Pudukkottai.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.புதுக்கோட்டை.toString())){
                districtViewModel.image = R.drawable.pudukottai;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Ramanathapuram.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.ராமநாதபுரம்.toString())){
                districtViewModel.image = R.drawable.ramanathapuram;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Salem.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.சேலம்.toString())){
                districtViewModel.image = R.drawable.salems;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Sivaganga.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.சிவகங்கை.toString())){
                districtViewModel.image = R.drawable.sivagangais;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Thanjavur.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.தஞ்சாவூர்.toString())){
                districtViewModel.image = R.drawable.thanjavur;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Theni.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.தேனி.toString())){
                districtViewModel.image = R.drawable.thenis;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Thiruchirapalli.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.திருச்சி.toString())){
                districtViewModel.image = R.drawable.trichy;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Thoothukudi.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.தூத்துக்குடி.toString())){
                districtViewModel.image = R.drawable.thoothukudis;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Tirunelveli.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.திருநெல்வேலி.toString())){
                districtViewModel.image = R.drawable.tirupurs;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Tiruppur.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.திருப்பூர்.toString())){
                districtViewModel.image = R.drawable.tirupurs;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Tiruvallur.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.திருவள்ளூர்.toString())){
                districtViewModel.image = R.drawable.tiruvallur;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Tiruvannamalai.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.திருவண்ணாமலை.toString())){
                districtViewModel.image = R.drawable.thiruvannamalais;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Tiruvarur.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.திருவாரூர்.toString())){
                districtViewModel.image = R.drawable.thiruvarur;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Vellore.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.வேலூர்.toString())){
                districtViewModel.image = R.drawable.vellore;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Viluppuram.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.விழுப்புரம்.toString())){
                districtViewModel.image = R.drawable.vilupurams;
            }
            else if(districtsTamil[districtCount].equals(DistrictsEnglish.Virudhunagar.toString()) ||
                    districtsTamil[districtCount].equals(DistricsTamil.விருதுநகர்.toString())){
                districtViewModel.image = R.drawable.viruthunagars;
            }
            // Titles are set after the chain, so every entry gets them whether or not an image
            // matched; an unmatched entry still joins the list with image 0.
            districtViewModel.englishtitle = districtsInEnglish[districtCount];
            districtViewModel.tamilTitle = districtsTamil[districtCount];
            // Rows are added in array order, which is the order the adapter shows them.
            allTempleViewModels.add(districtViewModel);
        }
        // A fresh list is built on every call, so callers share nothing with earlier results.
        return allTempleViewModels;
    }


}
