package com.eltadex.templestamilnadu.materialviewpager.header;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The decoration the app's lists add to keep their first row clear of the MaterialViewPager
 * header. This MaterialViewPager stacks its header above the ViewPager instead of over it, so the
 * lists already start below the header, and lists outside one have no header at all: it adds no
 * offset anywhere.
 */
public class MaterialViewPagerHeaderDecorator extends RecyclerView.ItemDecoration {
}
