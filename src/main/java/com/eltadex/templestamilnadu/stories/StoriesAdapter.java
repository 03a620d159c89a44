/*
 * Shows a list of stories as rows with a title and a 100 by 100 thumbnail, and a tap opens
 * ViewStoryActivity with that story's title, body and image URL as intent extras. The adapter
 * edits its list in place through removeItem, addItem and moveItem. Each of these sends the
 * matching RecyclerView notification so row animations stay in step with the data. animateTo
 * chains removals, then additions, then moves to turn the current list into a new one. setModels
 * instead swaps in a copy and redraws everything at once.
 */
package com.eltadex.templestamilnadu.stories;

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
import com.eltadex.templestamilnadu.model.Stories;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;


public class StoriesAdapter extends RecyclerView.Adapter<StoriesAdapter.StoriesAdapterHolder> {

    /**
     * The constructor keeps the caller's list itself, so item edits here change that list as well
     * until setModels replaces it with a copy.
     */
    ArrayList<Stories> contents;
    Activity context;
    TempleViewType templeViewType;
    boolean isTamil;
    public StoriesAdapter(Activity context, ArrayList<Stories> contentsList, TempleViewType templeViewType,
                          boolean isTamil){
        this.contents = contentsList;
        this.context = context;
        this.templeViewType = templeViewType;
        this.isTamil = isTamil;

    }

    public interface TemplesListChanged {
        public void OnItHasTemplesList();
        public void OnNoTempleList();

    }


    @Override
    public int getItemCount() {
        return contents.size();
    }



    @Override
    public StoriesAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.district_recyclerview_child, parent, false);
        return new StoriesAdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(StoriesAdapterHolder holder, final int position) {
        holder.allMatchesRootLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent viewStoryIntent = new Intent(context, ViewStoryActivity.class);

                // This flag is always true here, so ViewStoryActivity uses the stories title and
                // share header rather than the slogams ones.
                viewStoryIntent.putExtra(context.getString(R.string.stories_header), true);
                viewStoryIntent.putExtra(context.getString(R.string.storytitlestring), contents.get(position).StoryTitle);
                viewStoryIntent.putExtra(context.getString(R.string.storybodystring), contents.get(position).Story);
                viewStoryIntent.putExtra(context.getString(R.string.storyimagestring), contents.get(position).ImageUrl);


                context.startActivity(viewStoryIntent);
            }
        });
        holder.Title.setText(contents.get(position).StoryTitle);
        // Picasso loads the image asynchronously and scales it to 100 by 100 pixels before placing
        // it in the row's image view.
        Picasso.get().load(contents.get(position).ImageUrl).resize(100, 100).into(holder.LogoImage);
    }

    public Stories removeItem(int position) {
        final Stories model = contents.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, Stories model) {
        contents.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final Stories model = contents.remove(fromPosition);
        contents.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }
    /**
     * Walks backwards so that removing index i leaves the indices still to visit, all below i,
     * unchanged; membership is decided by Stories.equals.
     */
    private void applyAndAnimateRemovals(ArrayList<Stories> newModels) {
        for (int i = contents.size() - 1; i >= 0; i--) {
            final Stories model = contents.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }
    /**
     * Every new model before index i is already in contents by this point, so contents has at
     * least i items and add(i) stays in range; this holds only while the new list has no
     * duplicates, since a skipped duplicate leaves contents one item short.
     */
    private void applyAndAnimateAdditions(ArrayList<Stories> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Stories model = newModels.get(i);
            if (!contents.contains(model)) {
                addItem(i, model);
            }
        }
    }

    /**
     * Settles positions from the end of the new list down to 0, moving each model found at the
     * wrong index to toPosition; models already in place are left alone.
     */
    private void applyAndAnimateMovedItems(ArrayList<Stories> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Stories model = newModels.get(toPosition);
            final int fromPosition = contents.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }
    /**
     * Example: contents [A,B,C] and models [C,A,D]. Removals drop B, giving [A,C]. Additions
     * insert D at 2, giving [A,C,D]. Moves shift A from 0 to 1, giving [C,A,D]. The order matters
     * because additions index into the new list and moves expect every model to be present
     * already.
     */
    public void animateTo(ArrayList<Stories> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    /**
     * Copies the given list so later item edits leave the caller's list untouched, then redraws
     * all rows without per-item animation.
     */
    public void setModels(ArrayList<Stories> models){
        this.contents = new ArrayList<>(models);
        notifyDataSetChanged();
    }


    public static class StoriesAdapterHolder extends RecyclerView.ViewHolder {
        TextView Title ;
        ImageView LogoImage ;
        LinearLayout allMatchesRootLL;

        public StoriesAdapterHolder(View itemView){
            super(itemView);
            Title = (TextView)itemView.findViewById(R.id.view_name_text_view);
            LogoImage = (ImageView)itemView.findViewById(R.id.view_imageview);
            allMatchesRootLL = (LinearLayout)itemView.findViewById(R.id.allMatchesRootLL);


        }

    }

   /**
    * Each position reports its own view type; onCreateViewHolder ignores the type and always
    * inflates the same row layout.
    */
   @Override
   public int  getItemViewType(int position)
   {
       return position;
   }
}
