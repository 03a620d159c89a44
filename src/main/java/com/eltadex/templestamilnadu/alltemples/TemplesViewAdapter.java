/*
 * Binds a list of temples to RecyclerView rows, showing the Tamil or English name and location
 * chosen by the helper's language flag. Tapping a row opens the temple detail screen with the
 * serialized temple. The row list is either replaced wholesale through setModels or changed toward
 * a target list through animateTo, which removes, inserts and moves items one at a time so
 * RecyclerView can animate each change. removeItem, addItem and moveItem keep ListOfItems and the
 * adapter notifications in step.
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

import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.Logger;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.model.Temples;
import com.eltadex.templestamilnadu.viewtemple.ViewTempleMasterActivity;

import java.util.ArrayList;

public class TemplesViewAdapter extends RecyclerView.Adapter<TemplesViewAdapter.TempleViewHolder> {

    public interface TemplesListChanged{
        void OnItHasTemplesList();
        void OnNoTempleList();
    }

    /**
     * The rows shown now; the constructor keeps the caller's list itself, so animateTo then edits
     * that caller's list in place, while setModels swaps in a copy.
     */
    public ArrayList<Temples> ListOfItems;
    ArrayList<Temples> filterListOfItems;
    Activity _context;
    TamilNaduHelper tamilNaduHelper;
    LinearLayout allMatchesRootLL;



    public static class TempleViewHolder extends RecyclerView.ViewHolder {
        TextView TempleTitle;
        TextView TempleLocation;
        ImageView TempleImage;
        LinearLayout allMatchesRootLL;

        public TempleViewHolder(View itemView) {
            super(itemView);
            TempleTitle = (TextView) itemView.findViewById(R.id.TempleTitle);
            TempleLocation = (TextView) itemView.findViewById(R.id.TempleLocation);
            TempleImage = (ImageView) itemView.findViewById(R.id.TempleImage);
            allMatchesRootLL = (LinearLayout)itemView.findViewById(R.id.allMatchesRootLL);
        }
    }

    public TemplesViewAdapter(Activity a_context, TamilNaduHelper tamilNaduHelper , ArrayList<Temples> listOfItems) {
        this.ListOfItems = listOfItems;
        this._context = a_context;
        this.tamilNaduHelper = tamilNaduHelper;
    }

    @Override
    public TempleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.god_temples_child, parent, false);

        TempleViewHolder vh = new TempleViewHolder(v);
        return vh;

    }


    @Override
    public void onBindViewHolder(final TempleViewHolder holder, final int position) {
        // A new helper is made for every bind; the click listener below captures it for
        // serialization.
        final EltaDexHelper eltaDexHelper = new EltaDexHelper(_context);

        holder.TempleTitle.setText(tamilNaduHelper.isTamil() ? ListOfItems.get(position).TempleName_Tamil : ListOfItems.get(position).TempleName);
        // The location gets an "At " prefix, then goes with the temple_max_length_text limit to
        // AllowOnlyMentionedCharecters before display.
        holder.TempleLocation.setText(eltaDexHelper.AllowOnlyMentionedCharecters("At " + (tamilNaduHelper.isTamil() ? ListOfItems.get(position).Location_Tamil : ListOfItems.get(position).Location), _context.getResources().getInteger(R.integer.temple_max_length_text)));
        // Every row shows the same drawable whatever the temple.
        holder.TempleImage.setImageResource(R.drawable.sivan_final);
        holder.allMatchesRootLL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    // Positions shift when the list is filtered, so read the current one
                    int currentPosition = holder.getAdapterPosition();
                    // NO_POSITION means the row has left the adapter or is waiting for a layout
                    // pass, so the tap is ignored.
                    if (currentPosition == RecyclerView.NO_POSITION) return;
                    Intent mainIntent = new Intent(_context, ViewTempleMasterActivity.class);
                    String viewTempleObject = eltaDexHelper.SerializeObject(ListOfItems.get(currentPosition));
                    // An empty serialization ends the tap without opening the detail screen;
                    // otherwise the text travels in the templeobj extra.
                    if (viewTempleObject.isEmpty()) return;
                    mainIntent.putExtra("templeobj", viewTempleObject);
                    _context.startActivity(mainIntent);
                }catch (Exception ex){
                    Logger.LogException(_context, ex);
                }

            }

        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if(this.ListOfItems == null) return 0;
        return this.ListOfItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    public Temples removeItem(int position) {
        final Temples model = ListOfItems.get(position);
        ListOfItems.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, Temples model) {
        ListOfItems.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Removing first means toPosition indexes the shortened list, which matches notifyItemMoved;
     * for example, [A,B,C] moving 0 to 2 gives [B,C] and then [B,C,A].
     */
    public void moveItem(int fromPosition, int toPosition) {
        final Temples model = ListOfItems.remove(fromPosition);
        ListOfItems.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Walks backwards so removing index i does not shift indices still to be checked; contains
     * compares with equals, so Temples equality decides what stays.
     */
    private void applyAndAnimateRemovals(ArrayList<Temples> newModels) {
        for (int i = ListOfItems.size() - 1; i >= 0; i--) {
            final Temples model = ListOfItems.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    /**
     * Inserts each missing model at its index in newModels; positions need not be final here
     * because applyAndAnimateMovedItems corrects the order afterwards.
     */
    private void applyAndAnimateAdditions(ArrayList<Temples> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Temples model = newModels.get(i);
            if (!ListOfItems.contains(model)) {
                addItem(i, model);
            }
        }
    }

    /**
     * Runs from the end of newModels backwards, moving each model to its target index. For
     * example, with current [B,A] and target [A,B], toPosition 1 finds B at 0 and moves it, giving
     * [A,B]; A is then already at 0.
     */
    private void applyAndAnimateMovedItems(ArrayList<Temples> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Temples model = newModels.get(toPosition);
            final int fromPosition = ListOfItems.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Order matters: removals run first so additions index into a list holding only kept items,
     * and moves then fix positions; models is only read, never stored.
     */
    public void animateTo(ArrayList<Temples> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    /**
     * Copies models so later animateTo edits leave the caller's list alone; notifyDataSetChanged
     * redraws all rows without item animations.
     */
    public void setModels(ArrayList<Temples> models) {
        final ArrayList<Temples> newModels = new ArrayList<>(models);
        this.ListOfItems = newModels;
        notifyDataSetChanged();
    }
}
