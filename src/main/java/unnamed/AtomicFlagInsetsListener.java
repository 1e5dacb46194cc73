package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlagInsetsListener implements WindowInsetsController.OnControllableInsetsChangedListener
{
    public final AtomicBoolean flag;
    
    @Override
    public final void onControllableInsetsChanged(final WindowInsetsController windowInsetsController, final int typeMask) {
        // Records whether bit 0x8 is in the controllable type mask; the flag is atomic so other
        // threads can read it.
        this.flag.set((typeMask & 0x8) != 0x0);
    }
    
    public AtomicFlagInsetsListener(final AtomicBoolean flag) {
        this.flag = flag;
    }
}
