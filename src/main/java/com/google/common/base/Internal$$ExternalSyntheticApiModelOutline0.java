/*
 * Static forwarding helpers: each method except the empty one either calls a single method on its
 * first argument with the remaining arguments or builds one exception. Each returns that call's
 * result unchanged, and no state is kept, so the helpers can be called in any order.
 */
package com.google.common.base;

import android.view.ViewStructure;
import android.view.autofill.AutofillId;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;

import java.nio.file.FileSystemException;

public final class Internal$$ExternalSyntheticApiModelOutline0 {
    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void m() {
    }

    /**
     * Only creates the exception from the given file string and returns it; the caller decides
     * whether to throw it.
     */
    public static FileSystemException newFileSystemException(String file) {
        return new FileSystemException(file);
    }

    /**
     * A null first argument fails with NullPointerException before anything is forwarded, as in
     * every forwarder below.
     */
    public static void setDefaultFocusHighlightEnabled(NavigationBarItemView navigationBarItemView, boolean enabled) {
        navigationBarItemView.setDefaultFocusHighlightEnabled(enabled);
    }

    public static void setHandwritingBoundsOffsets(SearchBar searchBar, float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        searchBar.setHandwritingBoundsOffsets(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public static void setHandwritingDelegatorCallback(SearchBar searchBar, Runnable callback) {
        searchBar.setHandwritingDelegatorCallback(callback);
    }

    public static AutofillId getAutofillId(TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    /**
     * The flags value passes through unchanged, so its meaning is the layout's to decide.
     */
    public static void onProvideAutofillStructure(TextInputLayout textInputLayout, ViewStructure viewStructure, int flags) {
        textInputLayout.onProvideAutofillStructure(viewStructure, flags);
    }

    /**
     * Builds the virtual structure; the method above builds the non-virtual one.
     */
    public static void onProvideAutofillVirtualStructure(TextInputLayout textInputLayout, ViewStructure viewStructure, int flags) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, flags);
    }
}
