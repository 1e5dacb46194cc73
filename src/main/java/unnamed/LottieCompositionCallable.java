package unnamed;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import java.util.concurrent.Callable;

/**
 * Loads a Lottie composition from a raw resource, meant to run off the main thread.
 */
public final class LottieCompositionCallable implements Callable {
    public final LottieAnimationView animationView;
    public final int rawResId;

    public LottieCompositionCallable(LottieAnimationView lottieAnimationView, int rawResId) {
        this.animationView = lottieAnimationView;
        this.rawResId = rawResId;
    }

    @Override
    public final Object call() {
        CompositionErrorHandler compositionErrorHandler = LottieAnimationView.n;
        LottieAnimationView animationView = this.animationView;
        int rawResId = this.rawResId;
        // When the view's flag is off, no cache key is passed, so the result is loaded without
        // one.
        if (!animationView.j) {
            return LottieCompositionFactory.f(animationView.getContext(), null, rawResId);
        }
        Context context = animationView.getContext();
        // With the flag on, a key derived from the resource id and context is passed, so repeated
        // loads of one resource can share a cached result.
        return LottieCompositionFactory.f(context, LottieCompositionFactory.k(rawResId, context), rawResId);
    }
}
