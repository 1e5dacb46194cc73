package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.aiEbooks.EbookGenerationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the result of a coin deduction for a finished epub. Every outcome is only logged and none
 * is retried.
 */
public final class EbookDeductCallback implements Response.Listener, Response.ErrorListener {
    public final EbookGenerationService service;
    public final double amount;

    public EbookDeductCallback(EbookGenerationService service, double amount) {
        this.service = service;
        this.amount = amount;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        double amount = this.amount;
        EbookGenerationService ebookGenerationService = this.service;
        try {
            JSONObject jSONObject = (JSONObject) response;
            if (jSONObject.getBoolean("status")) {
                ebookGenerationService.logEvent(String.valueOf(amount), "deducted", "epub done", BookBoard.currentUserId(), BookBoard.getUserName());
            } else {
                ebookGenerationService.logEvent(String.valueOf(amount), "Failed to deduct", "epub done", BookBoard.currentUserId(), BookBoard.getUserName());
            }
        } catch (JSONException e) {
            // An unreadable status is logged as a failed deduction, with the parse message as the
            // detail.
            ebookGenerationService.logEvent(String.valueOf(amount), "Failed to deduct", e.getMessage(), BookBoard.currentUserId(), BookBoard.getUserName());
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        EbookGenerationService ebookGenerationService = this.service;
        // A network error is logged as a failed deduction; nothing is retried.
        ebookGenerationService.logEvent(String.valueOf(this.amount), "Failed to deduct - Network error", "epub done", BookBoard.currentUserId(), BookBoard.getUserName());
    }
}
