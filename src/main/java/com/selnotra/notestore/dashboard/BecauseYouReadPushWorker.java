package com.selnotra.notestore.dashboard;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.response.BookDetailModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Periodic job that posts at most one "because you read" notification per run. A text-only version
 * is posted first, then it is replaced in place with cover art if covers load.
 */
public class BecauseYouReadPushWorker extends Worker {

    private static final String TAG = "BYR_PUSH";

    private static final long COVER_TIMEOUT_MS = 2500L;

    /**
     * Total time for all cover downloads. Each single download is also capped at COVER_TIMEOUT_MS,
     * so 5 covers x 2.5s could exceed this; the loop stops once the budget is spent.
     */
    private static final long COVER_BUDGET_MS = 9000L;
    private static final int COVER_W = 120;
    private static final int COVER_H = 180;

    public BecauseYouReadPushWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context app = getApplicationContext();
        try {
            if (isStopped()) return Result.success();
            if (!notificationsAllowed(app)) return Result.success();

            BecauseYouReadStore.Result picks = BecauseYouReadStore.peekCached(app);
            // Needs at least five cached picks; the fallback text promises five books.
            if (picks == null || picks.books.size() < 5) {
                return Result.success();
            }
            if (!BecauseYouReadPushScheduler.canSendNow(app, picks.seedId)) {
                return Result.success();
            }

            ensureChannel(app);
            String seed = picks.seedTitle == null ? "" : picks.seedTitle.trim();
            String title;
            String line;
            String sub;
            try {
                if (!seed.isEmpty()) {
                    // Titles over 36 characters are cut to 35 and trimmed, then get an ellipsis,
                    // so the result is at most 36 characters.
                    String shortSeed = seed.length() > 36
                            ? seed.substring(0, 35).trim() + "\u2026" : seed;
                    title = app.getString(R.string.byr_push_title_seed, shortSeed);
                } else {
                    title = app.getString(R.string.byr_push_title_generic);
                }
                line = app.getString(R.string.byr_push_line_star_pick);
                sub = app.getString(R.string.byr_push_sub_use_powers);
            } catch (Exception e) {
                // Fail open: never lose the notification over a resources issue
                title = "Because you read";
                line = "5 handpicked books are waiting on Home";
                sub = "Tap to open your picks";
            }

            Intent open = new Intent(app, DashboardActivity.class);
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            open.putExtra(BecauseYouReadPushScheduler.EXTRA_OPEN, true);
            open.putExtra("bb_from_notification", true);
            // Request code matches NOTIF_ID. FLAG_UPDATE_CURRENT refreshes the extras on an
            // existing PendingIntent, and FLAG_IMMUTABLE is required on newer Android versions.
            PendingIntent pi = PendingIntent.getActivity(app, 7101, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            int acc = app.getColor(R.color.colorPrimary);

            // The text version is posted first, so a slow or failed cover download still leaves a
            // notification. The second post reuses NOTIF_ID and setOnlyAlertOnce so the update
            // does not alert again.
            postNotification(app, title, line, sub, acc, pi, null, null);
            if (!isStopped()) {
                List<Bitmap> covers = loadCovers(app, picks);
                try {
                    if (!covers.isEmpty() && !isStopped()) {
                        Bitmap collage = buildCollage(app, covers);
                        Bitmap large = roundCover(app, covers.get(0), 10f);
                        if (collage != null || large != null) {
                            postNotification(app, title, line, sub, acc, pi, collage, large);
                        }
                    }
                } finally {
                    // Covers are our own copies and can be recycled here. The collage and large
                    // icon are separate bitmaps that the posted notification still holds, so they
                    // are not recycled.
                    for (Bitmap c : covers) recycleQuietly(c);
                }
            }

            // Only claim a slot once the notification is actually on screen.
            BecauseYouReadPushScheduler.markSent(app, picks.seedId);
        } catch (Throwable ignored) {
        }
        return Result.success();
    }

