// Stands in for Readium navigator (org.readium.r2.navigator, not served here): the EPUB page's tap handler, which hands
// the value held in the ref and the tapped view to the callback.
package org.readium.r2.navigator.pager;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class R2EpubPageFragmentKt {
    private R2EpubPageFragmentKt() {
    }

    public static void a(Function2<Object, Object, Object> callback, Ref.ObjectRef<Object> ref, View view) {
        callback.invoke(ref.element, view);
    }
}
