/*
 * Builds the gods list screen the same way as the district list. onAttach stores the host
 * activity, onViewCreated creates the helpers, and initUI shows the rows through
 * AllTempleDistrictAdapter in God mode. getViewModel pairs the Tamil and English god name arrays
 * by index. It picks each entry's drawable by matching the Tamil-array text against ten pairs of
 * enum constants.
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
import com.eltadex.templestamilnadu.helper.GodsEnglish;
import com.eltadex.templestamilnadu.helper.GodsTamil;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.helper.TempleViewType;
import com.eltadex.templestamilnadu.materialviewpager.header.MaterialViewPagerHeaderDecorator;

import java.util.ArrayList;

public class AllTemplesGodsFragment extends Fragment {
    /**
     * Set in onAttach; the helpers and the adapter are built from it, so it must be set before
     * onViewCreated runs.
     */
    Activity currentActivity;
    TamilNaduHelper tamilNaduHelper;
    EltaDexHelper eltaDexHelper;
    /**
     * The argument Bundle is empty and never read here.
     */
    public static AllTemplesGodsFragment newInstance() {
        AllTemplesGodsFragment fragment = new AllTemplesGodsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Creating the helpers must come before initUI, because getViewModel calls eltaDexHelper
        // and initUI reads tamilNaduHelper.isTamil().
        eltaDexHelper = new EltaDexHelper(currentActivity);
        tamilNaduHelper = new TamilNaduHelper(currentActivity);
        initUI(view);
    }

    void initUI(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // God mode makes a tapped row send TempleViewType.God as its type extra along with both
        // titles; the row list is computed once here.
        AllTempleDistrictAdapter adapter = new AllTempleDistrictAdapter(currentActivity, getViewModel(), TempleViewType.God, tamilNaduHelper.isTamil());
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        recyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        // For an activity host, super.onAttach(Context) also reaches the Activity overload, which
        // stores the same object; a non-Activity context fails the cast.
        super.onAttach(context);
        currentActivity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        currentActivity = activity;
    }

    public ArrayList<AllTempleViewModel> getViewModel(){
        // Both enum-derived arrays are read as parallel lists, with index i of each giving row i's
        // Tamil and English titles.
        String[] godsTamil = eltaDexHelper.enumToStringArray(GodsTamil.class);
        String[] godEnglish = eltaDexHelper.enumToStringArray(GodsEnglish.class);
        ArrayList<AllTempleViewModel> allTempleViewModels = new ArrayList<AllTempleViewModel>();
        // The Tamil array length bounds the loop, so the English array must be at least as long;
        // with 10 Tamil names and 9 English ones, index 9 would throw
        // ArrayIndexOutOfBoundsException.
        for (int godCount = 0; godCount < godsTamil.length;godCount++){
            AllTempleViewModel allTempleViewModel = new AllTempleViewModel();
            // Each branch accepts the exact text of either the English or the Tamil constant, and
            // the first match wins. For example, an entry equal to GodsTamil.முருகன்'s text passes
            // the Murugan test and gets R.drawable.murugan_final. An entry matching none of the
            // ten branches keeps image 0.
            if(godsTamil[godCount].equals(GodsEnglish.Amman.toString()) ||
                    godsTamil[godCount].equals(GodsTamil.அம்மன்.toString())){
                allTempleViewModel.image = R.drawable.amman_final;
            }else if(godsTamil[godCount].equals(GodsEnglish.Anjaneyar.toString()) ||
                    godsTamil[godCount].equals(GodsTamil.ஆஞ்சநேயர்.toString())){
                allTempleViewModel.image = R.drawable.hanuman_final;
            }
            else if(godsTamil[godCount].equals(GodsEnglish.Navakragam.toString()) ||
                    godsTamil[godCount].equals(GodsTamil.நவக்கிரகம்.toString())){
                allTempleViewModel.image = R.drawable.navakragam;
            }
            else if(godsTamil[godCount].equals(GodsEnglish.Aiyapan.toString()) ||
                    godsTamil[godCount].equals(GodsTamil.ஐயப்பன்.toString())){
                allTempleViewModel.image = R.drawable.aiyapan;
            }
            else if(godsTamil[godCount].equals(GodsEnglish.Sivan.toString()) ||
                    godsTamil[godCount].equals(GodsTamil.சிவன்.toString())){
                allTempleViewModel.image = R.drawable.sivan_final;
            }
            else if(godsTamil[godCount].equals(GodsEnglish.Murugan.toString()) ||
                    godsTamil[godCount].equals(GodsTamil.முருகன்.toString())){
                allTempleViewModel.image = R.drawable.murugan_final;
            }
            else if(godsTamil[godCount].equals(GodsEnglish.Vinayagar.toString()) ||
                    godsTamil[godCount].equals(GodsTamil.விநாயகர்.toString())){
                allTempleViewModel.image = R.drawable.vinayagar_final;
            }
            else if(godsTamil[godCount].equals(GodsEnglish.Vishnu.toString()) ||
                    godsTamil[godCount].equals(GodsTamil.விஷ்ணு.toString())){
                allTempleViewModel.image = R.drawable.vishnufinal;
            }
            else if(godsTamil[godCount].equals(GodsEnglish.Other.toString()) ||
                    godsTamil[godCount].equals(GodsTamil.பிறகோயில்கள்.toString())){
                allTempleViewModel.image = R.drawable.othertemples;
            }
            else if(godsTamil[godCount].equals(GodsEnglish.Privatetemples.toString()) ||
                    godsTamil[godCount].equals(GodsTamil.தனியார்கோயில்கள்.toString())){
                allTempleViewModel.image = R.drawable.private_images;
            }
            // Titles are assigned to every entry, matched or not, and rows keep the array order.
            allTempleViewModel.tamilTitle = godsTamil[godCount];
            allTempleViewModel.englishtitle = godEnglish[godCount];
            allTempleViewModels.add(allTempleViewModel);
        }
        return allTempleViewModels;
    }
}
