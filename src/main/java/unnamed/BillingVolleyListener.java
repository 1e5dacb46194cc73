package unnamed;

import android.graphics.ColorSpace;
import android.hardware.camera2.CameraExtensionCharacteristics;
import android.hardware.camera2.CameraExtensionSession;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.bbcoins.BuyBBCoinsActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Billing and Volley callbacks whose bodies do no more than touch class statics; kind matters only
 * to the Volley methods.
 */
public final class BillingVolleyListener implements ConsumeResponseListener, Response.Listener, Response.ErrorListener {
    public final byte kind;

    public BillingVolleyListener(byte kind) {
        this.kind = kind;
    }

    /**
     * The static helpers return platform constants and have no link to kind.
     */
    public static ColorSpace.Named srgb() {
        return ColorSpace.Named.SRGB;
    }

    public static Class cameraExtensionCharacteristicsClass() {
        return CameraExtensionCharacteristics.class;
    }

    // The first argument only sizes the message buffer.
    public static void throwIndexOutOfBounds(int capacity, int value, Object prefix) {
        throw new IndexOutOfBoundsException(new StringBuilder(capacity).append(prefix).append(value).toString());
    }

    /**
     * Always throws; it never returns normally.
     */
    public static void throwAssertionError(Object detail) {
        throw new AssertionError(detail);
    }

    public static ColorSpace.Named extendedSrgb() {
        return ColorSpace.Named.EXTENDED_SRGB;
    }

    public static ColorSpace.Named proPhotoRgb() {
        return ColorSpace.Named.PRO_PHOTO_RGB;
    }

    public static ColorSpace.Named aces() {
        return ColorSpace.Named.ACES;
    }

    public static ColorSpace.Named acesCg() {
        return ColorSpace.Named.ACESCG;
    }

    public static ColorSpace.Named linearExtendedSrgb() {
        return ColorSpace.Named.LINEAR_EXTENDED_SRGB;
    }

    public static ColorSpace.Named bt709() {
        return ColorSpace.Named.BT709;
    }

    public static Class cameraExtensionSessionClass() {
        return CameraExtensionSession.class;
    }

    public static ColorSpace.Named bt2020() {
        return ColorSpace.Named.BT2020;
    }

    public static ColorSpace.Named dciP3() {
        return ColorSpace.Named.DCI_P3;
    }

    public static ColorSpace.Named displayP3() {
        return ColorSpace.Named.DISPLAY_P3;
    }

    public static ColorSpace.Named ntsc1953() {
        return ColorSpace.Named.NTSC_1953;
    }

    public static ColorSpace.Named smpteC() {
        return ColorSpace.Named.SMPTE_C;
    }

    public static ColorSpace.Named adobeRgb() {
        return ColorSpace.Named.ADOBE_RGB;
    }

    /**
     * A response code of 0 means OK under the billing library. Otherwise the debug message is read
     * but not used.
     */
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        ArrayList pendingItems = BuyBBCoinsActivity.pendingItems;
        if (billingResult.getResponseCode() == 0) {
            return;
        }
        billingResult.getDebugMessage();
    }

    public final void onErrorResponse(VolleyError volleyError) {
        switch (this.kind) {
            // Kind 5 and every other kind both return without action.
            case 5:
                ArrayList pendingItems = BuyBBCoinsActivity.pendingItems;
                return;
            default:
                String premiumTag = BuyPremiumActivity.premiumTag;
                return;
        }
    }

    public final void onResponse(Object response) {
        // The response must be a JSONObject, or the cast throws before the switch is reached.
        JSONObject jsonObject = (JSONObject) response;
        switch (this.kind) {
            case 4:
                ArrayList pendingItems = BuyBBCoinsActivity.pendingItems;
                return;
            default:
                String premiumTag = BuyPremiumActivity.premiumTag;
                return;
        }
    }
}
