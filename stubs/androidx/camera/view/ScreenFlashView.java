// Stands in for CameraX (androidx.camera, not served here): the view that lights the screen for a front-camera flash; never shown, since no camera takes pictures.
package androidx.camera.view;

import android.content.Context;
import android.view.View;

public final class ScreenFlashView extends View {
    public static int d;

    public ScreenFlashView(Context context) {
        super(context);
    }
}
