/*
 * RecyclerView adapter for the entries of one slogam group. Each row shows slogan_title and a
 * 100-pixel thumbnail of image_url. A tap opens ViewStoryActivity with the entry's title, its
 * sloganvalue as the body, and its image, under string-resource keys, with stories_header false.
 * These are the same extras SlogamAdapter sends for a single-entry group, so both paths open the
 * same screen in the same form.
 */
package com.eltadex.templestamilnadu.slogams;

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
import com.eltadex.templestamilnadu.helper.TempleViewType;
import com.eltadex.templestamilnadu.model.Slogams;
import com.eltadex.templestamilnadu.stories.ViewStoryActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SlogamChildAdapter extends RecyclerView.Adapter<SlogamChildAdapter.SlogamChildAdapterHolder>
{
    /**
     * Held by reference; SlogamChildActivity passes a copy made for this adapter.
     */
    ArrayList<Slogams> contents;
    boolean isTamil;

    TempleViewType templeViewType;

    Activity context;

    public static class SlogamChildAdapterHolder extends RecyclerView.ViewHolder
    {
        TextView Title;
        ImageView LogoImage;
        LinearLayout allMatchesRootLL;

        public SlogamChildAdapterHolder(View v)
        {
            super(v);
            this.Title = (TextView) v.findViewById(R.id.view_name_text_view);
            this.LogoImage = (ImageView) v.findViewById(R.id.view_imageview);
            this.allMatchesRootLL = (LinearLayout) v.findViewById(R.id.allMatchesRootLL);
        }
    }

    public SlogamChildAdapter(Activity context, ArrayList<Slogams> contents, TempleViewType templeViewType, boolean isTamil)
    {
        this.contents = contents;
        this.context = context;
        this.templeViewType = templeViewType;
        this.isTamil = isTamil;
    }

    @Override
    public int getItemCount()
    {
        return this.contents.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Position as view type gives every row a distinct type, so holders are not shared between
        // rows.
        return position;
    }

    @Override
    public SlogamChildAdapter.SlogamChildAdapterHolder onCreateViewHolder(ViewGroup v, int viewType)
    {
        // The row layout must contain view_name_text_view, view_imageview and allMatchesRootLL. If
        // any is missing, the holder field stays null and binding fails on it.
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.district_recyclerview_child, v, false);

        return new SlogamChildAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(SlogamChildAdapter.SlogamChildAdapterHolder holder, int position)
    {
		// Final copy for the listener, which reads contents at click time, not bind time.
		final int currentPosition = position;

        holder.allMatchesRootLL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                final Intent intent = new Intent(context, ViewStoryActivity.class);
                // Passing false for stories_header matches the single-entry path in SlogamAdapter.
                intent.putExtra(context.getString(R.string.stories_header), false);
                intent.putExtra(context.getString(R.string.storytitlestring), contents.get(currentPosition).slogan_title);
                intent.putExtra(context.getString(R.string.storybodystring), contents.get(currentPosition).sloganvalue);
                intent.putExtra(context.getString(R.string.storyimagestring), contents.get(currentPosition).image_url);
                context.startActivity(intent);

            }
        });

        holder.Title.setText(isTamil ? this.contents.get(position).slogan_title : this.contents.get(position).slogan_title);
        int thumbnailSizePx = 100;

        // Picasso loads the image asynchronously into the holder's ImageView, scaled to exactly
        // 100 by 100 pixels.
        Picasso.get().load(this.contents.get(position).image_url).resize(thumbnailSizePx, thumbnailSizePx)
                .into(holder.LogoImage);
    }

}
