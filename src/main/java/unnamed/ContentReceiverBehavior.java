package unnamed;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * Behavior that hands every received payload back unconsumed, so the view's default handling still
 * processes it.
 */
public final class ContentReceiverBehavior implements OnReceiveContentViewBehavior {
    @Override // androidx.core.view.OnReceiveContentViewBehavior
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat payload) {
        WeakHashMap weakHashMap = ViewCompat.a;
        return payload;
    }
}
