/*
 * Hides a FloatingActionButton while nested content scrolls toward its end and shows it again on
 * the way back. onStartNestedScroll accepts vertical nested scrolls so that onNestedScroll
 * receives the consumed distances, and the two-argument constructor lets a layout declare this
 * behaviour.
 */
package com.eltadex.templestamilnadu.viewtemple.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class fabbehaviour extends CoordinatorLayout.Behavior<FloatingActionButton>
 {

 /**
  * The Context and AttributeSet signature is the one CoordinatorLayout uses to build a behaviour
  * named in layout XML. Nothing is stored.
  */
 public fabbehaviour(Context context, AttributeSet attrs){

  }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only a mask that is exactly the vertical axis is accepted here. A mask with both axes
        // goes to the base behaviour.
        if (nestedScrollAxes==ViewCompat.SCROLL_AXIS_VERTICAL)
            return true;
             else return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }


    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A positive consumed dy hides a visible button and a negative one shows a hidden button.
        // Zero leaves it as it is.
        if(dyConsumed>0&&child.getVisibility()== View.VISIBLE)
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    // hide leaves it GONE, and the layout sends no scroll events to GONE children.
                    fab.setVisibility(View.INVISIBLE);
                }
            });

        else if(dyConsumed<0&&child.getVisibility()!=View.VISIBLE)
            child.show();
    }
}
