package unnamed;

import com.selnotra.notestore.studio.admin.AdminOverviewFragment;
import com.selnotra.notestore.studio.data.UiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer for the admin overview UI state. Every variant re-renders the whole fragment from its
 * current state and ignores the emitted value.
 */
public final class AdminOverviewRefresher implements Function1 {
    public final byte variant;
    public final AdminOverviewFragment fragment;

    public AdminOverviewRefresher(AdminOverviewFragment adminOverviewFragment, byte b) {
        this.variant = b;
        this.fragment = adminOverviewFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        AdminOverviewFragment adminOverviewFragment = this.fragment;
        UiState uiState = (UiState) obj;
        switch (b) {
            case 0:
                adminOverviewFragment.renderState();
                return unit;
            case 1:
                adminOverviewFragment.renderState();
                return unit;
            default:
                adminOverviewFragment.renderState();
                return unit;
        }
    }
}
