/*
 * Shows a bottom sheet offering ways to unlock a reader feature, and holds the network and ad
 * helpers those options use. showUnlockSheet builds the sheet and wires each option to its own
 * listener; all of them share one boolean array with the dismiss handler, so the option handlers
 * and the handler for closing the sheet see the same flag. Network replies arrive on an OkHttp
 * background thread, and their results are posted back to the UI thread only while the activity is
 * still alive.
 */
package com.selnotra.notestore.reader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.ActionClickListener;
import unnamed.AiUnlockTask;
import unnamed.DialogToastTask;
import unnamed.DismissHandler;
import unnamed.InterstitialAdRunnable;
import unnamed.MultiActionClickListener;

public final class AskAiUnlock {

    /**
     * Returns at once when the activity is gone, so no dialog is attached to a finishing window.
     * onUnlocked and onCancelled are the only ways the outcome reaches the caller.
     */
    public static void showUnlockSheet(AppCompatActivity activity, String title, String message, Runnable onUnlocked, Runnable onCancelled) {
        if (!isActivityAlive(activity)) {
            return;
        }


        // When the "bookboard" preference is true, the sheet is skipped entirely and onUnlocked is
        // posted to the UI thread.
        if (activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("bookboard", false)) {
            activity.runOnUiThread(onUnlocked);
            return;
        }

        try {
            // Any exception while inflating, wiring or showing the sheet falls through to the
            // catch below instead of crashing the caller.
            BottomSheetDialog sheetDialog = new BottomSheetDialog(activity, R.style.WifiSheetTheme);
            View sheetView = activity.getLayoutInflater().inflate(R.layout.dialog_unlock_reader, null);
            sheetDialog.setContentView(sheetView);
            sheetDialog.setCancelable(true);          // Allow back button to dismiss
            sheetDialog.setCanceledOnTouchOutside(true); // Allow outside touch to dismiss

            // Set when an unlock option is picked, before the sheet is dismissed
            final boolean[] isUnlocking = {false};

            // Find views and fill in the texts
            TextView tvTitle = sheetView.findViewById(R.id.tv_unlock_title);
            // Empty or null texts leave the layout's own default text in place.
            if (tvTitle != null && !TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            TextView tvMessage = sheetView.findViewById(R.id.tv_unlock_message);
            if (tvMessage != null && !TextUtils.isEmpty(message)) {
                tvMessage.setText(message);
            }

            // Close button dismisses the sheet
            ImageView btnClose = sheetView.findViewById(R.id.btn_close);
            if (btnClose != null) {
                btnClose.setOnClickListener(v -> sheetDialog.dismiss());
            }


            LinearLayout btnCoinUnlock = sheetView.findViewById(R.id.btn_coin_unlock);
            if (btnCoinUnlock != null) {
                // Each option listener is given the same isUnlocking array and the same sheet, so
                // any of them can mark the flag and then dismiss.
                btnCoinUnlock.setOnClickListener(new CoinUnlockListener(activity, isUnlocking, sheetDialog, onUnlocked));
            }

            LinearLayout btnAdUnlock = sheetView.findViewById(R.id.btn_ad_unlock);
            if (btnAdUnlock != null) {
                btnAdUnlock.setOnClickListener(new ActionClickListener(isUnlocking, sheetDialog, activity, onUnlocked, (byte) 1));
            }

            LinearLayout btnSubscribe = sheetView.findViewById(R.id.btn_subscribe);
            if (btnSubscribe != null) {
                btnSubscribe.setOnClickListener(new MultiActionClickListener(isUnlocking, sheetDialog, activity, (byte) 3));
            }

            // The dismiss handler runs for the close button, a back press, an outside touch and
            // dismissals made by the option listeners, so it shares the flag array with them.
            sheetDialog.setOnDismissListener(new DismissHandler(isUnlocking, onCancelled, activity, (byte) 0));

            sheetDialog.show();
        } catch (Exception e) {
            // A failed sheet is reported as a cancellation, but only while the activity can still
            // handle the callback.
            if (onCancelled != null && isActivityAlive(activity)) {
                onCancelled.run();
            }
        }
    }

    /**
     * A null activity counts as not alive, so callers need no separate null check.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Ignores a null dialog or one already hidden, and swallows exceptions thrown by dismiss, such
     * as the one raised when the window is already detached.
     */
    public static void dismissSafely(ProgressDialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    /**
     * The loader is created in every case but shown only when no interstitial is ready yet, so an
     * ad that is already loaded appears without a progress flash. The same loader is passed to
     * both the success and the failure callback.
     */
    public static void showRewardedAd(AppCompatActivity activity, Runnable onUnlocked) {
        ProgressDialog loader = new ProgressDialog(activity);
        loader.setMessage(LocaleHelper.getString(R.string.loading_ad));
        loader.setCancelable(false);
        if (!AdPreloadHub.isInterstitialReady(activity)) {
            loader.show();
        }
        // The preloader is started before the load call, and the call passes false as its last
        // argument.
        AdPreloadHub.ensurePreloaderStarted(activity);
        AdPreloadHub.loadAndShowInterstitial(activity, new InterstitialAdRunnable(loader, activity, onUnlocked, (byte) 5), new DialogToastTask(loader, activity, (byte) 0), false);
    }

    /**
     * Sends the current user id, an amount of -1 and the bearer token as a query request. The
     * reply body is handed to AiUnlockTask together with the given dialog and onUnlocked.
     */
    public static void refundCoins(AppCompatActivity activity, ProgressDialog dialog, Runnable onUnlocked) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url("https://coins-api.example/api/add-coins?user_id=" + BookBoard.currentUserId() + "&amount=-1").addHeader("Authorization", "Bearer " + BookBoard.getAuthToken()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!isActivityAlive(activity)) {
                    return;
                }
                // On a network failure the dialog and activity go to DialogToastTask on the UI
                // thread. When the activity is already gone, nothing is posted.
                activity.runOnUiThread(new DialogToastTask(dialog, activity, (byte) 2));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String respStr = "";

                if (response.body() != null) {
                    // The body is read here on the callback thread, because string() does blocking
                    // I/O that Android does not allow on the main thread. A missing body is passed
                    // on as an empty string.
                    respStr = response.body().string();
                }

                String finalRespStr = respStr;

                if (!isActivityAlive(activity)) {
                    return;
                }
                activity.runOnUiThread(new AiUnlockTask(activity, dialog, finalRespStr, onUnlocked));
            }
        });
    }

}
