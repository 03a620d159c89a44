package com.eltadex.templestamilnadu.helper;

import android.app.Application;

/**
 * The app's Application, named in the manifest. Screens cast getApplication() to it; it holds
 * nothing of its own.
 */
public class TamilNaduTemples extends Application {
}
