package org.readium.r2.navigator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.readium.r2.navigator.R;
import org.readium.r2.navigator.R2WebView;

import unnamed.ThrowHelpers;

/**
 * Binds the reflowable page screen; webView is its only required child.
 */
public final class ReadiumNavigatorViewpagerFragmentEpubBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final R2WebView webView;

    private ReadiumNavigatorViewpagerFragmentEpubBinding(@NonNull CoordinatorLayout rootView,
                                                         @NonNull R2WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadiumNavigatorViewpagerFragmentEpubBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadiumNavigatorViewpagerFragmentEpubBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and then attaches if asked, so passing true with a null parent throws.
        View root = inflater.inflate(R.layout.readium_navigator_viewpager_fragment_epub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadiumNavigatorViewpagerFragmentEpubBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one is reported by its resource name.
        int id;
        // A break means the web view lookup returned nothing, and id holds its resource ID.
        missingId: {
            id = R.id.webView;
            R2WebView webView = (R2WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast here, so a root that is not a CoordinatorLayout fails with a cast
            // error.
            return new ReadiumNavigatorViewpagerFragmentEpubBinding((CoordinatorLayout) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The return after this throw is never reached.
        ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
