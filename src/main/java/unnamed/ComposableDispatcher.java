package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose restart lambda; kind picks which composable to call again with the captured arguments
 * and flags.
 */
public final class ComposableDispatcher implements Function2 {
    // Selects which composable call this function performs.
    public final byte kind;
    public final Object primary;
    public final Object secondary;
    public final int flags;
    public final Object content;

    public ComposableDispatcher(
            ComposableLambdaImpl composableLambdaImpl,
            Object obj,
            Object obj2,
            int i) {
        // Kind 2 re-invokes a composable lambda with two parameters.
        this.kind = 2;
        this.content = composableLambdaImpl;
        this.primary = obj;
        this.secondary = obj2;
        this.flags = i;
    }

    public ComposableDispatcher(
            LazyLayoutItemProvider lazyLayoutItemProvider,
            Object obj,
            int i,
            Object obj2,
            int i2) {
        // Kind 5 holds an item provider, a state holder, an index and a key in flags and content.
        this.kind = 5;
        this.primary = lazyLayoutItemProvider;
        this.secondary = obj;
        this.flags = i;
        this.content = obj2;
    }

    public ComposableDispatcher(
            Object obj,
            Object obj2,
            Function function,
            int i,
            byte b) {
        this.kind = b;
        this.primary = obj;
        this.secondary = obj2;
        this.content = function;
        this.flags = i;
    }

    public ComposableDispatcher(
            Object obj,
            int i,
            LazyLayoutPinnedItemList lazyLayoutPinnedItemList,
            ComposableLambdaImpl composableLambdaImpl,
            int i2) {
        // Kind 6 calls the pinnable-item wrapper with the key, index, pinned list and content.
        this.kind = 6;
        this.primary = obj;
        this.flags = i;
        this.secondary = lazyLayoutPinnedItemList;
        this.content = composableLambdaImpl;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        byte b = this.kind;
        int i = this.flags;
        Object obj3 = this.content;
        Object obj4 = this.secondary;
        Object obj5 = this.primary;
        switch (b) {
            case 0:
                // The "| 1" forces the changed-bits mask on the recomposition call so the callee
                // reruns instead of being skipped.
                AndroidSelectionHandles_androidKt.a(
                        (OffsetProvider) obj5,
                        (Alignment) obj4,
                        (ComposableLambdaImpl) obj3,
                        (Composer) obj,
                        RecomposeScopeImplKt.a(i | 1));
                return unit;
            case 1:
                BasicTextContextMenuProviderKt.a(
                        (Modifier) obj5,
                        (DynamicProvidableCompositionLocal) obj4,
                        (ComposableLambdaImpl) obj3,
                        (Composer) obj,
                        RecomposeScopeImplKt.a(i | 1));
                return unit;
            case 2:
                ((ComposableLambdaImpl) obj3)
                        .d(
                                obj5,
                                obj4,
                                (Composer) obj,
                                RecomposeScopeImplKt.a(i) | 1);
                return unit;
            case 3:
                ContextMenuUiKt.a(
                        (ContextMenuColors) obj5,
                        (Modifier) obj4,
                        (ComposableLambdaImpl) obj3,
                        (Composer) obj,
                        RecomposeScopeImplKt.a(i | 1));
                return unit;
            case 4:
                DefaultTextContextMenuDropdownProvider_androidKt.c(
                        (TextContextMenuSession) obj5,
                        (TextContextMenuDataProvider) obj4,
                        (Function0) obj3,
                        (Composer) obj,
                        RecomposeScopeImplKt.a(i | 1));
                return unit;
            case 5:
                LazyLayoutItemProvider lazyLayoutItemProvider = (LazyLayoutItemProvider) obj5;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = RecomposeScopeImplKt.a(1);
                Composer restartComposer = composer.h(1439843069);
                // Each argument gets a two-bit slot in the changed mask; the higher value in a
                // slot marks the argument as changed since the last composition.
                int i3 = (restartComposer.T(lazyLayoutItemProvider) ? 4 : 2) | changed;
                int i5 = i3 | (restartComposer.T(obj4) ? 32 : 16);
                int i7 = i5 | (restartComposer.d(i) ? 256 : 128);
                int i9 = i7 | (restartComposer.T(obj3) ? 2048 : 1024);
                // The body is skipped only when the force bit is clear and all four slots report
                // unchanged, which is the 1170 pattern under mask 1171.
                if (restartComposer.r(i9 & 1, (i9 & 1171) != 1170)) {
                    ((SaveableStateHolder) obj4)
                            .f(
                                    obj3,
                                    ComposableLambdaKt.b(
                                            980966366,
                                            new LazyItemContent(lazyLayoutItemProvider, i, obj3),
                                            restartComposer),
                                    restartComposer,
                                    48);
                } else {
                    restartComposer.K();
                }
                ScopeUpdateScope scope = restartComposer.k();
                if (scope != null) {
                    // Registers a new instance with the same arguments so this scope can recompose
                    // on its own later.
                    scope.a(new ComposableDispatcher(lazyLayoutItemProvider, obj4, i, obj3, changed));
                }
                return unit;
            default:
                LazyLayoutPinnableItemKt.a(
                        obj5,
                        this.flags,
                        (LazyLayoutPinnedItemList) obj4,
                        (ComposableLambdaImpl) obj3,
                        (Composer) obj,
                        RecomposeScopeImplKt.a(3073));
                return unit;
        }
    }
}
