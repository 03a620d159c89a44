/*
 * Shows a dialog that lists a temple's inner areas and reports which one the user tapped.
 * newInstance stores the temple, onAttach records the host activity, and onCreateView casts that
 * host to the click listener before initUI builds the title and the list. onStart sizes the dialog
 * window each time it becomes visible. A tapped row dismisses the dialog and passes the row
 * position to the host through OtherViewClicked. The host must implement OtherViewClicked, and it
 * must be a VirtualTourActivity whenever no temple was stored, or a ClassCastException follows.
 */
package com.eltadex.templestamilnadu.virtualtour;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.helper.TamilNaduTemples;
import com.eltadex.templestamilnadu.model.VirtualTourTempleV2;

public class VirtualTourOtherViewFragment extends DialogFragment {
    RecyclerView recyclerview_virtual_tour_other;
    VirtualTourOtherViewAdapter virtualTourOtherViewAdapter;
    static VirtualTourTempleV2 _virtualTourTemple;
    EltaDexHelper eltaDexHelper;
    TamilNaduHelper tamilNaduHelper;
    Activity currentActivity;
    /**
     * The host activity itself, cast in onCreateView; it receives the tapped position.
     */
    OtherViewClicked onViewClicked;
    public VirtualTourOtherViewFragment() {
    }

    public static VirtualTourOtherViewFragment newInstance(VirtualTourTempleV2 virtualTourTemple) {
        VirtualTourOtherViewFragment f = new VirtualTourOtherViewFragment();
        // The temple is kept in a static field, so every instance shows the temple from the latest
        // newInstance call. A new process has lost it, and onCreateView then takes the host's.
        _virtualTourTemple = virtualTourTemple;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.virtual_tour_other_master, container, false);
        tamilNaduHelper = new TamilNaduHelper(currentActivity);

        // The cast fails with a ClassCastException if the host does not implement
        // OtherViewClicked.
        onViewClicked=(OtherViewClicked) currentActivity;
        // The system restores the dialog in a new process without newInstance.
        if (_virtualTourTemple == null)
            _virtualTourTemple = ((VirtualTourActivity) currentActivity).currentVirtualTempl;

        initUI(v);
        try {
            TamilNaduTemples application = (TamilNaduTemples) getActivity()
                    .getApplication();
        } catch (Exception e) {
            Log.e("GoogleAnalytics", e.getMessage());
        }
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // currentActivity must be set before onCreateView, which uses it for the helper, the
        // listener cast and the layout manager.
        currentActivity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        currentActivity = activity;
    }


    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.copyFrom(getDialog().getWindow().getAttributes());
        // Converts 300 dp to pixels for the current screen, so the dialog keeps the same physical
        // width; at density 2.0 this gives 600 px.
        int dialogWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 300,
                getResources().getDisplayMetrics());
        layoutParams.width = dialogWidth;
        // FILL_PARENT equals MATCH_PARENT, so the dialog spans the full window height while the
        // width stays fixed.
        layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;

        // onStart runs every time the dialog becomes visible, so the size and status bar colour
        // are applied again after each return to the foreground.
        getDialog().show();
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.statusBar));
    }

    void initUI(View v) {
        TextView textViewDialog = (TextView) v.findViewById(R.id.textViewDialog);
        // The header language follows the helper's Tamil setting; any other setting falls back to
        // the English string.
        int titleID = tamilNaduHelper.isTamil() ? R.string.target_other_view_header_tamil : R.string.target_other_view_header_english;
        // The count in brackets is the number of inner areas, so a temple with 5 areas gives the
        // header followed by " (5)".
        textViewDialog.setText(getString(titleID)+ " (" +_virtualTourTemple.inner_areas.size() + ")");
        textViewDialog.setTextColor(Color.WHITE);

        LinearLayout closeWindowLL = (LinearLayout)
                v.findViewById(R.id.closeWindowLL);

        closeWindowLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way dismisses the dialog without reporting any position to the
                // host.
                getDialog().dismiss();
            }
        });

        recyclerview_virtual_tour_other = (RecyclerView) v.findViewById(R.id.recyclerview_virtual_tour_other);
        // A LinearLayoutManager with no orientation argument lays the rows out vertically.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(currentActivity);
        recyclerview_virtual_tour_other.setLayoutManager(mLayoutManager);
        loadListView();
    }

    void loadListView() {
        virtualTourOtherViewAdapter =
                new VirtualTourOtherViewAdapter(currentActivity, _virtualTourTemple.inner_areas,
                        new VirtualTourOtherViewAdapter.ViewClicked() {
                            @Override
                            public void OnViewClicked(int position) {
                                // The dialog is dismissed first, and then the host receives the
                                // position of the tapped row.
                                getDialog().dismiss();
                                onViewClicked.positionClicked(position);
                            }
                        });
        recyclerview_virtual_tour_other.setAdapter(virtualTourOtherViewAdapter);
    }
    /**
     * Implemented by the host activity; positionClicked receives the position of the tapped row.
     */
    public interface OtherViewClicked{
        public void positionClicked(int position);
    }
}
