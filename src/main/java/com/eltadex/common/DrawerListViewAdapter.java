package com.eltadex.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Rows of the navigation drawer: icon and label on the row background, the selected row in the
 * selected colour. Selecting the row with the language icon switches the language between Tamil
 * and English and tells OnLanguageChanged.
 */
public class DrawerListViewAdapter extends BaseAdapter {
    public ArrayList<DrawerList> ListOfItems;
    Activity currentActivity;
    int selectedColor;
    int fontColor;
    int backgroundColor;
    Drawable rowBackground;
    OnLanguageChanged onLanguageChanged;

    public interface OnLanguageChanged {
        void onChanged(boolean result);
    }

    /**
     * The three colours are resource ids. The selected row shows its label in the background
     * colour on the selected colour.
     */
    public DrawerListViewAdapter(Activity activity, ArrayList<DrawerList> items, int selectedColorId, int fontColorId, Drawable rowBackground, int backgroundColorId, OnLanguageChanged onLanguageChanged) {
        currentActivity = activity;
        ListOfItems = items;
        selectedColor = ContextCompat.getColor(activity, selectedColorId);
        fontColor = ContextCompat.getColor(activity, fontColorId);
        backgroundColor = ContextCompat.getColor(activity, backgroundColorId);
        this.rowBackground = rowBackground;
        this.onLanguageChanged = onLanguageChanged;
    }

    @Override
    public int getCount() {
        return ListOfItems.size();
    }

    @Override
    public Object getItem(int position) {
        return ListOfItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int padding = (int) (16 * currentActivity.getResources().getDisplayMetrics().density);
            row = new LinearLayout(currentActivity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(currentActivity);
            row.addView(icon, new LinearLayout.LayoutParams(padding * 3 / 2, padding * 3 / 2));
            TextView label = new TextView(currentActivity);
            label.setTextSize(16);
            label.setPadding(padding, 0, 0, 0);
            row.addView(label);
        }
        DrawerList item = ListOfItems.get(position);
        ImageView icon = (ImageView) row.getChildAt(0);
        TextView label = (TextView) row.getChildAt(1);

        // Rows past the icon list carry image 0: the icon is left out, the label keeps its place.
        if (item.image != 0) {
            icon.setImageResource(item.image);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.INVISIBLE);
        }
        label.setText(item.name);
        if (item.isSelected) {
            row.setBackgroundColor(selectedColor);
            label.setTextColor(backgroundColor);
        } else {
            // Each row gets its own copy, as one drawable cannot hold the state of several views.
            row.setBackground(rowBackground.getConstantState().newDrawable());
            label.setTextColor(fontColor);
        }
        return row;
    }

    /**
     * Marks only that row selected and redraws. On the language row it also flips the Tamil flag
     * and calls onChanged with the new value (true for Tamil).
     */
    public void setItemSelected(int position) {
        for (int i = 0; i < ListOfItems.size(); i++) {
            ListOfItems.get(i).isSelected = i == position;
        }
        notifyDataSetChanged();

        if (ListOfItems.get(position).image == R.drawable.language) {
            EltaDexCredManager eltaDexCredManager = new EltaDexCredManager(currentActivity);
            boolean isTamil = !eltaDexCredManager.isTamilLanguge();
            eltaDexCredManager.setTamilLanguge(isTamil);
            onLanguageChanged.onChanged(isTamil);
        }
    }
}
