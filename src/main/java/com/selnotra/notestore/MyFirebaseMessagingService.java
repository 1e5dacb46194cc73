package com.selnotra.notestore;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.selnotra.notestore.dashboard.Downloader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.NotificationHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
        KeepIconCompat.touch();
        // The channel must exist before posting on API 26+. Recreating an existing channel with
        // the same id is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager m =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (m != null) {
                NotificationChannel ch = new NotificationChannel(
                        "bookboard_push",
                        "Shelfmark Notifications",
                        NotificationManager.IMPORTANCE_HIGH);
                ch.enableVibration(true);
                m.createNotificationChannel(ch);
            }
        }
    }

    @Override
    public final void onNewToken(String tok) {
        super.onNewToken(tok);
        // Every device re-subscribes to the "all" topic whenever its token changes.
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        // The token is sent to the server only for a logged-in user.
        if (!BookBoard.isLoggedIn()) return;
        try {
            // If the user id is not numeric, the upload is silently skipped.
            int uid = Integer.parseInt(BookBoard.currentUserId());
            StringRequest req = new StringRequest(
                    Request.Method.POST,
                    "https://api.shelfmark.example/uploads/save_fcm_token.php",
                    r -> {},
                    e -> {}) {
                @Override protected Map<String, String> getParams() {
                    HashMap<String, String> p = new HashMap<>();
                    p.put("user_id",   String.valueOf(uid));
                    p.put("fcm_token", tok);
                    return p;
                }
            };
            BookBoard.getRequestQueue(this).add(req);
        } catch (NumberFormatException ignored) {}
    }

    private Bitmap fetchBitmap(String url, int w, int h) {
        FutureTarget<Bitmap> tgt = Glide.with(getApplicationContext())
                .asBitmap().load(url).submit(w, h);
        try {
            Bitmap b = tgt.get(10, TimeUnit.SECONDS);
            // A recycled bitmap can't be drawn, so it is treated like a failed load. Any error or
            // timeout also returns null.
            return (b != null && !b.isRecycled()) ? b : null;
        } catch (Exception e) { return null; }
        finally { try { Glide.with(getApplicationContext()).clear(tgt); } catch (Throwable ignored) {} }
    }

    @Override
    public final void onMessageReceived(RemoteMessage msg) {
        // All errors are swallowed so a malformed push never crashes the messaging service.
        try { showNotification(msg); } catch (Throwable ignored) {}
    }

    public final void showNotification(RemoteMessage msg) {
        Map<String, String> data = msg.getData();

        String title   = "zLibrary by Shelfmark";
        String body    = "";
        String bookId  = "";
        String openUrl = "";
        String bigImg  = "";

        // Title and body fall back to their defaults when the key is missing or null. For book_id,
        // url and image a present-but-null value stays null, so later checks test for null as well
        // as empty.
        if (data != null && !data.isEmpty()) {
            if (data.containsKey("title") && data.get("title") != null) title   = data.get("title");
            if (data.containsKey("body")  && data.get("body")  != null) body    = data.get("body");
            if (data.containsKey("book_id"))                             bookId  = data.get("book_id");
            if (data.containsKey("url"))                                 openUrl = data.get("url");
            if (data.containsKey("image"))                               bigImg  = data.get("image");
        }

        // Fields from the notification payload override the data payload. The notification image
        // is used only when the data carries no "image".
        if (msg.getNotification() != null) {
            if (msg.getNotification().getTitle() != null) title = msg.getNotification().getTitle();
            if (msg.getNotification().getBody()  != null) body  = msg.getNotification().getBody();
            Uri nv = msg.getNotification().getImageUrl();
            if ((bigImg == null || bigImg.isEmpty()) && nv != null) bigImg = nv.toString();
        }

        Intent action;
        // Routing priority is book_id first, then an http/https url opened in Downloader, then any
        // other url, then the splash screen.
        if (bookId != null && !bookId.isEmpty()) {
            action = new Intent(Intent.ACTION_VIEW, Uri.parse("myapp://shelfmark.example/" + bookId));
            action.setPackage(getPackageName());
        } else if (openUrl != null && !openUrl.isEmpty()
                && (openUrl.startsWith("http://") || openUrl.startsWith("https://"))) {
            // http/https → in-app Downloader
            action = new Intent(this, Downloader.class);
            action.putExtra("data", openUrl);
            action.setPackage(getPackageName());
        } else if (openUrl != null && !openUrl.isEmpty()) {
            // Other links open through the system; links with the app's own scheme stay in this app
            action = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
            action.addCategory(Intent.CATEGORY_BROWSABLE);
            if (openUrl.startsWith("notestore://")) action.setPackage(getPackageName());
        } else {
            action = new Intent(this, SplashScreenActivity.class);
            action.setPackage(getPackageName());
        }
        action.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        action.putExtra("bb_from_notification", true);
        // If nothing on the device can handle the chosen intent, fall back to the splash screen so
        // the tap still opens the app. The fallback repeats the same flags and extra as the first
        // intent.
        if (action.resolveActivity(getPackageManager()) == null) {
            action = new Intent(this, SplashScreenActivity.class);
            action.setPackage(getPackageName());
            action.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            action.putExtra("bb_from_notification", true);
        }

        // Masking with 0x7FFFFFFF keeps only the low 31 bits of the clock, so the code is never
        // negative. It serves both as the PendingIntent request code and as the notification id. A
        // distinct value per message keeps FLAG_UPDATE_CURRENT from overwriting an earlier
        // notification's intent, and keeps notify from replacing the earlier notification.
        int reqCode = (int)(System.currentTimeMillis() & 0x7FFFFFFF);
        PendingIntent pi = PendingIntent.getActivity(this, reqCode, action,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Bitmap bigBmp   = null;
        Bitmap largeIco = null;
        if (bigImg != null && !bigImg.isEmpty()) {
            // This blocks for up to 10 seconds. The same bitmap serves as both the big picture and
            // the large icon.
            bigBmp   = fetchBitmap(bigImg, 600, 315);
            largeIco = bigBmp;
        }

        // Without POST_NOTIFICATIONS on API 33+, nothing is posted. The bitmap has already been
        // fetched by this point.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) return;
        }

        try {
            Notification.Builder nb;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nb = NotificationHelper.pushBuilder(this);
            } else {
                nb = new Notification.Builder(this);
            }
            nb.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .setOnlyAlertOnce(true);
            // Before API 26, priority is set per notification. From API 26, the channel's
            // importance controls it instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                nb.setPriority(Notification.PRIORITY_HIGH);
            if (largeIco != null && !largeIco.isRecycled()) nb.setLargeIcon(largeIco);
            if (bigBmp  != null && !bigBmp.isRecycled()) {
                Notification.BigPictureStyle bps = new Notification.BigPictureStyle()
                        .bigPicture(bigBmp).setSummaryText(body);
                // Clearing the big large icon hides the thumbnail while the picture is expanded.
                bps.bigLargeIcon((Bitmap) null);
                nb.setStyle(bps);
            } else {
                nb.setStyle(new Notification.BigTextStyle().bigText(body));
            }
            NotificationManager nm =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) nm.notify(reqCode, nb.build());
        } catch (Throwable ignored) {}
    }
}
