/*
 * Gives every screen two helpers built from the activity itself. A subclass must call
 * super.onCreate before it touches either field, since both stay null until then.
 */
package com.eltadex.templestamilnadu.helper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.eltadex.common.EltaDexHelper;

/**
 * Base of the app's screens. The two helpers are ready as soon as super.onCreate returns, before
 * the subclass sets its layout.
 */
public class BaseActivity extends AppCompatActivity {

    protected TamilNaduHelper tamilNaduHelper;
    protected EltaDexHelper eltaDexHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tamilNaduHelper = new TamilNaduHelper(this);
        eltaDexHelper = new EltaDexHelper(this);
    }
}
