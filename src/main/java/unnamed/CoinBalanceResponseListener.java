package unnamed;

import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.aiEbooks.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the coin-balance request: shows the returned balance and stores it
 * in the activity.
 */
public final class CoinBalanceResponseListener implements Response.Listener, Response.ErrorListener {

    public final MainActivity activity;

    public CoinBalanceResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object objResponse) {
        MainActivity activity = this.activity;
        JSONObject response = (JSONObject) objResponse;
        int stateFlag = MainActivity.stateFlag;
        try {
            if (response.getBoolean("status")) {
                activity.finishCoinRequest();
                TextView progressText = activity.progressText;
                // Without a text view the balance is neither shown nor stored.
                if (progressText != null) {
                    progressText.setText(response.getString("coins"));
                    // A non-numeric "coins" string throws NumberFormatException after the text was
                    // already set.
                    activity.coinRate = Double.parseDouble(response.getString("coins"));
                }
            } else {
                activity.finishCoinRequest();
            }
        } catch (JSONException | NumberFormatException e) {
            activity.finishCoinRequest();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        int stateFlag = MainActivity.stateFlag;
        activity.finishCoinRequest();
    }
}
