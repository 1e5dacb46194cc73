package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

/**
 * Forwards activity events to the fragment manager, chosen by kind: 0 for configuration, 1 for
 * memory trim, 2 for multi-window and 3 for picture-in-picture.
 */
public final class FragmentModeChangeConsumer implements Consumer {
    public final FragmentManager manager;
    public final byte kind;

    public FragmentModeChangeConsumer(FragmentManager fragmentManager, byte b) {
        this.kind = b;
        this.manager = fragmentManager;
    }

    @Override
    public final void accept(Object obj) {
        byte b = this.kind;
        FragmentManager fragmentManager = this.manager;
        switch (b) {
            case 0:
                Configuration configuration = (Configuration) obj;
                // Each event is forwarded only when P() is true; otherwise it is ignored.
                if (fragmentManager.P()) {
                    fragmentManager.k(false, configuration);
                    return;
                }
                return;
            case 1:
                Integer num = (Integer) obj;
                // Only trim level 80, TRIM_MEMORY_COMPLETE, triggers the low-memory dispatch.
                if (fragmentManager.P() && num.intValue() == 80) {
                    fragmentManager.o(false);
                    return;
                }
                return;
            case 2:
                MultiWindowModeChangedInfo multiWindowModeChangedInfo = (MultiWindowModeChangedInfo) obj;
                if (fragmentManager.P()) {
                    // The false argument is passed with every forwarded event, so these calls
                    // never take the alternate path.
                    fragmentManager.p(multiWindowModeChangedInfo.a, false);
                    return;
                }
                return;
            default:
                PictureInPictureModeChangedInfo pictureInPictureModeChangedInfo = (PictureInPictureModeChangedInfo) obj;
                if (fragmentManager.P()) {
                    fragmentManager.u(pictureInPictureModeChangedInfo.a, false);
                    return;
                }
                return;
        }
    }
}
