package unnamed;

import android.graphics.ColorSpace;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.compose.runtime.CancellationHandle;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.selnotra.notestore.utils.CoinPrice;
import com.selnotra.notestore.utils.paginate.recycler.RecyclerPaginate.LoadingListItemSpanLookup;
import com.selnotra.notestore.viewBook.CategoryBooksActivity;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.ChaCha20Poly1305KeyManager;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.internal.ChaCha20Poly1305Jce;
import com.google.crypto.tink.aead.internal.ChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.proto.ChaCha20Poly1305KeyFormat;
import com.google.crypto.tink.subtle.ChaCha20Poly1305;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.nio.file.FileVisitResult;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One object serves many callback interfaces; kind only matters inside invoke(double).
 */
public final class CompositeAdapter2 implements Preview.SurfaceProvider, CancellationHandle,
		LoadingListItemSpanLookup, PrimitiveConstructor.PrimitiveConstructionFunction,
		ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction,
		KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction,
		PurchasesUpdatedListener, DoubleFunction,
		ComponentRegistrarProcessor {
	public final byte kind;

	public CompositeAdapter2(byte kind) {
		this.kind = kind;
	}

	@Override
	public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
		// Texture name 0 is only a placeholder, since the texture is detached from its GL context
		// two lines down.
		final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
		surfaceTexture.setDefaultBufferSize(surfaceRequest.b.getWidth(), surfaceRequest.b.getHeight());
		surfaceTexture.detachFromGLContext();
		final Surface surface = new Surface(surfaceTexture);
		// The callback receives the surface and texture so both can be released once the request
		// is done.
		surfaceRequest.a(surface, CameraXExecutors.directExecutor(), new ReleaseCallback(surface, surfaceTexture, (byte) 0));
	}

	@Override
	public final int getSpanSize() {
		int mode = CategoryBooksActivity.viewMode;
		// Always spans three columns, whatever the view mode.
		return 3;
	}

	@Override
	public final double invoke(double value) {
		switch (this.kind) {
			case 22: {
				float[] unused = ColorSpaces.INSTANCE.getSrgbPrimaries$ui_graphics();
				// Encoded values at or below this cutoff lie on the linear segment. Example: 0.5
				// raised to 1/2.4 is about 0.7492, minus 0.0521 and divided by 0.9479 gives about
				// 0.735.
				double threshold = 0.0031308049535603718;
				double absValue = value;
				// The curve is applied to the magnitude, and copySign puts the sign back, so
				// negative input mirrors positive input.
				if (value < 0.0) {
					absValue = -value;
				}
				if (absValue >= threshold) {
					return Math.copySign((Math.pow(absValue, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991, value);
				}
				return Math.copySign(absValue / 0.07739938080495357, value);
			}
			case 23: {
				float[] unused = ColorSpaces.INSTANCE.getSrgbPrimaries$ui_graphics();
				double absValue = value;
				if (value < 0.0) {
					absValue = -value;
				}
				// Inverse of case 22: 0.04045 is the encoded value of the 0.0031308 cutoff.
				// Example: 0.5 maps back to about 0.214.
				if (absValue >= 0.04045) {
					return Math.copySign(Math.pow(0.9478672985781991 * absValue + 0.05213270142180095, 2.4), value);
				}
				return Math.copySign(absValue * 0.07739938080495357, value);
			}
			// 24 to 27: the BT.2020 HLG and PQ transfer functions, whose bodies are private in
			// compose; reached through the colour spaces that own them.
			case 24: {
				float[] unused = ColorSpaces.INSTANCE.getSrgbPrimaries$ui_graphics();
				return ColorSpaces.INSTANCE.getBt2020Hlg().getOetfOrig$ui_graphics().invoke(value);
			}
			case 25: {
				float[] unused = ColorSpaces.INSTANCE.getSrgbPrimaries$ui_graphics();
				return ColorSpaces.INSTANCE.getBt2020Hlg().getEotfOrig$ui_graphics().invoke(value);
			}
			case 26: {
				float[] unused = ColorSpaces.INSTANCE.getSrgbPrimaries$ui_graphics();
				return ColorSpaces.INSTANCE.getBt2020Pq().getOetfOrig$ui_graphics().invoke(value);
			}
			default: {
				float[] unused = ColorSpaces.INSTANCE.getSrgbPrimaries$ui_graphics();
				return ColorSpaces.INSTANCE.getBt2020Pq().getEotfOrig$ui_graphics().invoke(value);
			}
		}
	}

	@Override
	public final ProtoKeySerialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
		return ChaCha20Poly1305ProtoSerialization.serializeKey((ChaCha20Poly1305Key) key, secretKeyAccess);
	}
	@Override
	public final Parameters parseParameters(ProtoParametersSerialization serialization) throws GeneralSecurityException {
		return ChaCha20Poly1305ProtoSerialization.parseParameters(serialization);
	}
	@Override
	public final ProtoParametersSerialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
		ChaCha20Poly1305Parameters chaChaParameters = (ChaCha20Poly1305Parameters) parameters;
		// The key format is empty, so these parameters carry only the output prefix variant.
		return ChaCha20Poly1305ProtoSerialization.serializeParameters(chaChaParameters);
	}
	@Override
	public final void cancel() {
	}
	@Override
	public final Key parseKey(ProtoKeySerialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
		return ChaCha20Poly1305ProtoSerialization.parseKey(serialization, secretKeyAccess);
	}
	@Override
	public final Object constructPrimitive(Key key) throws GeneralSecurityException {
		ChaCha20Poly1305Key chaChaKey = (ChaCha20Poly1305Key) key;
		// The JCE implementation is used when available; otherwise the pure Java ChaCha20Poly1305
		// is built.
		if (ChaCha20Poly1305Jce.isSupported()) {
			return ChaCha20Poly1305Jce.create(chaChaKey);
		}
		return ChaCha20Poly1305.create(chaChaKey);
	}
	@Override
	public final void onPurchasesUpdated(BillingResult billingResult, List list) {
		AtomicBoolean atomicBoolean = CoinPrice.refreshInProgress;
		// Only a null check; the purchase list is ignored.
		billingResult.getClass();
	}
	@Override // com.google.firebase.components.ComponentRegistrarProcessor
	public final List processRegistrar(ComponentRegistrar componentRegistrar) {
		return componentRegistrar.getComponents();
	}

	public static FileVisitResult continueVisit() {
		return FileVisitResult.CONTINUE;
	}
	public static ColorSpace.Named getCieXyzSpace() {
		return ColorSpace.Named.CIE_XYZ;
	}
	public static ColorSpace.Named getBt2020HlgSpace() {
		return ColorSpace.Named.BT2020_HLG;
	}
	public static ColorSpace.Named getBt2020PqSpace() {
		return ColorSpace.Named.BT2020_PQ;
	}
	public static ColorSpace.Named getCieLabSpace() {
		return ColorSpace.Named.CIE_LAB;
	}
	public static ColorSpace.Named getLinearSrgbSpace() {
		return ColorSpace.Named.LINEAR_SRGB;
	}
	public static String getSocModel() {
		return Build.SOC_MODEL;
	}
	public static FileVisitResult skipSubtree() {
		return FileVisitResult.SKIP_SUBTREE;
	}
	/**
	 * Never returns normally; the message is the prefix followed by the value.
	 */
	public static void throwAssertion(Object value, String prefix) {
		String string = new StringBuilder(prefix).append(value).toString();
		throw new AssertionError(string);
	}
	public static void throwIllegalState(String prefix, Object first, Object second, Object third) {
		String string = new StringBuilder(prefix).append(first).append(second).append(third).toString();
		throw new IllegalStateException(string.toString());
	}
}
