/*
 * Fills a RecyclerView list with ViewTemplViewModel items, one row per item. Each row is inflated
 * from view_temple_listview_child, and its holder keeps the title, description and logo views.
 * onBindViewHolder reads title, body and imageLog from the item at that position. The body text
 * passes through replaceSpace first. The list is kept by reference, not copied.
 */
package com.eltadex.templestamilnadu.viewtemple;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.eltadex.templestamilnadu.model.ViewTemplViewModel;

import java.util.List;

public class view_temple_adaptor
        extends RecyclerView.Adapter<view_temple_adaptor.TempleViewHolder> {

    /**
     * Used only to get the FirebaseAnalytics instance for logging exceptions.
     */
    Context context;
    List<ViewTemplViewModel> contents;

    public view_temple_adaptor(Context context, List<ViewTemplViewModel> contents) {
        this.contents = contents;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public view_temple_adaptor.TempleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching it lets the row take the parent's layout
        // params; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_temple_listview_child, parent, false);
        return new view_temple_adaptor.TempleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TempleViewHolder templeViewHolder, int position) {
        templeViewHolder.Title.setText(contents.get(position).title);
        templeViewHolder.Description.setText(replaceSpace(contents.get(position).body));
        // imageLog is used as a drawable resource id.
        templeViewHolder.LogoImage.setImageResource(contents.get(position).imageLog);

    }

    /**
     * null is returned unchanged. Example: "A&nbsp;B &#34;C&#34;" becomes "A", a new line, then "B
     * C"; "&#39;" entities are removed.
     */
    String replaceSpace(String text) {
        try {
            if (text != null) {
                text = text.replace("&nbsp;", "\n").replace("&#34;", "").replace("&#39;", "");
            }
        } catch (Exception e) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(context), e);
        }
        return text;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type, yet onCreateViewHolder ignores viewType and
        // always inflates the same layout.
        return position;
    }


    public static class TempleViewHolder extends RecyclerView.ViewHolder {

        TextView Title;
        TextView Description;
        ImageView LogoImage;

        /**
         * The three views are looked up once here, so binding a row does not search the view tree
         * again.
         */
        public TempleViewHolder(View itemView) {
            super(itemView);
            Title = (TextView) itemView.findViewById(R.id.header_title);
            Description = (TextView) itemView.findViewById(R.id.value_textview);
            LogoImage = (ImageView) itemView.findViewById(R.id.logo_image);
        }
    }


}
