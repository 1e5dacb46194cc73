package unnamed;

import android.app.Service;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ComposeShader;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.media.session.MediaSession;
import android.view.SurfaceControl;
import android.view.WindowInsets;
import android.view.inspector.InspectionCompanion;

/**
 * Static wrappers around platform constructors, so each call site references these API classes in
 * one place.
 */
public abstract class AndroidObjectFactory {
  public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode blendMode) {
    return new BlendModeColorFilter(color, blendMode);
  }

  public static void noOp() { }

  public static ComposeShader createComposeShader(
      Shader shaderA, Shader shaderB, BlendMode blendMode) {
    return new ComposeShader(shaderA, shaderB, blendMode);
  }

  public static void noOpStub() { }

  public static RenderNode createRenderNode() {
    // The name is only a debugging label for the render node.
    return new RenderNode("AndroidEdgeEffectOverscrollEffect");
  }

  public static MediaSession createMediaSession(Service context, String tag) {
    // The third argument, session info, is always null here.
    return new MediaSession(context, tag, null);
  }

  public static SurfaceControl.Transaction createSurfaceControlTransaction() {
    return new SurfaceControl.Transaction();
  }

  public static WindowInsets.Builder createWindowInsetsBuilder() {
    return new WindowInsets.Builder();
  }

  public static WindowInsets.Builder createWindowInsetsBuilderFrom(WindowInsets insets) {
    return new WindowInsets.Builder(insets);
  }

  public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyMapException() {
    return new InspectionCompanion.UninitializedPropertyMapException();
  }
}