    private static void postNotification(@NonNull Context app,
                                  @NonNull String title,
                                  @NonNull String line,
                                  @NonNull String sub,
                                  int accent,
                                  @NonNull PendingIntent pi,
                                  @Nullable Bitmap bigPicture,
                                  @Nullable Bitmap largeIcon) {
        try {
            Notification.Builder b;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Use the notification channel
                b = new Notification.Builder(app, BecauseYouReadPushScheduler.CHANNEL_ID);
            } else {
                b = new Notification.Builder(app);
            }
            b.setSmallIcon(R.drawable.ic_small_icon)
                    .setContentTitle(title)
                    .setContentText(line)
                    .setContentIntent(pi)
                    .setAutoCancel(true)
                    .setColor(accent)
                    .setCategory(Notification.CATEGORY_RECOMMENDATION)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setOnlyAlertOnce(true);
            b.setSubText(sub);
            // Before channels existed, priority set how intrusive the notification was; from O
            // onward the channel importance does this.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                b.setPriority(Notification.PRIORITY_DEFAULT);
            }
            if (largeIcon != null && !largeIcon.isRecycled()) b.setLargeIcon(largeIcon);
            if (bigPicture != null && !bigPicture.isRecycled()) {
                    b.setStyle(new Notification.BigPictureStyle()
                            .bigPicture(bigPicture)
                            .bigLargeIcon((Bitmap) null)
                            .setSummaryText(sub));
            } else {
                b.setStyle(new Notification.BigTextStyle().bigText(line + "\n" + sub));
            }
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) nm.notify(BecauseYouReadPushScheduler.NOTIF_ID, b.build());
        } catch (Throwable ignored) {
        }
    }

    private static boolean notificationsAllowed(@NonNull Context c) {
        try {
            // From API 33 the runtime POST_NOTIFICATIONS grant is what's checked; older versions
            // use the user's app notification toggle.
            if (Build.VERSION.SDK_INT >= 33) {
                return ContextCompat.checkSelfPermission(c, Manifest.permission.POST_NOTIFICATIONS)
                        == PackageManager.PERMISSION_GRANTED;
            }
            return NotificationManagerCompat.from(c).areNotificationsEnabled();
        } catch (Throwable t) {
            return false;
        }
    }

    private static void ensureChannel(@NonNull Context c) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        try {
            NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) return;
            // Once a channel exists its importance can't be changed by the app, so it is only
            // created when missing.
            if (nm.getNotificationChannel(BecauseYouReadPushScheduler.CHANNEL_ID) != null) return;
            String name = c.getString(R.string.byr_push_channel_name);
            NotificationChannel ch = new NotificationChannel(BecauseYouReadPushScheduler.CHANNEL_ID,
                    name, NotificationManager.IMPORTANCE_DEFAULT);
            ch.setDescription(c.getString(R.string.byr_push_channel_desc));
            nm.createNotificationChannel(ch);
        } catch (Throwable ignored) {
        }
    }

    private List<Bitmap> loadCovers(@NonNull Context c,
                                              @Nullable BecauseYouReadStore.Result picks) {
        ArrayList<Bitmap> out = new ArrayList<>(5);
        if (picks == null) return out;
        List<BookDescriptionModel> books = picks.books;
        long deadline = System.currentTimeMillis() + COVER_BUDGET_MS;
        // Fetched bitmaps are NOT owned by us — we must copy and clear the Glide
        // target, otherwise enqueued requests keep running in the background.
        ArrayList<FutureTarget<Bitmap>> targets = new ArrayList<>();
        RequestManager mgr;
        try {
            mgr = Glide.with(c);
        } catch (Throwable t) {
            return out; // the text notification has already been posted
        }
        try {
            RequestOptions opts = new RequestOptions()
                    .override(COVER_W, COVER_H)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // Only the first five picks are tried. Books with no usable cover are skipped without
            // replacement, so fewer than five covers may come back.
            int n = Math.min(5, books.size());
            for (int i = 0; i < n; i++) {
                if (isStopped()) break;
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) break; // worker time budget spent
                BookDescriptionModel model = books.get(i);
                if (model == null) continue;
                String url = model.getFrontCover1();
                if (TextUtils.isEmpty(url)) url = model.getFrontCover();
                if (TextUtils.isEmpty(url)) continue;
                // Relative cover paths are prefixed with the CDN base; anything starting with
                // "http" is used as is.
                if (!url.startsWith("http")) {
                    url = "https://cdn.example/" + url;
                }
                try {
                    FutureTarget<Bitmap> ft = mgr.asBitmap()
                            .apply(opts)
                            .load(url)
                            .submit(COVER_W, COVER_H);
                    targets.add(ft);
                    // Waits for the smaller of the per-cover timeout and what's left of the
                    // budget. A timeout throws and only skips this cover.
                    Bitmap bm = ft.get(
                            Math.min(COVER_TIMEOUT_MS, remaining),
                            TimeUnit.MILLISECONDS);
                    if (bm != null && !bm.isRecycled()) {
                        Bitmap.Config cfg = bm.getConfig() != null
                                ? bm.getConfig() : Bitmap.Config.ARGB_8888;
                        // Copied because the Glide-owned bitmap can be recycled or reused once the
                        // target is cleared in the finally block.
                        Bitmap copy = bm.copy(cfg, false);
                        if (copy != null) out.add(copy);
                    }
                } catch (Throwable ignored) {
                    // single cover failure must not abort the whole push
                }
            }
        } finally {
            for (FutureTarget<Bitmap> ft : targets) {
                try {
                    mgr.clear(ft);
                } catch (Throwable ignored) {
                }
            }
        }
        return out;
    }

    @Nullable
    private static Bitmap buildCollage(@NonNull Context c,
                                       @NonNull List<Bitmap> src) {
        try {
            // Density is capped at 3 to limit bitmap size. At density 3, thumbs are 300x204 with
            // pad 42 and gap 15, giving a width of 84 + 5*204 + 4*15 = 1164.
            float density = Math.min(3f, c.getResources().getDisplayMetrics().density);
            int gap = Math.round(5f * density);
            int pad = Math.round(14f * density);
            int thumbH = Math.round(100f * density);
            int thumbW = Math.round(thumbH * 0.68f);
            int n = Math.min(5, src.size());
            if (n <= 0) return null;

            int w = pad * 2 + n * thumbW + (n - 1) * gap;
            int h = pad * 2 + thumbH + Math.round(20f * density);
            // Scales the whole layout down proportionally when it would be wider than 1600px. Gap
            // and pad keep a minimum of 2 and 8 px.
            if (w > 1600) {
                float s = 1600f / w;
                w = 1600;
                h = Math.round(h * s);
                thumbW = Math.round(thumbW * s);
                thumbH = Math.round(thumbH * s);
                gap = Math.max(2, Math.round(gap * s));
                pad = Math.max(8, Math.round(pad * s));
            }

            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);

            Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
            bg.setColor(0xFF1A1510);
            canvas.drawRect(0, 0, w, h, bg);

            Paint glow = new Paint(Paint.ANTI_ALIAS_FLAG);
            glow.setColor(0x33D9975C);
            canvas.drawCircle(w * 0.85f, h * 0.20f, h * 0.55f, glow);

            float radius = 6f * density;
            Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadow.setColor(0x66000000);

            int x = pad;
            int y = pad;
            for (int i = 0; i < n; i++) {
                Bitmap bm = src.get(i);
                // Skipped bitmaps still leave their slot empty because x is advanced only for
                // drawn covers; the canvas width was sized for n slots.
                if (bm == null || bm.isRecycled()) continue;
                RectF dst = new RectF(x, y, x + thumbW, y + thumbH);

                RectF shadowRect = new RectF(dst.left + 2, dst.top + 3, dst.right + 2, dst.bottom + 3);
                canvas.drawRoundRect(shadowRect, radius, radius, shadow);

                canvas.save();
                Path clip = new Path();
                clip.addRoundRect(dst, radius, radius, Path.Direction.CW);
                canvas.clipPath(clip);
                canvas.drawBitmap(bm, null, dst, null);
                canvas.restore();

                x += thumbW + gap;
            }
            return out;
        } catch (Throwable t) {
            return null;
        }
    }

    @Nullable
    private static Bitmap roundCover(@NonNull Context c, @NonNull Bitmap src, float cornerDp) {
        if (src.isRecycled()) return null;
        try {
            float density = c.getResources().getDisplayMetrics().density;
            float radius = cornerDp * density;
            // The result is at most 96x144 but keeps the source's smaller dimensions. A larger
            // source is scaled, which can distort its aspect ratio.
            int w = Math.min(src.getWidth(), 96);
            int h = Math.min(src.getHeight(), 144);
            Bitmap scaled = src.getWidth() == w && src.getHeight() == h
                    ? src : Bitmap.createScaledBitmap(src, w, h, true);
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
            canvas.drawBitmap(scaled, 0, 0, null);
            if (scaled != src) recycleQuietly(scaled);
            return out;
        } catch (Throwable t) {
            return null;
        }
    }

    private static void recycleQuietly(@Nullable Bitmap bm) {
        try {
            if (bm != null && !bm.isRecycled()) bm.recycle();
        } catch (Throwable ignored) {
        }
    }
}
