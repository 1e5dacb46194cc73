package org.readium.r2.navigator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.readium.r2.navigator.R;
import org.readium.r2.navigator.pager.R2ViewPager;

import unnamed.ThrowHelpers;

/**
 * Binds the view pager screen, whose root ConstraintLayout also appears under the field name
 * constraint.
 */
public final class ReadiumNavigatorViewpagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constraint;

    @NonNull
    public final R2ViewPager resourcePager;

    private ReadiumNavigatorViewpagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraint, @NonNull R2ViewPager resourcePager) {
        this.rootView = rootView;
        this.constraint = constraint;
        this.resourcePager = resourcePager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadiumNavigatorViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadiumNavigatorViewpagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached so that the attach flag alone decides whether the root is added to
        // parent.
        View root = inflater.inflate(R.layout.readium_navigator_viewpager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadiumNavigatorViewpagerBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one is reported by its resource name.
                int id;
        // Only resourcePager is looked up, so on a break id always holds its resource ID.
        missingId: {
                    // Casting the root gives the constraint field the same object as rootView.
                    ConstraintLayout constraint = (ConstraintLayout) rootView;

            id = R.id.resourcePager;
        R2ViewPager resourcePager = (R2ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (resourcePager == null) {
            break missingId;
        }

            return new ReadiumNavigatorViewpagerBinding((ConstraintLayout) rootView, constraint,
                    resourcePager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The error names the missing resource, such as the pager ID; the return after it is never
        // reached.
        ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
