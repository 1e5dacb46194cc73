package unnamed;

import com.selnotra.notestore.studio.admin.AdminAuthorsFragment;
import com.selnotra.notestore.studio.data.UiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Both modes do the same thing: stop the swipe spinner once loading ends, then reload the rows.
 */
public final class AdminAuthorsStateObserver implements Function1 {
    public final byte mode;
    public final AdminAuthorsFragment fragment;

    public AdminAuthorsStateObserver(AdminAuthorsFragment adminAuthorsFragment, byte b) {
        this.mode = b;
        this.fragment = adminAuthorsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                UiState uiState = (UiState) obj;
                AdminAuthorsFragment adminAuthorsFragment = this.fragment;
                // The spinner is left running while the state is Loading, and every other state
                // stops it.
                if (!(uiState instanceof UiState.Loading)) adminAuthorsFragment.getSwipe().setRefreshing(false);
                // Rows are reloaded for every state, Loading included.
                adminAuthorsFragment.reloadRows();
                return Unit.INSTANCE;
            default:
                UiState uiState2 = (UiState) obj;
                AdminAuthorsFragment adminAuthorsFragment2 = this.fragment;
                if (!(uiState2 instanceof UiState.Loading)) adminAuthorsFragment2.getSwipe().setRefreshing(false);
                adminAuthorsFragment2.reloadRows();
                return Unit.INSTANCE;
        }
    }
}
