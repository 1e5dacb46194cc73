package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.internal.SavedStateHandleImpl;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Builds the Bundle for a saved-state source whose type depends on mode: 0 ComponentActivity, 1
 * SaveableStateRegistry, 2 FragmentManager, anything else SavedStateHandleImpl. A mismatched
 * source throws ClassCastException.
 */
public final class SavedStateBundleProvider implements SavedStateRegistry.SavedStateProvider {
    public final byte mode;
    public final Object source;

    public SavedStateBundleProvider(Object component1, byte component2) {
        mode = component2;
        source = component1;
    }

    @Override
    public final Bundle a() {
        byte mode = this.mode;
        Object source = this.source;
        return switch (mode) {
            case 0 -> ComponentActivity.j((ComponentActivity) source);
            case 2 -> ((FragmentManager) source).c0();
            case 1 -> {
                Map map2 = ((SaveableStateRegistry) source).d();
                Bundle bundle = new Bundle();
                for (Map.Entry entry : (Set<Map.Entry>) map2.entrySet()) {
                    String str = (String) entry.getKey();
                    List list = (List) entry.getValue();
                    // putParcelableArrayList needs an ArrayList, so other List types are copied
                    // and existing ArrayLists are passed as they are.
                    bundle.putParcelableArrayList(str, list instanceof ArrayList
                            ? (ArrayList) list : new ArrayList(list));
                }
                yield bundle;
            }
            default -> {
                SavedStateHandleImpl savedStateHandleImpl = (SavedStateHandleImpl) source;
                // Current flow values are written into the handle first, so the bundle carries
                // what the flows hold now.
                for (Map.Entry entry2 : (Set<Map.Entry>) MapsKt.toMap(savedStateHandleImpl.d).entrySet()) {
                    String str2 = (String) entry2.getKey();
                    savedStateHandleImpl.a(((MutableStateFlow) entry2.getValue()).getValue(), str2);
                }
                // Nested providers are then asked for their own bundles, and each result is stored
                // under that provider's key.
                for (Map.Entry entry3 : (Set<Map.Entry>) MapsKt.toMap(savedStateHandleImpl.b).entrySet()) {
                    String str3 = (String) entry3.getKey();
                    savedStateHandleImpl.a(((SavedStateRegistry.SavedStateProvider) entry3.getValue()).a(), str3);
                }
                LinkedHashMap linkedHashMap = savedStateHandleImpl.a;
                Pair[] pairArr;
                // An empty map gives a zero-length pair array, so an empty Bundle is built.
                if (linkedHashMap.isEmpty()) {
                    pairArr = new Pair[0];
                } else {
                    ArrayList pairs = new ArrayList(linkedHashMap.size());
                    for (Map.Entry entry4 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                        String str4 = (String) entry4.getKey();
                        pairs.add(new Pair(str4, entry4.getValue()));
                    }
                    pairArr = (Pair[]) pairs.toArray(new Pair[0]);
                }
                yield BundleKt.a((Pair[]) Arrays.copyOf(
                        (Pair[]) pairArr,
                        pairArr.length));
            }
        };
    }
}
