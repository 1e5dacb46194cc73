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
 * Holds the views of the two-page fixed-layout screen; every field is non-null once built, because
 * bind throws instead of returning a partial binding.
 */
public final class ReadiumNavigatorFragmentFxllayoutDoubleBinding implements ViewBinding {
    @NonNull
    private final R2FXLLayout rootView;

    @NonNull
    public final R2BasicWebView firstWebView;

    @NonNull
    public final R2FXLLayout r2FXLLayout;

    @NonNull
    public final R2BasicWebView secondWebView;

    private ReadiumNavigatorFragmentFxllayoutDoubleBinding(@NonNull R2FXLLayout rootView,
            @NonNull R2BasicWebView firstWebView, @NonNull R2FXLLayout r2FXLLayout,
            @NonNull R2BasicWebView secondWebView) {
        this.rootView = rootView;
        this.firstWebView = firstWebView;
        this.r2FXLLayout = r2FXLLayout;
        this.secondWebView = secondWebView;
    }

    @Override
    @NonNull
    public R2FXLLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadiumNavigatorFragmentFxllayoutDoubleBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout params from a container are not applied and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadiumNavigatorFragmentFxllayoutDoubleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the view by hand, so the attach flag decides
        // attachment; a null parent with the flag set throws.
        View root = inflater.inflate(R.layout.readium_navigator_fragment_fxllayout_double, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadiumNavigatorFragmentFxllayoutDoubleBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one is reported by its resource name.
        int id;
        // Leaving this block by break means a lookup failed, and id still names the view that was
        // missing.
        missingId: {
            id = R.id.firstWebView;
            R2BasicWebView firstWebView = (R2BasicWebView) ViewBindings.findChildViewById(rootView, id);
            if (firstWebView == null) {
                break missingId;
            }

            // The root itself is the layout, so r2FXLLayout and rootView are the same object and
            // no lookup can fail here.
            R2FXLLayout r2FXLLayout = (R2FXLLayout) rootView;

            id = R.id.secondWebView;
            R2BasicWebView secondWebView = (R2BasicWebView) ViewBindings.findChildViewById(rootView, id);
            if (secondWebView == null) {
                break missingId;
            }

            return new ReadiumNavigatorFragmentFxllayoutDoubleBinding((R2FXLLayout) rootView, firstWebView,
                    r2FXLLayout, secondWebView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown exception names the missing view, which is more useful than a failed cast;
        // the return after it is never reached.
        ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
