package org.readium.r2.navigator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import org.readium.r2.navigator.R;

import unnamed.ThrowHelpers;

/**
 * Binds the image page screen; coordinatorLayout is the root ConstraintLayout itself, despite its
 * name.
 */
public final class ReadiumNavigatorViewpagerFragmentCbzBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout coordinatorLayout;

    @NonNull
    public final PhotoView imageView;

    private ReadiumNavigatorViewpagerFragmentCbzBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout coordinatorLayout, @NonNull PhotoView imageView) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadiumNavigatorViewpagerFragmentCbzBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadiumNavigatorViewpagerFragmentCbzBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only after detached inflation, so true with a null parent
        // throws.
        View root = inflater.inflate(R.layout.readium_navigator_viewpager_fragment_cbz, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadiumNavigatorViewpagerFragmentCbzBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one is reported by its resource name.
        int id;
        // Only imageView is looked up, so on a break id always holds its resource ID.
        missingId: {
            // The root is cast, not searched, so a root of another type fails here with a cast
            // error and not the missing-view message.
            ConstraintLayout coordinatorLayout = (ConstraintLayout) rootView;

            id = R.id.imageView;
            PhotoView imageView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            return new ReadiumNavigatorViewpagerFragmentCbzBinding((ConstraintLayout) rootView, coordinatorLayout,
                    imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The return after this throw is never reached.
        ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
