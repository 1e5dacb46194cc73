package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.selnotra.notestore.StreakActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Renders a 1080x1350 reading-stats card into the cache directory and always posts a
 * ShareStatsImageTask to the main handler, with a null Uri if any step failed.
 */
public final class ReadingStatsImageTask implements Runnable {
    public final StreakActivity activity;
    public final String bookTitle;
    public final int streakDays;
    public final String streakLabel;
    public final String bookName;
    public final String pace;
    public final int[] weekCounts;
    public final String[] weekLabels;
    public final String shareText;

    public ReadingStatsImageTask(StreakActivity activity, String bookTitle, int streakDays, String streakLabel,
            String bookName, String pace, int[] weekCounts, String[] weekLabels, String shareText) {
        this.activity = activity;
        this.bookTitle = bookTitle;
        this.streakDays = streakDays;
        this.streakLabel = streakLabel;
        this.bookName = bookName;
        this.pace = pace;
        this.weekCounts = weekCounts;
        this.weekLabels = weekLabels;
        this.shareText = shareText;
    }

    @Override
    public final void run() {

        Bitmap bmp = null;
        Uri uri = null;

        try {

            final int w = 1080;
            final int h = 1350;

            // ARGB_8888 at this size holds 1080*1350*4 = 5,832,000 bytes, so the bitmap is
            // recycled in finally once it has been written out.
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            final Canvas c = new Canvas(bmp);
            final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

            p.setShader(new LinearGradient(
                    0,
                    0,
                    w,
                    h,
                    0xFF17120E,
                    0xFF0F0F0F,
                    Shader.TileMode.CLAMP
            ));

            c.drawRect(0, 0, w, h, p);
            // The shader has to be cleared, or every later shape and text drawn with this paint
            // would take the gradient instead of its own colour.
            p.setShader(null);

            p.setColor(0xFFC9844A);
            p.setAlpha(60);
            c.drawCircle(940, 160, 220, p);
            // setColor resets alpha too, but alpha is restored here so nothing in between can
            // inherit the translucent value.
            p.setAlpha(255);

            p.setColor(0xFFCFC8C0);
            p.setTextSize(44f);
            c.drawText(
                    StreakActivity.ellipsize(bookTitle, p, 920),
                    80,
                    140,
                    p
            );

            p.setColor(0xFFFFFFFF);
            p.setFakeBoldText(true);
            p.setTextSize(72f);
            c.drawText("Reading Journey", 80, 230, p);

            p.setColor(0xFFE3A066);
            p.setTextSize(230f);
            String days = String.valueOf(streakDays);
            c.drawText(days, 80, 500, p);

            // Measured at the 230f size, before the size changes, so the label starts just right
            // of the number: a width of 300 gives x = 410.
            float dayW = p.measureText(days);

            p.setColor(0xFFFFFFFF);
            p.setTextSize(52f);
            c.drawText(
                    StreakActivity.ellipsize(
                            streakLabel,
                            p,
                            w - 140 - dayW
                    ),
                    dayW + 110,
                    495,
                    p
            );

            // The goal is included in max, so the goal line always fits inside the chart even when
            // no day reaches it.
            int goalMinutes = activity.goalMinutes;
            int max = goalMinutes;

            // Reads exactly seven entries; weekCounts and weekLabels must each hold at least
            // seven, or the task falls through to a null Uri.
            for (int i = 0; i < 7; i++)
                max = Math.max(max, weekCounts[i]);

            float chartH = 280;
            // The 1.1 factor leaves 10% headroom above the tallest bar. If goalMinutes and every
            // count are zero, max is 0 and scale becomes infinite.
            float scale = chartH / (max * 1.1f);

            Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            labelPaint.setColor(0xFF9C958E);
            labelPaint.setTextSize(30f);
            labelPaint.setTextAlign(Paint.Align.CENTER);

            Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(0x55FFFFFF);
            linePaint.setStrokeWidth(3f);

            float chartBottom = 860;
            float chartLeft = 80;
            float chartRight = 1000;

            float goalY = chartBottom - goalMinutes * scale;

            c.drawLine(
                    chartLeft,
                    goalY,
                    chartRight,
                    goalY,
                    linePaint
            );

            float bw = (chartRight - chartLeft) / 7f;

            RectF r = new RectF();

            for (int i = 0; i < 7; i++) {

                float cx = chartLeft + bw * i + bw / 2f;

                // Days with any minutes get at least 8 px, and empty days also get an 8 px stub,
                // so every day remains visible.
                float bh = weekCounts[i] > 0
                        ? Math.max(8, weekCounts[i] * scale)
                        : 8;

                r.set(
                        cx - 32,
                        chartBottom - bh,
                        cx + 32,
                        chartBottom
                );

                // Bar colour has three tiers: at or above the goal, some minutes below the goal,
                // and none.
                int color =
                        weekCounts[i] >= goalMinutes
                                ? 0xFFE3A066
                                : weekCounts[i] > 0
                                ? 0xFF7A5233
                                : 0xFF2A2623;

                barPaint.setColor(color);

                c.drawRoundRect(r, 18, 18, barPaint);

                String label =
                        weekLabels[i] != null
                                ? weekLabels[i]
                                : "";

                c.drawText(
                        label,
                        cx,
                        chartBottom + 48,
                        labelPaint
                );
            }

            Paint book = new Paint(Paint.ANTI_ALIAS_FLAG);
            book.setColor(0xFF262321);

            c.drawRoundRect(
                    80,
                    960,
                    520,
                    1070,
                    36,
                    36,
                    book
            );

            c.drawRoundRect(
                    560,
                    960,
                    1000,
                    1070,
                    36,
                    36,
                    book
            );

            p.setTextSize(40f);
            p.setFakeBoldText(true);
            p.setColor(0xFFFFFFFF);

            c.drawText(
                    StreakActivity.ellipsize(
                            "\ud83d\udcda " + bookName,
                            p,
                            400
                    ),
                    110,
                    1030,
                    p
            );

            c.drawText(
                    StreakActivity.ellipsize(
                            "\ud83d\udcc8 " + pace + "/day",
                            p,
                            400
                    ),
                    590,
                    1030,
                    p
            );

            p.setFakeBoldText(false);
            p.setColor(0xFFCFC8C0);
            p.setTextSize(40f);

            c.drawText(
                    "Read smarter with",
                    80,
                    1210,
                    p
            );

            p.setFakeBoldText(true);
            p.setColor(0xFFE3A066);
            p.setTextSize(56f);

            c.drawText(
                    "Shelfwise by Northpage",
                    80,
                    1290,
                    p
            );

            File f =
                    new File(
                            activity.getCacheDir(),
                            "reading_stats_premium.png"
                    );

            try (FileOutputStream out =
                         new FileOutputStream(f)) {

                bmp.compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        out
                );
            }

            // The authority must be "<package>.provider" and match a FileProvider declared for the
            // cache directory, or this throws and the Uri becomes null.
            uri =
                    FileProvider.getUriForFile(
                            activity,
                            activity.getPackageName()
                                    + ".provider",
                            f
                    );

        } catch (Throwable t) {

            // Every failure, including OutOfMemoryError from the bitmap, is caught so the share
            // step still runs, just with no image.
            uri = null;

        } finally {

            if (bmp != null && !bmp.isRecycled())
                bmp.recycle();
        }

        // Posted outside try/finally, so it runs on both success and failure, after the bitmap has
        // been recycled.
        activity.mainHandler.post(
                new ShareStatsImageTask(
                        activity,
                        uri,
                        streakDays,
                        pace,
                        shareText
                )
        );
    }
}
