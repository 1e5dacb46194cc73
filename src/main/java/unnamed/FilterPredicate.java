package unnamed;

import android.view.View;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder;
import androidx.core.view.ViewCompat;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Function1 whose test depends on mode; the result is always boxed as a Boolean.
 */
public final class FilterPredicate implements Function1 {
    public final byte mode;
    public final Collection collection;

    public FilterPredicate(Collection collection, byte mode) {
        this.mode = mode;
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean contains;
        switch (this.mode) {
            case 0:
                contains = this.collection.contains(obj);
                break;
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                // Throws NullPointerException on a null entry before the value is read.
                entry.getClass();
                View view = (View) entry.getValue();
                WeakHashMap weakHashMap = ViewCompat.a;
                // True when the view's transition name is in the collection.
                contains = CollectionsKt.contains((Iterable) this.collection, view.getTransitionName());
                break;
            case 2:
                int i = PersistentVectorBuilder.i;
                contains = this.collection.contains(obj);
                break;
            default:
                // Not a pure test: it removes items of the list that are not in the collection,
                // and returns true only if the list changed.
                contains = ((List) obj).retainAll(this.collection);
                break;
        }
        return Boolean.valueOf(contains);
    }
}
