package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.camera.core.CameraX;
import androidx.camera.core.RotationProvider;

import com.selnotra.notestore.BuyPremiumActivity;
import com.google.firebase.sessions.FirebaseSessionsComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Context-bound action selected by kind; kinds above 2 use the default branch.
 */
public final class ContextAction implements Function0
{
    public final byte kind;
    public final Context context;
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.context.startActivity(new Intent(this.context, (Class)BuyPremiumActivity.class));
                return Unit.INSTANCE;
            }
            case 1: {
                final Object cameraXState = CameraX.s;
                // Each call builds a new RotationProvider.
                return new RotationProvider(this.context);
            }
            case 2: {
                return FirebaseSessionsComponent.MainModule.Companion.a(this.context);
            }
            default: {
                return FirebaseSessionsComponent.MainModule.Companion.d(this.context);
            }
        }
    }
    
    public ContextAction(final Context context, final byte kind) {
        this.kind = kind;
        this.context = context;
    }
}
