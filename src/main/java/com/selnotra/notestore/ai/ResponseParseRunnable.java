package com.selnotra.notestore.ai;

import android.text.TextUtils;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

import org.json.JSONObject;

/**
 * Interprets the server reply on the UI thread for one request, ignoring replies to superseded
 * requests.
 */
public final class ResponseParseRunnable implements Runnable {

    public final SolveCallback parent;
    public final int requestId;
    public final int errorCode;
    public final String responseBody;
    public final HomeworkSolver.Subject subject;

    public ResponseParseRunnable(SolveCallback parent, int requestId, int errorCode, String responseBody, HomeworkSolver.Subject subject) {
        this.parent = parent;
        this.requestId = requestId;
        this.errorCode = errorCode;
        this.responseBody = responseBody;
        this.subject = subject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeworkSolver.Subject subject = this.subject;
        SolveCallback callback = this.parent;
        HomeworkSolver homeworkSolver = callback.solver;
        if (this.requestId != homeworkSolver.requestId) {
            return;
        }
        // Cleared first so every outcome below, success or error, leaves no call marked pending.
        homeworkSolver.pendingCall = null;
        String str = this.responseBody;
        if (str == null) {
            // A null body means no readable response; the string resource is expected to end with
            // an opening bracket closed here.
            homeworkSolver.showError(LocaleHelper.getString(R.string.err_server_error) + this.errorCode + ")");
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            // A blocked status wins over success and shows the server's reason, or a fixed
            // fallback when it gives none.
            if ("blocked".equals(jSONObject.optString("status"))) {
                homeworkSolver.showError(jSONObject.optString("response", "⚠️ Inappropriate content detected. Request blocked."));
                return;
            }
            if (jSONObject.optBoolean("success", false) && jSONObject.has("response")) {
                String string = jSONObject.getString("response");
                String strReplaceAll = "";
                if (!TextUtils.isEmpty(string)) {
                    // DOTALL lets a reasoning block spanning several lines be removed; the lazy
                    // match stops at the first closing tag.
                    String cleanRegex1 = "(?s)<think>.*?</think>";
                    // Matches: "Here is the explanation:", "Based on the attached image:", "Sure, here is", etc.
                    String cleanRegex2 = "^(?i)(here is the (explanation|solution|answer|breakdown)|based on the (attached|provided) (image|text|snippet)|sure,? here is|certainly!?)[:\\s\\n-]*";
                    
                    strReplaceAll = string.replaceAll(cleanRegex1, "").trim();
                    
                    // Strip a conversational lead-in and leading blank lines
                    strReplaceAll = strReplaceAll.replaceAll(cleanRegex2, "");
                    strReplaceAll = strReplaceAll.replaceAll("^[\\r\\n]+", "").trim();
                }
                if (TextUtils.isEmpty(strReplaceAll)) {
                    homeworkSolver.showError(LocaleHelper.getString(R.string.err_ai_empty));
                    return;
                } else {
                    // Clearing coinsSpent marks the charge as used, so later errors will not
                    // promise a refund.
                    homeworkSolver.coinsSpent = false;
                    homeworkSolver.showAnswer(strReplaceAll, subject);
                    return;
                }
            }
            // success false, or no response key, reaches here and shows the server's message when
            // present.
            homeworkSolver.showError(jSONObject.optString("response", LocaleHelper.getString(R.string.err_ai_empty)));
        } catch (Exception e) {
            homeworkSolver.showError(LocaleHelper.getString(R.string.err_ai_empty));
        }
    }
}
