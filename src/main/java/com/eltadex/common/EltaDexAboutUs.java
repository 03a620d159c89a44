/*
 * Fragment that shows an about screen. newInstance stores the logo and background resource ids in
 * static fields, and onAttach keeps the host activity. onCreateView inflates the layout and calls
 * initUI, which fills the headers, developer name and company name in Tamil or English according
 * to EltaDexCredManager. It also sets the logo, background, version name and app name. Because the
 * two ids are static, every instance shows whichever values the latest newInstance call set, so
 * newInstance must run before the view is created.
 */
package com.eltadex.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eltadex.common.customview.EltaDexTextView;

public class EltaDexAboutUs extends Fragment {
    EltaDexTextView appNameTextView;
    View rootView;
    /**
     * Static, so these are shared by all instances of the fragment and are overwritten by each
     * newInstance call.
     */
    static int logoImage, backgroundColor;
    EltaDexHelper eltaDexHelper;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    Activity currentActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        // The cast assumes the host context is an Activity; any other context would throw
        // ClassCastException here.
        currentActivity = (Activity) context;
        super.onAttach(context);
    }

    public static EltaDexAboutUs newInstance(int currentAppLogoImage, int currentBackgroundColorId) {
        EltaDexAboutUs f = new EltaDexAboutUs();
        Bundle args = new Bundle();
        // The arguments bundle is left empty; the logo and background are held only in the static
        // fields below, not in the arguments.
        f.setArguments(args);
        logoImage = currentAppLogoImage;
        backgroundColor = currentBackgroundColorId;
        return f;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aboutus, container, false);
        eltaDexHelper = new EltaDexHelper(getActivity());
        initUI();
        return rootView;
    }

    void initUI() {
        // Any exception while filling the views is caught without action, so views set before it
        // keep their new values and the rest keep their layout defaults.
        try{
        TextView company_header = rootView.findViewById(R.id.company_header);
        TextView developer_header = rootView.findViewById(R.id.developer_header);
        EltaDexCredManager eltaDexCredManager = new EltaDexCredManager(currentActivity);
        // Each text is picked separately from isTamilLanguge: the Tamil string resource when it
        // returns true, the English one otherwise.
        company_header.setText(getString(eltaDexCredManager.isTamilLanguge() ? R.string.company_tamil : R.string.company_english));
        developer_header.setText(getString(eltaDexCredManager.isTamilLanguge() ? R.string.developer_tamil : R.string.developer_english));
        TextView versionNumberTextView = rootView.findViewById(R.id.versionNumberTextView);
        TextView developerNameTextView = rootView.findViewById(R.id.developerNameTextView);
        TextView companyNameTextView = rootView.findViewById((R.id.companyNameTextView));
        TextView appNameTextView = rootView.findViewById(R.id.appNameTextView);
        ImageView currentLogoImage = rootView.findViewById(R.id.appLogo);
        LinearLayout currentlayout = rootView.findViewById(R.id.aboutUsRoot);
        currentLogoImage.setImageResource(logoImage);
        // The background colour value is applied as a background resource id, so it must name a
        // resource such as a colour or drawable.
        currentlayout.setBackgroundResource(backgroundColor);
        versionNumberTextView.setText(eltaDexHelper.getVersionName());
        developerNameTextView.setText(getString(eltaDexCredManager.isTamilLanguge() ? R.string.developer_name_tamil : R.string.developer_name_english));
        companyNameTextView.setText(getString(eltaDexCredManager.isTamilLanguge() ? R.string.company_name_tamil : R.string.company_name_english));
        appNameTextView.setText(eltaDexHelper.getAppName(currentActivity));
        }catch(Exception exp){
        }
    }
}
