/*
 * Shows districts or gods as rows with a picture and a title, and opens ListOfTemplesActivity for
 * the row that is tapped. The two list fragments build an AllTempleViewModel list and pass it in
 * with a view type and a language flag. onBindViewHolder fills each row from the list at its
 * position. It also wires a click that sends the type plus the Tamil and English titles as Intent
 * extras, each keyed by a string resource.
 */
package com.eltadex.templestamilnadu.alltemples;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.godtemples.ListOfTemplesActivity;
import com.eltadex.templestamilnadu.helper.TempleViewType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AllTempleDistrictAdapter extends RecyclerView.Adapter<AllTempleDistrictAdapter.ViewTempleDistrictHolder> {
    ArrayList<AllTempleViewModel> contents;
    Activity context;
    TempleViewType templeViewType;
    boolean isTamil;

    /**
     * The list is assigned, not copied, and the language flag is fixed for the adapter's life, so
     * a language change needs a new adapter.
     */
    public AllTempleDistrictAdapter(Activity mainActivity, ArrayList<AllTempleViewModel> contents, TempleViewType templeViewType, boolean isTamil) {
        this.contents = contents;
        this.context = mainActivity;
        this.templeViewType = templeViewType;
        this.isTamil = isTamil;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public ViewTempleDistrictHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.district_recyclerview_child, parent, false);
        ViewTempleDistrictHolder viewTempleHolder = new ViewTempleDistrictHolder(rootView);
        return viewTempleHolder;
    }

    public static class ViewTempleDistrictHolder extends RecyclerView.ViewHolder {
        TextView Title;
        ImageView LogoImage;
        LinearLayout allMatchesRootLL;

        public ViewTempleDistrictHolder(View itemView) {
            super(itemView);
            Title = (TextView) itemView.findViewById(R.id.view_name_text_view);
            LogoImage = (ImageView) itemView.findViewById(R.id.view_imageview);
            allMatchesRootLL = (LinearLayout) itemView.findViewById(R.id.allMatchesRootLL);
        }
    }

    @Override
    public void onBindViewHolder(ViewTempleDistrictHolder holder, final int position) {
        // The click reads contents at the position captured when this row was bound.
        holder.allMatchesRootLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListOfTemplesActivity.class);

                // Only District and God add a type extra; any other value launches the activity
                // without one.
                switch (templeViewType)
                {
                    case District:
                        intent.putExtra(context.getString(R.string.temple_type_key), TempleViewType.District.toString());
                        break;
                    case God:
                        intent.putExtra(context.getString(R.string.temple_type_key), TempleViewType.God.toString());
                        break;
                }
                // Both titles are sent whatever isTamil is.
                intent.putExtra(context.getString(R.string.tamilnametypestring), contents.get(position).tamilTitle);
                intent.putExtra(context.getString(R.string.typestring), contents.get(position).englishtitle);
                context.startActivity(intent);
            }
        });
        holder.Title.setText(isTamil?contents.get(position).tamilTitle:contents.get(position).englishtitle);
        // image is a drawable resource id set by the fragment; Picasso scales it to 100 by 100
        // pixels before placing it in the row's ImageView.
        Picasso.get().load(contents.get(position).image).resize(100, 100).into(holder.LogoImage);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is only recycled
        // for the same position; onCreateViewHolder ignores viewType and inflates one layout for
        // all rows.
        return position;
    }
}
