/*
 * Feeds the landing page slider. Each page shows one temple's image, loaded with Picasso, and its
 * title, and tapping the page opens VirtualTourActivity with that temple's id. Pages are inflated
 * when the pager asks for them and removed when it discards them. No adapter state is saved or
 * restored.
 */
package com.eltadex.templestamilnadu.home;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.model.VirtualTourTempleV2;
import com.eltadex.templestamilnadu.virtualtour.VirtualTourActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TemplesViewPagerAdapter extends PagerAdapter {

    private ArrayList<VirtualTourTempleV2> items;
    private LayoutInflater inflater;
    private Context context;
    TamilNaduHelper tamilNaduHelper;

    public TemplesViewPagerAdapter(Context context, ArrayList<VirtualTourTempleV2> items, TamilNaduHelper tamilNaduHelper) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.tamilNaduHelper = tamilNaduHelper;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // Removes the page view returned by instantiateItem, since that view is also the page's
        // key object.
        view.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.landing_page_child, view, false);
        ImageView child_temple_image = (ImageView) imageLayout.findViewById(R.id.image);
        TextView child_temple_title = imageLayout.findViewById(R.id.temple_name);
        // Picasso loads the image asynchronously, so the page is added before the picture arrives.
        Picasso.get().load(items.get(position).image).into(child_temple_image);
        tamilNaduHelper.isTamil();
        child_temple_title.setText(items.get(position).title);

        view.addView(imageLayout, 0);
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent TempleIntent = new Intent(context, VirtualTourActivity.class);
                // position is captured for each page, so a tap sends the id of the temple shown on
                // that page under the "templeId" key.
                TempleIntent.putExtra("templeId", items.get(position).id);
                context.startActivity(TempleIntent);
            }
        });
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself as the key object.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returns null, so nothing is saved, and restoreState is empty. The pager keeps no adapter
     * state across recreation.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
