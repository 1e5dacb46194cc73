package unnamed;

import android.text.Editable;
import android.view.View;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.SplashScreenActivity;
import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.onboarding.StartWithBookActivity;
import com.selnotra.notestore.studio.author.StudioQrLoginActivity;
import com.selnotra.notestore.utils.SwipeActivity;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.StreamingAead;
import com.google.crypto.tink.internal.KeyManagerRegistry;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingKey;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKey;
import com.google.crypto.tink.subtle.AesCtrHmacStreaming;
import com.google.crypto.tink.subtle.AesGcmHkdfStreaming;
import com.google.firebase.messaging.TopicSubscriptionClient;
import com.google.gson.JsonSyntaxException;
import com.vladsch.flexmark.util.misc.TemplateUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.commons.io.function.IOFunction;

/**
 * One instance per mode value; each interface method branches on mode, so a mode only has meaning
 * for the methods that test it and falls to the default branch elsewhere.
 */
public final class ModeDispatcher implements OnCompleteListener, ViewPager.PageTransformer, Response.ErrorListener, PrimitiveConstructor.PrimitiveConstructionFunction, OnFailureListener, PurchasesUpdatedListener, TemplateUtil.Resolver, TextInclusionStrategy, TextInputLayout.LengthCounter, IOFunction, TopicSubscriptionClient.HttpConnectionFactory, TransportScheduleCallback {
    public final byte mode;

    public ModeDispatcher(byte b) {
        this.mode = b;
    }

    /**
     * Message ends with the number and a period, e.g. ("Bad size ", 7) gives "Bad size 7.".
     */
    public static void throwIllegalArgument(int i, String str) {
        throw new IllegalArgumentException(str + i + '.');
    }

    public static void throwUnsupported(Object obj, String str) {
        throw new UnsupportedOperationException(str + obj);
    }

    public static void throwNoSuchElement(String str) {
        throw new NoSuchElementException(str);
    }

    /**
     * The three parts are joined with no separators and a closing single quote is added, so the
     * caller supplies any opening quote inside the parts.
     */
    public static void throwIllegalState(String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalStateException(str + obj + obj2 + obj3 + '\'');
    }

    /**
     * Appends to the caller's builder before throwing, so that builder is left changed.
     */
    public static void throwJsonSyntax(StringBuilder sb, Object obj, Object obj2) {
        sb.append(obj);
        sb.append(obj2);
        throw new JsonSyntaxException(sb.toString());
    }

    public static void throwJsonSyntaxWithCause(StringBuilder sb, Object obj, Throwable th) {
        sb.append(obj);
        throw new JsonSyntaxException(sb.toString(), th);
    }

