package unnamed;

import android.content.Context;

import com.selnotra.notestore.studio.ui.StudioUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.readium.r2.shared.publication.Publication;
import org.readium.r2.shared.publication.services.InMemoryCacheService;

/**
 * Callback for the studio screen: kinds 0 and 1 toast success or failure from a Boolean result,
 * other kinds build a cache service.
 */
public final class StudioContextAction implements Function1 {
    public final byte kind;
    public final Context context;

    public StudioContextAction(Context context, byte b) {
        this.kind = b;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Both toast kinds share this failure message and differ only in their success text.
        int failureText = 2131954526;
        switch (this.kind) {
            case 0:
                StudioUi.showToast(this.context, StudioUi.string(((Boolean) obj).booleanValue() ? 2131951856 : failureText));
                return unit;
            case 1:
                StudioUi.showToast(this.context, StudioUi.string(((Boolean) obj).booleanValue() ? 2131951852 : failureText));
                return unit;
            default:
                // Called on the companion instance.
                return InMemoryCacheService.Companion.a(this.context, (Publication.Service.Context) obj);
        }
    }
}
