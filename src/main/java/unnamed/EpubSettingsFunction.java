package unnamed;

import org.readium.r2.navigator.epub.EpubNavigatorViewModel;
import org.readium.r2.navigator.epub.EpubSettings;

public final class EpubSettingsFunction implements kotlin.jvm.functions.Function1 {
    public final EpubNavigatorViewModel model;
    public final byte kind;

    public EpubSettingsFunction(EpubNavigatorViewModel model, byte kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke(Object input) {
        byte kind = this.kind ;
        EpubSettings settings = (EpubSettings) input;
        // Kind 0 uses one view-model entry point and every other kind uses the other, both given
        // the same settings.
        return kind == 0 ? (EpubNavigatorViewModel.a(model, settings))
                : (EpubNavigatorViewModel.b(model, settings));
    }
}
