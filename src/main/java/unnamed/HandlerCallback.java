package unnamed;

import android.os.Handler;

/**
 * Base type for handler callbacks; it adds nothing to Handler.Callback.
 */
public abstract class HandlerCallback implements Handler.Callback {}
