/*
 * Screen listing the entries of one slogam group that SlogamAdapter passes through
 * TamilNaduHelper.currentListOfSlogams. The group title comes from the "title" intent extra and
 * goes in the toolbar. If that static list is null, the screen closes itself. Otherwise it copies
 * the list into a SlogamChildAdapter and turns pull-to-refresh off.
 */
package com.eltadex.templestamilnadu.slogams;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.BaseActivity;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.helper.TempleViewType;
import com.eltadex.templestamilnadu.materialviewpager.header.MaterialViewPagerHeaderDecorator;
import com.eltadex.templestamilnadu.model.Slogams;

import java.util.ArrayList;

public class SlogamChildActivity extends BaseActivity
{
    RecyclerView recyclerView;

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view_with_header);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.homeToolBar);
        TextView titletoolbar = (TextView) findViewById(R.id.titletool);
        // The static field is null if it was never set in this process, for example after the
        // process restarts following a group tap. Without the list the screen finishes; this check
        // comes after setContentView but before any view is filled.
        if(TamilNaduHelper.currentListOfSlogams==null)
        {
            ActivityCompat.finishAfterTransition(this);
            // Returning keeps onCreate from using the null list below.
            return;
        }
        titletoolbar.setText(getIntent().getStringExtra("title"));
        titletoolbar.setTextColor(ContextCompat.getColor(this,
                android.R.color.white));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);

        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the reverse activity transition where the platform supports it, otherwise a
                // plain finish.
                ActivityCompat.finishAfterTransition(SlogamChildActivity.this);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Copied so the adapter owns its own ArrayList, unaffected by later changes to the shared
        // list.
        ArrayList<Slogams> slogams = new ArrayList<Slogams>(TamilNaduHelper.currentListOfSlogams);

        SlogamChildAdapter adapter = new SlogamChildAdapter(this, slogams,
                TempleViewType.District, tamilNaduHelper.isTamil());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());
        recyclerView.setAdapter(adapter);
        SwipyRefreshLayout swipyRefreshLayout = (SwipyRefreshLayout)this.findViewById(R.id.swipeToRefreshView);

        // The list comes only from the static field, so this screen has nothing to reload on a
        // pull.
        swipyRefreshLayout.setEnabled(false);

    }
}
