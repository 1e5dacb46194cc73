package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceHeaderFragmentCompat;

public final class PreferenceHeaderBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final PreferenceHeaderFragmentCompat fragment;

    public PreferenceHeaderBackStackListener(PreferenceHeaderFragmentCompat fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public final void onBackStackChanged() {
        PreferenceHeaderFragmentCompat preferenceHeaderFragmentCompat = this.fragment;
        OnBackPressedCallback callback = preferenceHeaderFragmentCompat.a;
        FragmentManager childFragmentManager = preferenceHeaderFragmentCompat.getChildFragmentManager();
        // Enabled only while the child back stack is empty
        callback.setEnabled(childFragmentManager.d.size() + (childFragmentManager.h != null ? 1 : 0) == 0);
    }
}
