/*
 * Handles the coin option of the unlock sheet: it checks the login, marks the shared flag, closes
 * the sheet and fetches the user's coin data while a blocking loader is shown. The reply body goes
 * to AiUnlockTask and a network failure goes to DialogToastTask, both run on the UI thread.
 */
package com.selnotra.notestore.reader;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.AiUnlockTask;
import unnamed.DialogToastTask;

public final class CoinUnlockListener implements View.OnClickListener {

    /**
     * One-element array owned by AskAiUnlock.showUnlockSheet and shared with the sheet's other
     * listeners and its dismiss handler.
     */
    public final boolean[] isUnlocking;
    public final BottomSheetDialog sheetDialog;
    public final AppCompatActivity activity;
    public final Runnable onUnlocked;

    public CoinUnlockListener(AppCompatActivity activity, boolean[] isUnlocking, BottomSheetDialog sheetDialog, Runnable onUnlocked) {
        this.activity = activity;
        this.isUnlocking = isUnlocking;
        this.sheetDialog = sheetDialog;
        this.onUnlocked = onUnlocked;
    }

    @Override
    public void onClick(View v) {
        // Logged-out users only get a toast. The flag stays false and the sheet stays open.
        if (!BookBoard.isLoggedIn()) {
            Toast.makeText(activity, LocaleHelper.getString(R.string.ai_login_required), Toast.LENGTH_SHORT).show();
            return;
        }
        isUnlocking[0] = true;
        sheetDialog.dismiss();

        String message = LocaleHelper.getString(R.string.loading_user_data);

        // The loader cannot be cancelled by a back press or a touch, so it stays up until one of
        // the posted tasks handles it.
        final ProgressDialog loader = new ProgressDialog(activity);
        loader.setMessage(message);
        loader.setCancelable(false);
        loader.setCanceledOnTouchOutside(false);
        loader.show();

        OkHttpClient client = new OkHttpClient();
        // The user id and bearer token are read at click time, not when the listener is built.
        Request request = new Request.Builder()
                .url("https://coins-api.example/api/get-coins?user_id=" + BookBoard.currentUserId())
                .addHeader("Authorization", "Bearer " + BookBoard.getAuthToken())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!AskAiUnlock.isActivityAlive(activity)) {
                    return;
                }
                // A dead activity gets nothing posted, so no dialog or toast is aimed at a
                // destroyed window.
                activity.runOnUiThread(new DialogToastTask(loader, activity, (byte) 1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String respStr = "";

                if (response.body() != null) {
                    // The body is read off the main thread, as blocking I/O requires. A null body
                    // becomes an empty string.
                    respStr = response.body().string();
                }

                String finalRespStr = respStr;

                if (!AskAiUnlock.isActivityAlive(activity)) {
                    return;
                }
                // The string comes before the loader here, the reverse of the call in
                // AskAiUnlock.refundCoins, so Java picks a different AiUnlockTask constructor.
                activity.runOnUiThread(new AiUnlockTask(activity, finalRespStr, loader, onUnlocked));
            }
        });
    }
}
