package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.selnotra.notestore.bbcoins.BuyBBCoinsActivity;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.books.bookDetail.DialogActionRunnable;
import com.selnotra.notestore.books.bookDetail.GiftItem;
import com.selnotra.notestore.utils.LocaleHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the coin balance reply before sending a gift; does nothing once the dialog is detached.
 */
public final class GiftPurchaseResponseListener implements Response.Listener {

    public final BookDescriptionNewActivity.GiftBottomSheetDialog dialog;
    public final byte coinCost;
    public final Context context;
    public final String giftId;
    public final GiftItem giftItem;

    public GiftPurchaseResponseListener(BookDescriptionNewActivity.GiftBottomSheetDialog dialog, int i, Context context, String str, GiftItem giftItem) {
        this.dialog = dialog;
        // The cost is stored as a byte, so only values -128 to 127 survive; 200 would become -56.
        this.coinCost = (byte) i;
        this.context = context;
        this.giftId = str;
        this.giftItem = giftItem;
    }

    @Override
    public final void onResponse(Object obj) {
        int i;
        String str = this.giftId;
        GiftItem giftItem = this.giftItem;
        JSONObject jSONObject = (JSONObject) obj;
        Fragment fragment = this.dialog;
        if (fragment.isAdded()) {
            try {
                if (jSONObject.getBoolean("status")) {
                    Context context = this.context;
                    try {
                        // A reply without coins is logged and abandoned, leaving no message for
                        // the user.
                        i = jSONObject.getInt("coins");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    int i2 = this.coinCost;
                    // With enough coins the cost is sent as a negative amount and the gift step
                    // runs afterwards; otherwise the user is sent to buy coins.
                    if (i >= i2) {
                        BookDescriptionNewActivity.GiftBottomSheetDialog.addCoins(context, -i2, new DialogActionRunnable(fragment, str, giftItem, (byte) 3));
                    } else {
                        Toast.makeText(context, LocaleHelper.getString(2131956059), 1).show();
                        fragment.startActivity(new Intent(context, (Class<?>) BuyBBCoinsActivity.class));
                    }
                } else {
                    // A false status shows a short toast; a malformed reply is only logged.
                    Toast.makeText(this.context, LocaleHelper.getString(2131955595), 0).show();
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
    }
}
