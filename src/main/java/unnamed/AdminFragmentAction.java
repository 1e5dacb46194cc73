package unnamed;

import com.selnotra.notestore.studio.admin.AdminAuthorsFragment;
import com.selnotra.notestore.studio.admin.AdminRowsFragment;
import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds a fragment action chosen by variant: 0 reloads the authors, 1 reselects the first tab,
 * anything else reloads the verification requests.
 */
public final class AdminFragmentAction implements Function0 {

    public final byte variant;

    public final AdminAuthorsFragment fragment;

    public AdminFragmentAction(AdminAuthorsFragment adminAuthorsFragment, byte b) {
        this.variant = b;
        this.fragment = adminAuthorsFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        // The field is declared as the authors fragment but is used through its rows-fragment
        // type.
        AdminRowsFragment adminRowsFragment = this.fragment;
        switch (b) {
            case 0:
                adminRowsFragment.getViewModel().loadAuthors(true);
                return unit;
            case 1:
                TabLayout.Tab tab = adminRowsFragment.getTabs().getTabAt(0);
                // getTabAt returns null when there are no tabs, so the action does nothing in that
                // case.
                if (tab != null) {
                    tab.select();
                }
                return unit;
            default:
                adminRowsFragment.getViewModel().loadVerification(true);
                return unit;
        }
    }
}
