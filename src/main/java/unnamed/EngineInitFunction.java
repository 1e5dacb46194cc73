package unnamed;

import ads_mobile_sdk.ez2;
import ads_mobile_sdk.is0;
import ads_mobile_sdk.on3;
import ads_mobile_sdk.qn3;
import ads_mobile_sdk.sz2;

import android.os.Build;

import com.google.common.base.Function;

import java.io.File;

/**
 * Guava function that checks one engine init step, chosen by kind, and throws qn3 to abort init.
 */
public final class EngineInitFunction implements Function {
    public final byte kind;
    public final on3 engine;

    public EngineInitFunction(final on3 engine, byte kind) {
        this.kind = kind;
        this.engine = engine;
    }

    @Override
    public final Object apply(final Object o) {
        final byte kind = this.kind;
        final on3 engine = this.engine;
        switch (kind) {
            default: {
                final ez2 loadResult = (ez2) o;
                if (loadResult == null) {
                    throw new qn3(3);
                }
                final File file = loadResult.b;
                // On API 34 and later the loaded file is made read-only before the load event is
                // logged.
                if (Build.VERSION.SDK_INT >= 34) {
                    file.setReadOnly();
                }
                engine.d.a(is0.EVENT_ID_DG_ENGINE_INIT_VM_LOAD, new MultiTaskRunnable2(engine, loadResult, (byte) 16));
                return Boolean.TRUE;
            }
            case 0: {
                final sz2 metadata = (sz2) o;
                // Validation runs before the null test, so a null metadata value is handed to the
                // validator first.
                if (!engine.c.b(metadata) || metadata == null) {
                    engine.d.b(is0.EVENT_ID_DG_ENGINE_INIT_SKIP_INVALID_METADATA);
                    throw new qn3(1);
                }
                return Boolean.TRUE;
            }
        }
    }
}
