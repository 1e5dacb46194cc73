package unnamed;

import androidx.work.WorkInfo;

import com.selnotra.notestore.studio.author.StudioFilesActivity;
import com.selnotra.notestore.studio.core.Event;
import com.selnotra.notestore.studio.data.UiState;
import com.selnotra.notestore.studio.ui.StudioUi;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer callback whose type selects the input: 0 a UiState, 1 an Integer count, 2 an Event,
 * anything else a list of WorkInfo.
 */
public final class StudioFilesObserver implements Function1 {
    public final StudioFilesActivity activity;
    public final byte type;

    public StudioFilesObserver(StudioFilesActivity studioFilesActivity, byte type) {
        this.type = type;
        this.activity = studioFilesActivity;
    }

    @Override
    public final Object invoke(Object value) {
        byte type = this.type;
        Object selected = null;
        boolean wasRunning = false;
        Unit unit = Unit.INSTANCE;
        StudioFilesActivity studioFilesActivity = this.activity;
        switch (type) {
            case 0:
                UiState uiState = (UiState) value;
                int stateFlags = StudioFilesActivity.DEFAULT_FLAGS;
                studioFilesActivity.getSwipeRefresh().setRefreshing(false);
                // A null state is treated the same as Loading.
                if (uiState == null || (uiState instanceof UiState.Loading)) {
                    studioFilesActivity.getState().showLoading();
                    return unit;
                }
                if (uiState instanceof UiState.Error) {
                    studioFilesActivity.getState().showErrorState(new FilePickerAction(studioFilesActivity, (byte) 2), ((UiState.Error) uiState).offline);
                    return unit;
                }
                // Any state other than Loading, Error or Data is reported and yields null instead
                // of Unit.
                if (!(uiState instanceof UiState.Data)) {
                    WhenErrors.noBranchMatched();
                    return null;
                }
                studioFilesActivity.getState().hide();
                studioFilesActivity.openPicker();
                return unit;
            case 1:
                Integer count = (Integer) value;
                int countFlags = StudioFilesActivity.DEFAULT_FLAGS;
                studioFilesActivity.openPicker();
                return unit;
            case 2:
                Event event = (Event) value;
                int eventFlags = StudioFilesActivity.DEFAULT_FLAGS;
                // getContentIfNotHandled lets each message be shown once, so re-delivery to the
                // observer does not repeat the toast.
                String message = (String) event.getContentIfNotHandled();
                if (message != null) {
                    StudioUi.showToast(studioFilesActivity, message);
                }
                return unit;
            default:
                List list = (List) value;
                int workFlags = StudioFilesActivity.DEFAULT_FLAGS;
                // Prefer the first unfinished work entry, else the first entry.
                Iterator it = list.iterator();
                if (it.hasNext()) {
                    selected = it.next();
                    if (it.hasNext()) {
                        // Rank 1 means unfinished; only a strictly higher rank replaces the pick,
                        // so ties keep the earliest entry. An empty list leaves workInfo null.
                        int bestRank = !((WorkInfo) selected).getState().isFinished() ? 1 : 0;
                        do {
                            Object next = it.next();
                            int rank = !((WorkInfo) next).getState().isFinished() ? 1 : 0;
                            if (bestRank < rank) {
                                selected = next;
                                bestRank = rank;
                            }
                        } while (it.hasNext());
                    }
                }
                WorkInfo workInfo = (WorkInfo) selected;
                WorkInfo previousWork = studioFilesActivity.uploadWork;
                if (previousWork != null && !previousWork.getState().isFinished()) {
                    wasRunning = true;
                }
                studioFilesActivity.uploadWork = workInfo;
                // Reloads only when tracked work was running before and has now SUCCEEDED; every
                // other transition just reopens the picker.
                if (!wasRunning || (workInfo != null ? workInfo.getState() : null) != WorkInfo.State.SUCCEEDED) {
                    studioFilesActivity.openPicker();
                } else {
                    studioFilesActivity.getViewModel().loadBook();
                }
                return unit;
        }
    }
}
