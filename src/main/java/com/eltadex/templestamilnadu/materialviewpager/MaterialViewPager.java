/*
 * Builds its whole view tree in the constructor, so no layout resource is needed. The activity
 * reaches the toolbar, pager and tab strip through the getters to attach its adapter, tabs and
 * back action. The header's colour and image change only in applyHeaderDesign, which runs on every
 * page selection, and once when the listener is set if the pager already has an adapter. Header
 * images load asynchronously through Picasso into the single shared ImageView.
 */
package com.eltadex.templestamilnadu.materialviewpager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.eltadex.templestamilnadu.materialviewpager.header.HeaderDesign;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

/**
 * A pager screen built in code, top to bottom: a coloured header holding the toolbar with its back
 * arrow, an image and the tab strip, then the ViewPager below it. On each page change the listener
 * gives the header's colour and image; a page with no design keeps the current one.
 */
public class MaterialViewPager extends LinearLayout {

    public interface Listener {
        /**
         * Receives the selected page index on every page change; returning null leaves the header
         * as it is.
         */
        HeaderDesign getHeaderDesign(int page);
    }

    /** Tabs filled from the pager adapter's page titles. */
    public static class TabStrip extends TabLayout {
        public TabStrip(Context context) {
            super(context);
        }

        public void setViewPager(ViewPager viewPager) {
            // Tab titles come from the adapter's getPageTitle. setupWithViewPager also follows
            // later adapter changes, so calling this before the adapter is set still fills the
            // tabs once one arrives.
            setupWithViewPager(viewPager);
        }
    }

    private static final int HEADER_IMAGE_HEIGHT_DP = 160;

    private final LinearLayout header;
    private final Toolbar toolbar;
    private final ImageView headerImage;
    private final TabStrip tabStrip;
    private final ViewPager viewPager;
    private Listener listener;

    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the header sits above the pager rather than overlapping it.
        setOrientation(VERTICAL);

        header = new LinearLayout(context);
        header.setOrientation(VERTICAL);

        toolbar = new Toolbar(context);
        toolbar.setTitleTextColor(Color.WHITE);
        // The back arrow, white like the title; the activity sets what a tap on it does.
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // setNavigationIcon has just set the icon, so getNavigationIcon is not null here.
        toolbar.getNavigationIcon().setTint(Color.WHITE);
        // Gives screen readers a label for the arrow.
        toolbar.setNavigationContentDescription(androidx.appcompat.R.string.abc_action_bar_up_description);
        header.addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Converts dp to pixels by multiplying by the density and truncating; for example, 160 dp
        // at density 1.5 gives 240 px.
        int imageHeight = (int) (HEADER_IMAGE_HEIGHT_DP * getResources().getDisplayMetrics().density);
        header.addView(headerImage, new LayoutParams(LayoutParams.MATCH_PARENT, imageHeight));

        tabStrip = new TabStrip(context);
        // Transparent, so the header's background colour shows behind the tabs.
        tabStrip.setBackgroundColor(Color.TRANSPARENT);
        // Unselected tab titles are light grey and the selected one is white.
        tabStrip.setTabTextColors(Color.LTGRAY, Color.WHITE);
        tabStrip.setSelectedTabIndicatorColor(Color.WHITE);
        header.addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The fragment adapter finds its pages' container by this id.
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // onPageSelected does not fire for the page shown first, so that page's design
                // comes from setMaterialViewPagerListener instead.
                applyHeaderDesign(position);
            }
        });
        // Height 0 with weight 1 lets the pager fill all the height left below the header.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TabStrip getPagerTitleStrip() {
        return tabStrip;
    }

    /**
     * Once the pager has its adapter, the current page's design is applied at once.
     */
    public void setMaterialViewPagerListener(Listener listener) {
        this.listener = listener;
        // With no adapter there is no page to describe yet, so nothing is applied now; later
        // designs arrive through onPageSelected.
        if (viewPager.getAdapter() != null) {
            applyHeaderDesign(viewPager.getCurrentItem());
        }
    }

    private void applyHeaderDesign(int page) {
        if (listener == null) {
            return;
        }
        HeaderDesign design = listener.getHeaderDesign(page);
        if (design == null) {
            return;
        }
        // getColorRes must name a colour resource; ContextCompat.getColor throws for an id that is
        // not one.
        header.setBackgroundColor(ContextCompat.getColor(getContext(), design.getColorRes()));
        // A null or empty URL keeps the previous image. Picasso cancels a pending load into the
        // same ImageView, so after a fast swipe the last selected page's image wins.
        if (!TextUtils.isEmpty(design.getImageUrl())) {
            Picasso.get().load(design.getImageUrl()).into(headerImage);
        }
    }
}
