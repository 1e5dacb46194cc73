package unnamed;

import com.selnotra.notestore.studio.author.StudioVerificationActivity;
import com.selnotra.notestore.studio.data.UiState;
import com.selnotra.notestore.studio.ui.StudioUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Observer for the verification screen; kind 0 handles the UI state and any other kind handles
 * toast messages.
 */
public final class StudioStateHandler implements Function1 {
    // Selects which observer this function acts as.
    public final byte kind;
    public final StudioVerificationActivity activity;

    public StudioStateHandler(StudioVerificationActivity studioVerificationActivity, byte b) {
        this.kind = b;
        this.activity = studioVerificationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        StudioVerificationActivity studioVerificationActivity = this.activity;
        switch (this.kind) {
            case 0:
                UiState uiState = (UiState) obj;
                int i = StudioVerificationActivity.INITIAL_STATE;
                // The pull-to-refresh spinner is stopped on every emission, because the loading
                // state shows its own progress view.
                studioVerificationActivity.getSwipeRefresh().setRefreshing(false);
                // A null state is treated the same as loading.
                if (uiState == null || (uiState instanceof UiState.Loading)) {
                    studioVerificationActivity.getState().showLoading();
                } else if (uiState instanceof UiState.Error) {
                    studioVerificationActivity.getState().showErrorState(new StudioVerificationLambda(studioVerificationActivity, (byte) 0), ((UiState.Error) uiState).offline);
                } else {
                    if (!(uiState instanceof UiState.Data)) {
                        // The UiState types are handled exhaustively; any other subtype fails
                        // loudly.
                        WhenErrors.noBranchMatched();
                        return null;
                    }
                    studioVerificationActivity.getState().hide();
                    studioVerificationActivity.renderPreservingScroll((Function0) new ByteKeyedFunction0(studioVerificationActivity, uiState, (byte) 19));
                }
                return unit;
            default:
                String str = (String) obj;
                int i2 = StudioVerificationActivity.INITIAL_STATE;
                // Blank or null messages are ignored.
                if (str != null && !StringsKt.isBlank(str)) {
                    StudioUi.showToast(studioVerificationActivity, str);
                    // The message is cleared after it is shown so it is not shown again when the
                    // observer re-subscribes.
                    studioVerificationActivity.getViewModel().getMessageState().setValue(null);
                }
                return unit;
        }
    }
}
