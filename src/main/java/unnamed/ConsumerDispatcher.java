package unnamed;

import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.Logger;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.impl.utils.TransformUtils;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.util.OutConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.dashboard.fragments.HomeFragment;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * Routes one Consumer callback to one of several targets chosen by kind; target and the argument
 * type must match the case, or the casts throw ClassCastException.
 */
public final class ConsumerDispatcher implements Consumer {
    public final byte kind;
    public final Object target;

    public ConsumerDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        byte kind = this.kind;
        Object target = this.target;
        // Any kind above 6 falls to the default case, so target must then be a ProducerScope and
        // arg a WindowLayoutInfo.
        switch (kind) {
            case 0:
                ((AppCompatButton) target).setTypeface((Typeface) arg);
                return;
            case 1:
                ((AppCompatEditText) target).setTypeface((Typeface) arg);
                return;
            case 2:
                ((AppCompatTextView) target).setTypeface((Typeface) arg);
                return;
            case 3:
                HomeFragment homeFragment = (HomeFragment) target;
                List<BookDescriptionModel> authors = (List) arg;
                // Skips updates once the fragment is detached or its views are gone, so a late
                // callback touches no released view.
                if (homeFragment.isAdded() && homeFragment.rootView != null && homeFragment.authorsSection != null) {
                    StringBuilder sb = new StringBuilder();
                    // Builds a key such as "12,7," from the ids in order; the same ids in another
                    // order give a different key and force a refresh.
                    for (BookDescriptionModel author : authors) sb.append(author.getBookId()).append(',');
                    String currentId = sb.toString();
                    // The size check also catches the adapter being out of step when the id key
                    // alone is unchanged.
                    if (!currentId.equals(homeFragment.selectedLanguage) || homeFragment.bsAdapter.items.size() != authors.size()) {
                        homeFragment.selectedLanguage = currentId;
                        homeFragment.bsAdapter.setItems(authors);
                        // An empty list hides the section instead of showing an empty row.
                        if (authors.isEmpty()) {
                            BaseActivity.hideView(homeFragment.authorsSection);
                        } else {
                            BaseActivity.showView(homeFragment.authorsSection);
                        }
                    }
                }
                return;
            case 4:
                Map<OutConfig, SurfaceEdge> sourceToNodeMap = (Map) target;
                SurfaceRequest.TransformationInfo info = (SurfaceRequest.TransformationInfo) arg;
                for (Map.Entry<OutConfig, SurfaceEdge> entry : sourceToNodeMap.entrySet()) {
                    // Rotation is measured relative to each output's own rotation and negated for
                    // mirrored outputs before being normalised.
                    int relativeRotation = info.b() - entry.getKey().c();
                    if (entry.getKey().g()) relativeRotation = -relativeRotation;
                    int rotationDegrees2 = TransformUtils.k(relativeRotation);
                    SurfaceEdge node = entry.getValue();
                    node.getClass();
                    // The update is posted through Threads rather than applied inline, so each
                    // edge gets its rotation on that thread.
                    Threads.c(() -> node.f(rotationDegrees2, -1));
                }
                return;
            case 5:
                androidx.camera.view.d viewImpl = (androidx.camera.view.d) target;
                SurfaceRequest.Result result = (SurfaceRequest.Result) arg;
                Logger.a("SurfaceViewImpl");
                // Guards against a null view implementation when the surface result arrives.
                if (viewImpl != null) viewImpl.a();
                return;
            case 6:
                ((CallbackToFutureAdapter.Completer) target).set((SurfaceRequest.Result) arg);
                return;
            default:
                // trySend has a mangled JVM name (it returns an inline class), so Java reaches it by
                // reflection.
                try {
                    kotlinx.coroutines.channels.SendChannel.class.getMethod("trySend-JP2dKIU", Object.class)
                            .invoke((ProducerScope) target, (WindowLayoutInfo) arg);
                } catch (ReflectiveOperationException ignored) {
                }
                return;
        }
    }
}
