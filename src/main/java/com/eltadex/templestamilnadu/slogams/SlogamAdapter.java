/*
 * RecyclerView adapter that lists AllSlogams groups. Each row shows the group title and a
 * 100-pixel thumbnail from the first entry in its list. Tapping a row whose list has more than one
 * entry stores that list in the static TamilNaduHelper.currentListOfSlogams and opens
 * SlogamChildActivity, which reads it back. A row with one entry opens ViewStoryActivity directly
 * with that entry's title, text and image. animateTo reconciles the list with a new one in three
 * passes so each change animates; setModels swaps in a copy and redraws everything.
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

import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.helper.TempleViewType;
import com.eltadex.templestamilnadu.model.AllSlogams;
import com.eltadex.templestamilnadu.stories.ViewStoryActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SlogamAdapter extends RecyclerView.Adapter<SlogamAdapter.SlogamAdapterHolder>
{
    /**
     * Held by reference, not copied, until setModels replaces it; removeItem, addItem and moveItem
     * change it in place.
     */
    ArrayList<AllSlogams> contents;
    boolean isTamil;

    TempleViewType templeViewType;

    Activity context;

    public static class SlogamAdapterHolder extends RecyclerView.ViewHolder
    {
        TextView Title;
        ImageView LogoImage;
        LinearLayout allMatchesRootLL;

        public SlogamAdapterHolder(View v)
        {
            super(v);
            this.Title =
                    (TextView) v.findViewById(R.id.view_name_text_view);
            this.LogoImage = (ImageView) v.findViewById(R.id.view_imageview);
            this.allMatchesRootLL = (LinearLayout) v.findViewById(R.id.allMatchesRootLL);
        }
    }

    public SlogamAdapter(Activity context, ArrayList<AllSlogams> contents,
                       TempleViewType templeViewType, boolean isTamil)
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

    /**
     * Returning the position gives every row its own view type, so RecyclerView does not share a
     * holder between positions.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    @Override
    public SlogamAdapter.SlogamAdapterHolder onCreateViewHolder(ViewGroup v,
                                                              int viewType)
    {
        View view = LayoutInflater.from(v.getContext())
                .inflate(R.layout.district_recyclerview_child, v, false);

        return new SlogamAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(SlogamAdapter.SlogamAdapterHolder holder,
                                 int position)
    {
		// The listener reads contents at click time, so it acts on whatever item sits at this
		// index then.
		final int currentPosition = position;

        holder.allMatchesRootLL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
				// Each group needs at least one entry: get(0) here and in the thumbnail load
				// throws on an empty list.
				if(contents.get(currentPosition).list_of_slogams.size()>1)
                {
                    new EltaDexHelper(context);

                    // The list reaches the child screen through this static field, not the intent;
                    // SlogamChildActivity finishes if it finds the field null.
                    TamilNaduHelper.currentListOfSlogams = contents.get(currentPosition).list_of_slogams;
                    final Intent activityIntent = new Intent(context, SlogamChildActivity.class);
                    // Becomes the child screen's toolbar title.
                    activityIntent.putExtra("title",contents.get(currentPosition).title);

                    context.startActivity(activityIntent);

                }
                else
                {
                    final Intent intent = new Intent(context, ViewStoryActivity.class);
                    // Same extras as SlogamChildAdapter sends: stories_header false, then title,
                    // body and image from the only entry.
                    intent.putExtra(context.getString(R.string.stories_header), false);
                    intent.putExtra(context.getString(R.string.storytitlestring), contents.get(currentPosition).list_of_slogams.get(0).slogan_title);
                    intent.putExtra(context.getString(R.string.storybodystring), contents.get(currentPosition).list_of_slogams.get(0).sloganvalue);
                    intent.putExtra(context.getString(R.string.storyimagestring), contents.get(currentPosition).list_of_slogams.get(0).image_url);
                    context.startActivity(intent);
                }
            }
        });

        holder.Title.setText(isTamil?this.contents.get(position).title :this.contents.get(position).title);
        // Picasso scales the image to exactly 100 by 100 pixels.
        int thumbnailSizePx = 100;

        Picasso.get().load(this.contents.get(position).list_of_slogams.get(0).image_url)
                .resize(thumbnailSizePx, thumbnailSizePx).into(holder.LogoImage);
    }

    /**
     * Removes the group from the backing list and reports the slot to RecyclerView so the removal
     * animates; returns the removed group.
     */
    public AllSlogams removeItem(int position)
    {
        final AllSlogams model = contents.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, AllSlogams model)
    {
        contents.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Remove then insert: toPosition applies to the shortened list. Example: [A,B,C] moving 0 to 2
     * removes A to give [B,C], then inserts at 2 to give [B,C,A].
     */
    public void moveItem(int fromPosition, int toPosition)
    {
        final AllSlogams model = contents.remove(fromPosition);
        contents.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void applyAndAnimateRemovals(ArrayList<AllSlogams> newModels)
    {
        // Walks backwards so a removal does not shift indexes still to be visited. contains uses
        // AllSlogams equality, which that class leaves as object identity, so only the same
        // instances count as kept.
        for (int i = contents.size() - 1; i >= 0; i--)
        {
            final AllSlogams model = contents.get(i);
            if (!newModels.contains(model))
            {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<AllSlogams> newModels)
    {
        // Inserts each missing model at its index in the new list. After the removals, contents
        // already holds at least i items by step i, so add(i) stays in range.
        for (int i = 0, count = newModels.size(); i < count; i++)
        {
            final AllSlogams model = newModels.get(i);
            if (!contents.contains(model))
            {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<AllSlogams> newModels)
    {
        // Goes from the last target slot to the first, moving each model found elsewhere to that
        // slot. A model absent from contents gives indexOf -1 and is skipped.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--)
        {
            final AllSlogams model = newModels.get(toPosition);
            final int fromPosition = contents.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition)
            {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Removals run first so the index each addition uses refers to a list already stripped of
     * dropped items; the moves then reposition the survivors.
     */
    public void animateTo(ArrayList<AllSlogams> models)
    {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    /**
     * Copies models, so later changes to the caller's list do not reach the adapter.
     * notifyDataSetChanged redraws every row without per-item animation.
     */
    public void setModels(ArrayList<AllSlogams> models)
    {
        this.contents = new ArrayList<AllSlogams>(models);
        notifyDataSetChanged();
    }

    public interface TemplesListChanged
    {
        public void OnNoTempleList();

        public void OnItHasTemplesList();
    }

}