    @Override // androidx.viewpager.widget.ViewPager.PageTransformer
    public final void transformPage(View view, float f) {
        // Mode 3 is a scale-and-fade transform; every other mode uses the leather-texture parallax
        // branch.
        switch (this.mode) {
            case 3:
                int i2 = StartWithBookActivity.DEFAULT_PAGE;
                // abs2 is 1 for the centered page and 0 at one page away, clamped so pages further
                // out never go below 0.
                float abs2 = 1.0f - Math.abs(f);
                if (abs2 < 0.0f) {
                    abs2 = 0.0f;
                }
                // Scale runs from 0.92 off-screen to 1.0 centered; at f = 0.5, abs2 = 0.5 and
                // scale = 0.96.
                float f3 = (abs2 * 0.08f) + 0.92f;
                view.setPivotX(view.getWidth() / 2.0f);
                view.setPivotY(view.getHeight() / 2.0f);
                view.setScaleX(f3);
                view.setScaleY(f3);
                // Shifts the page toward the center by half the width lost to scaling, closing the
                // gap the shrink leaves between pages.
                view.setTranslationX((1.0f - f3) * ((-f) * view.getWidth()) * 0.5f);
                // Alpha runs from 0.55 at the edges to 1.0 centered.
                view.setAlpha((abs2 * 0.45f) + 0.55f);
                return;
            default:
                int i = SwipeActivity.initMarker;
                View textureView = view.findViewById(com.selnotra.notestore.R.id.iv_leather_texture);
                // Pages a full width or more away are hidden outright.
                if (f <= -1.0f || f >= 1.0f) {
                    view.setAlpha(0.0f);
                    return;
                }
                // At f = 0.5 alpha is 0.7; it approaches 0.4 near the edge.
                view.setAlpha(1.0f - (Math.abs(f) * 0.6f));
                if (textureView != null) {
                    // The texture moves opposite the swipe at 35% of page width, giving a parallax
                    // shift against the page.
                    textureView.setTranslationX((-f) * view.getWidth() * 0.35f);
                    // Texture scale drops to 0.85 at the edge; 0.925 at f = 0.5.
                    float f2 = 1.0f - (Math.abs(f) * 0.15f);
                    textureView.setScaleX(f2);
                    textureView.setScaleY(f2);
                    return;
                }
                return;
        }
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        // A null editable counts as zero characters.
        if (editable != null) {
            return editable.length();
        }
        return 0;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        int i = SplashScreenActivity.initMarker;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        int i = StreakActivity.DEFAULT_OFFSET;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        int i = StudioQrLoginActivity.initMarker;
        exc.getClass();
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        // Mode 5 builds AES-GCM-HKDF streaming, mode 6 AES-CTR-HMAC streaming; any other mode
        // expects a LegacyProtoKey and throws ClassCastException otherwise.
        int i = this.mode;
        if (i == 5) {
            AesGcmHkdfStreamingKey aesGcmHkdfStreamingKey = (AesGcmHkdfStreamingKey) key;
            return AesGcmHkdfStreaming.create(aesGcmHkdfStreamingKey);
        }
        if (i == 6) {
            AesCtrHmacStreamingKey aesCtrHmacStreamingKey = (AesCtrHmacStreamingKey) key;
            return AesCtrHmacStreaming.create(aesCtrHmacStreamingKey);
        }
        LegacyProtoKey legacyProtoKey = (LegacyProtoKey) key;
        // Secret key access is checked by getSerialization before the key material is handed to
        // the registered key manager.
        ProtoKeySerialization protoKeySerialization = legacyProtoKey.getSerialization(InsecureSecretKeyAccess.get());
        return (StreamingAead) KeyManagerRegistry.globalInstance().getKeyManager(protoKeySerialization.getTypeUrl(), StreamingAead.class).getPrimitive(protoKeySerialization.getValue());
    }

    /** The identity function of commons-io: the input comes back unchanged. */
    @Override // org.apache.commons.io.function.IOFunction
    public final Object apply(Object obj) {
        return obj;
    }

    @Override // com.google.android.datatransport.TransportScheduleCallback
    public final void onSchedule(Exception exc) {
    }

    @Override // com.android.billingclient.api.PurchasesUpdatedListener
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        int i = SwipeActivity.initMarker;
    }

    @Override // com.vladsch.flexmark.util.misc.TemplateUtil.Resolver
    public final String resolve(String[] strArr) {
        return TemplateUtil.NULL_RESOLVER.resolve(strArr);
    }

    @Override // com.google.firebase.messaging.TopicSubscriptionClient.HttpConnectionFactory
    public final HttpURLConnection createConnection(URL url) throws IOException {
        // Mode 24 selects TopicSubscriptionClient.a; all other modes use b.
        switch (this.mode) {
            case 24:
                return TopicSubscriptionClient.a(url);
            default:
                return TopicSubscriptionClient.b(url);
        }
    }

    @Override // androidx.compose.ui.text.TextInclusionStrategy
    public final boolean isIncluded(Rect rect, Rect rect2) {
        int i = this.mode;
        // Mode 20 delegates to rect.h(rect2); other modes test whether rect2 contains the center
        // point of rect.
        if (i == 20) {
            return rect.overlaps(rect2);
        }
        // The center's getters are mangled for Java, so it is worked out from the edges.
        float centerX = (rect.getLeft() + rect.getRight()) / 2.0f, centerY = (rect.getTop() + rect.getBottom()) / 2.0f;
        return centerX >= rect2.getLeft() && centerX < rect2.getRight() && centerY >= rect2.getTop() && centerY < rect2.getBottom();
    }
}
