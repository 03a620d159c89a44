/*
 * Three constructors pass straight to AppCompatTextView, so the view behaves as that class does
 * whether it is built from code, from XML attributes or with a default style attribute.
 */
package com.eltadex.common.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The shared TextView type for layouts and fields of the common screens.
 */
public class EltaDexTextView extends AppCompatTextView {
    public EltaDexTextView(Context context) {
        super(context);
    }

    public EltaDexTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EltaDexTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
