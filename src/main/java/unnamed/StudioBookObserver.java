package unnamed;

import com.selnotra.notestore.studio.author.StudioBookActivity;
import com.selnotra.notestore.studio.core.Event;
import com.selnotra.notestore.studio.data.StudioApi;
import com.selnotra.notestore.studio.data.UiState;
import com.selnotra.notestore.studio.ui.StudioUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer for the book screen; kind 0 handles UI state updates, and any other kind handles the
 * result of a delete.
 */
public final class StudioBookObserver implements Function1 {
    public final byte kind;
    public final StudioBookActivity activity;

    public StudioBookObserver(StudioBookActivity studioBookActivity, byte kind) {
        this.kind = kind;
        this.activity = studioBookActivity;
    }

    @Override
    public final Object invoke(Object object) {
        byte kind = this.kind;
        Unit unit = null;
        Unit completed = Unit.INSTANCE;
        StudioBookActivity studioBookActivity = this.activity;
        switch (kind) {
            case 0: {
                UiState resource = (UiState) object;
                int code = StudioBookActivity.defaultCode;
                // The refresh indicator stops on every update, whether the update is loading, an
                // error or data.
                studioBookActivity.getSwipeRefresh().setRefreshing(false);
                // A null state is shown as loading, the same as an explicit Loading state.
                if (resource == null || resource instanceof UiState.Loading) {
                    studioBookActivity.getState().showLoading();
                    return completed;
                }
                if (resource instanceof UiState.Error) {
                    StudioUi.StateView stateView = studioBookActivity.getState();
                    StudioBookAction studioBookAction = new StudioBookAction(studioBookActivity, (byte) 0);
                    boolean offline = ((UiState.Error) resource).offline;
                    stateView.showErrorState(studioBookAction, offline);
                    return completed;
                }
                if (resource instanceof UiState.Data) {
                    studioBookActivity.getState().hide();
                    ByteKeyedFunction0 renderAction = new ByteKeyedFunction0(studioBookActivity, resource, (byte) 16);
                    // Rendering goes through renderPreservingScroll so that refreshed data does
                    // not reset the scroll position.
                    studioBookActivity.renderPreservingScroll((kotlin.jvm.functions.Function0) renderAction);
                    return completed;
                }
                CryptoDispatcher.throwNoWhenBranchMatched();
                return unit;
            }
            default: {
                Event event = (Event) object;
                int code = StudioBookActivity.defaultCode;
                StudioApi.DeleteResult result = (StudioApi.DeleteResult) event.getContentIfNotHandled();
                // getContentIfNotHandled yields null once the event has been consumed, so repeated
                // delivery does nothing.
                if (result == null) return completed;
                switch (result.ordinal()) {
                    // Only the first result ordinal sets the result code -1 and closes the screen;
                    // every other ordinal just shows a toast and leaves the screen open.
                    case 0: {
                        StudioUi.showToast(studioBookActivity, StudioUi.getString(2131954476));
                        studioBookActivity.setResult(-1);
                        studioBookActivity.finish();
                        break;
                    }
                    case 1: {
                        StudioUi.showToast(studioBookActivity, StudioUi.getString(2131954484));
                        break;
                    }
                    case 2: {
                        StudioUi.showToast(studioBookActivity, StudioUi.getString(2131954482));
                        break;
                    }
                    case 3: {
                        StudioUi.showToast(studioBookActivity, StudioUi.getString(2131954481));
                        break;
                    }
                    case 4: {
                        StudioUi.showToast(studioBookActivity, StudioUi.getString(2131954479));
                        break;
                    }
                    // An ordinal with no branch throws, so any new DeleteResult value needs a case
                    // here.
                    default: {
                        CryptoDispatcher.throwNoWhenBranchMatched();
                        return unit;
                    }
                }
                unit = completed;
            }
        }
        return unit;
    }
}
