package org.readium.r2.navigator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.readium.r2.navigator.R;
import org.readium.r2.navigator.R2BasicWebView;
import org.readium.r2.navigator.epub.fxl.R2FXLLayout;

import unnamed.ThrowHelpers;

/**
 * Holds the views of the single-page fixed-layout screen; bind throws rather than returning a
 * binding with a missing view.
 */
public final class ReadiumNavigatorFragmentFxllayoutSingleBinding implements ViewBinding {
    @NonNull
    private final R2FXLLayout rootView;

    @NonNull
    public final R2FXLLayout r2FXLLayout;

    @NonNull
    public final R2BasicWebView webViewSingle;

    private ReadiumNavigatorFragmentFxllayoutSingleBinding(@NonNull R2FXLLayout rootView,
            @NonNull R2FXLLayout r2FXLLayout, @NonNull R2BasicWebView webViewSingle) {
        this.rootView = rootView;
        this.r2FXLLayout = r2FXLLayout;
        this.webViewSingle = webViewSingle;
    }

    @Override
    @NonNull
    public R2FXLLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadiumNavigatorFragmentFxllayoutSingleBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadiumNavigatorFragmentFxllayoutSingleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is detached and attachment is done afterwards, so passing true with a null
        // parent throws.
        View root = inflater.inflate(R.layout.readium_navigator_fragment_fxllayout_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadiumNavigatorFragmentFxllayoutSingleBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one is reported by its resource name.
        int id;
        // A break out of this block means the lookup of the view named by id returned nothing.
        missingId: {
            // The root is cast, not looked up, so r2FXLLayout is the same object as rootView; a
            // root of another type makes the cast fail.
            R2FXLLayout r2FXLLayout = (R2FXLLayout) rootView;

            id = R.id.webViewSingle;
            R2BasicWebView webViewSingle = (R2BasicWebView) ViewBindings.findChildViewById(rootView, id);
            if (webViewSingle == null) {
                break missingId;
            }

            return new ReadiumNavigatorFragmentFxllayoutSingleBinding((R2FXLLayout) rootView, r2FXLLayout,
                    webViewSingle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The return after this throw is never reached.
        ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
