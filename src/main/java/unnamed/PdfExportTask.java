package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.StyleSpan;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkTagDao;
import androidx.work.impl.utils.EnqueueUtilsKt;

import com.selnotra.notestore.ai.ApplicationWriterActivity;
import com.selnotra.notestore.ai.core.AiHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import okhttp3.MediaType;

/**
 * Mode 0 lays out a note body, with an optional image, on a single PDF page and saves it
 * into the export folder; mode 1 replaces a stored WorkSpec with an updated copy.
 */
public final class PdfExportTask implements Runnable {
    /**
     * Selects the branch of run(): 0 is set by the export constructor, 1 by the WorkSpec
     * constructor, and any value other than 0 takes the WorkSpec branch.
     */
    public final byte mode;
    /**
     * Each slot holds a different type per mode, so run() casts it back according to mode and a
     * wrong constructor pairing fails with ClassCastException.
     */
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object fourth;
    public final Object third;
    public final String text;

    /**
     * In this mode text is the work id, first the stored WorkSpec, second the new one, third the
     * dependency list and fourth the new tags.
     */
    public PdfExportTask(WorkDatabase workDatabase, String str, WorkSpec workSpec, WorkSpec workSpec2, List list, LinkedHashSet set, boolean flag, WorkManagerImpl workManagerImpl) {
        this.mode = (byte) 1;
        this.target = workDatabase;
        this.text = str;
        this.first = workSpec;
        this.second = workSpec2;
        this.third = list;
        this.fourth = set;
        this.flag = flag;
    }

    public final boolean flag;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ApplicationWriterActivity activity = (ApplicationWriterActivity) this.target;
                File exportDir = (File) this.first;
                String newText = (String) this.second;
                Bitmap bitmap = (Bitmap) this.fourth;
                String sectionName = (String) this.third;
                MediaType mediaType = ApplicationWriterActivity.MEDIA_TYPE;
                String fileName = text.concat(".pdf");
                float[] lineSpacings = ApplicationWriterActivity.LINE_SPACINGS;
                int[][] marginCandidates = ApplicationWriterActivity.PAGE_MARGINS;
                String body = newText.trim();

                int firstPosition;
                int lastPosition;

                if (bitmap != null) {
                    String key = sectionName == null ? "" : sectionName.trim().toLowerCase(Locale.ROOT);
                    int lineStart = -1;
                    // Look among the last 12 lines for a short line that contains the name.
                    if (!key.isEmpty()) {
                        // Walks backwards one line at a time; endExclusive becomes the previous
                        // newline, and -1 from lastIndexOf ends the loop after the first line.
                        for (int endExclusive = body.length(), i = 0; endExclusive > 0 && i < 12; i++) {
                            int newline = body.lastIndexOf('\n', endExclusive - 1);
                            String lc = body.substring(newline + 1, endExclusive).trim().toLowerCase(Locale.ROOT);
                            // The 40-character allowance keeps long body lines that merely mention
                            // the name from being treated as its label line; with a 10-character
                            // name, lines up to 50 characters qualify.
                            if (!lc.isEmpty() && lc.contains(key) && lc.length() <= key.length() + 40) {
                                lineStart = newline + 1;
                                break;
                            }
                            endExclusive = newline;
                        }
                    }
                    // Blank lines make room for the image, before that line or at the end.
                    if (lineStart >= 0) {
                        // The two inserted newlines sit at lineStart and lineStart + 1, so the
                        // offsets in that range fall on the new blank lines where the image is
                        // drawn.
                        body = new StringBuilder(body.substring(0, lineStart)).append("\n\n").append(body.substring(lineStart)).toString();
                        firstPosition = lineStart;
                        lastPosition = lineStart + 2;
                    } else {
                        body = BuilderHelpers.concatStrings(body, "\n\n\n");
                        // With three newlines appended, the range covers the last two, leaving one
                        // blank line between the text and the image space.
                        firstPosition = body.length() - 2;
                        lastPosition = body.length();
                    }
                } else {
                    firstPosition = -1;
                    lastPosition = -1;
                }

                SpannableString styled = new SpannableString(body);
                Matcher bm = ApplicationWriterActivity.BOLD_PATTERN.matcher(body);
                while (bm.find()) {
                    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE and style 1 is Typeface.BOLD.
                    styled.setSpan(new StyleSpan(1), bm.start(), bm.end(), 33);
                }
                TextPaint tp = new TextPaint(1);
                tp.setColor(-16777216);
                tp.setTypeface(Typeface.SERIF);
                int x = 72;
                int contentH = 72;
                StaticLayout layout = null;
                // Page is 595 x 842 points; try margins, then text sizes, then line spacings until the text fits.
                fit:
                for (int[] marginCandidate : marginCandidates) {
                    // Text size steps down in 0.5 point steps from 15.5 to 10, so each margin pair
                    // is tried at 12 sizes times every line spacing before the next margins.
                    for (float ts = 15.5f; ts >= 10.0f; ts -= 0.5f) {
                        for (float ls : lineSpacings) {
                            tp.setTextSize(ts);
                            // Margins apply on both sides, so a left margin of 72 leaves 595 - 144
                            // = 451 points of width.
                            int w = 595 - (marginCandidate[0] << 1);
                            StaticLayout candidate = ApplicationWriterActivity.buildLayout(styled, tp, w, ls);
                            if (candidate.getHeight() <= 842 - (marginCandidate[1] << 1)) {
                                layout = candidate;
                                x = marginCandidate[0];
                                contentH = marginCandidate[1];
                                break fit;
                            }
                        }
                    }
                }
                float scale;
                if (layout == null) {
                    // Nothing fits: use the last margins and shrink the whole layout.
                    int[] marginCandidate = marginCandidates[marginCandidates.length - 1];
                    x = marginCandidate[0];
                    contentH = marginCandidate[1];
                    tp.setTextSize(10.0f);
                    // Laying out at width / scale and then scaling the canvas by scale keeps the
                    // drawn width equal to the margin width; at 0.5 a 451-point width lays out at
                    // 902. If no scale above 0.3 fits, the last layout tried is used even though
                    // it overflows.
                    for (scale = 0.95f; scale > 0.3f; scale -= 0.05f) {
                        layout = ApplicationWriterActivity.buildLayout(styled, tp, Math.round((595 - (x << 1)) / scale), lineSpacings[lineSpacings.length - 1]);
                        if (layout.getHeight() * scale <= 842 - (contentH << 1)) {
                            break;
                        }
                    }
                } else {
                    scale = 1.0f;
                }
                int contentWidth = layout.getWidth();
                int lineCount = layout.getLineCount();
                int startLine;
                if (firstPosition >= 0) {
                    startLine = layout.getLineForOffset(firstPosition);
                } else {
                    startLine = -1;
                }
                int endLine;
                if (lastPosition >= 0) {
                    int lastLine = layout.getLineForOffset(lastPosition);
                    // Clamps the end line to the last existing line so the offset just past the
                    // text still maps to a valid line.
                    lineCount = lineCount - 1;
                    endLine = Math.min(lastLine, lineCount);
                } else {
                    endLine = -1;
                }
                // Flags 3 are ANTI_ALIAS and FILTER_BITMAP, so the scaled bitmap is smoothed.
                Paint paint = new Paint(3);

                PdfDocument document = new PdfDocument();
                File file = null;
                save:
                try {
                    PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(595, 842, 1).create());
                    Canvas canvas = page.getCanvas();
                    canvas.drawColor(-1);
                    canvas.save();
                    canvas.translate(x, contentH);
                    canvas.scale(scale, scale);
                    layout.draw(canvas);
                    if (bitmap != null) {
                        // These coordinates are in layout space, before the translate and scale
                        // already applied to the canvas.
                        float top = layout.getLineTop(startLine);
                        float bottom = endLine > startLine ? layout.getLineTop(endLine) : layout.getLineBottom(endLine);
                        // The image height follows the blank lines minus 4 points of padding,
                        // clamped to between 1 and 20 points.
                        float imageH = Math.min(Math.max(1.0f, bottom - top - 4.0f), 20.0f);
                        float imageW = bitmap.getWidth() * imageH / bitmap.getHeight();
                        // Width is capped at 72 points or 32% of the content width, whichever is
                        // smaller, and the height shrinks by the same ratio to keep the aspect.
                        float maxW = Math.min(0.32f * contentWidth, 72.0f);
                        if (imageW > maxW) {
                            imageH = imageH * maxW / imageW;
                            imageW = maxW;
                        }
                        // For right-to-left paragraphs the image aligns to the right edge of the
                        // content.
                        float x2 = layout.getParagraphDirection(endLine) == -1 ? ((float) contentWidth) - imageW : 0.0f;
                        canvas.drawBitmap(bitmap, null, new RectF(x2, (bottom - 2.0f) - imageH, imageW + x2, bottom - 2.0f), paint);
                    }
                    canvas.restore();
                    document.finishPage(page);
                    // If the folder cannot be created, the page is discarded and file stays null,
                    // which the UI callback receives as the result.
                    if (!exportDir.exists() && !exportDir.mkdirs()) {
                        break save;
                    }

                    // Delete exports older than one day.
                    File[] listFiles = exportDir.listFiles();
                    if (listFiles != null) {
                        long cutoff = System.currentTimeMillis() - 86400000L;
                        for (File old : listFiles) {
                            if (old.lastModified() < cutoff) {
                                // The cleanup runs before this export is written, so the new file
                                // is never removed by it.
                                old.delete();
                            }
                        }
                    }
                    file = new File(exportDir, fileName);
                    try (OutputStream stream = new FileOutputStream(file)) {
                        document.writeTo(stream);
                    }
                } catch (Exception e) {
                    // Any failure reports null to the UI rather than a partially written file.
                    file = null;
                } finally {
                    document.close();
                }

                // The original text, not the padded body, goes back to the activity along with the
                // resulting file or null.
                AiHttp.runOnUi(activity, new BackgroundTaskRunnable2((byte) 0, activity, newText, file, flag));
                return;
            }
            default: {
                final WorkDatabase db = (WorkDatabase) this.target;
                String str = this.text;
                final WorkSpec oldWorkSpec = (WorkSpec) this.first;
                WorkSpec workSpec = (WorkSpec) this.second;
                List list = (List) this.third;
                LinkedHashSet newTags = (LinkedHashSet) this.fourth;
                final boolean flag = this.flag;
                final WorkSpecDao workSpecDao = db.workSpecDao();
                final WorkTagDao workTagDao = db.workTagDao();
                final WorkInfo.State oldState = oldWorkSpec.state;
                final int loggingLevel = oldWorkSpec.runAttemptCount;
                final long periodStartTime = oldWorkSpec.lastEnqueueTime;
                // The copy carries the stored state, run attempts, last enqueue time and period
                // count forward, and increments the generation.
                final int iterateId = oldWorkSpec.getGeneration() + 1;
                // Produce a modified WorkSpec that should be inserted.
                final WorkSpec modifiedWorkSpec = workSpec.copy(workSpec.id, oldState, workSpec.workerClassName, workSpec.inputMergerClassName, workSpec.input, workSpec.output, workSpec.initialDelay, workSpec.intervalDuration, workSpec.flexDuration, workSpec.constraints, loggingLevel, workSpec.backoffPolicy, workSpec.backoffDelayDuration, periodStartTime, workSpec.minimumRetentionDuration, workSpec.scheduleRequestedAt, workSpec.expedited, workSpec.outOfQuotaPolicy, oldWorkSpec.getPeriodCount(), iterateId, oldWorkSpec.getNextScheduleTimeOverride(), oldWorkSpec.getNextScheduleTimeOverrideGeneration(), workSpec.getStopReason(), workSpec.getTraceTag());
                // Handled only when the new WorkSpec's override generation is 1: its override time
                // is taken and the inserted copy's override generation is incremented.
                if (workSpec.getNextScheduleTimeOverrideGeneration() == 1) {
                    modifiedWorkSpec.setNextScheduleTimeOverride(workSpec.getNextScheduleTimeOverride());
                    modifiedWorkSpec.setNextScheduleTimeOverrideGeneration(modifiedWorkSpec.getNextScheduleTimeOverrideGeneration() + 1);
                }
                workSpecDao.updateWorkSpec(EnqueueUtilsKt.wrapWorkSpecIfNeeded(list, modifiedWorkSpec));
                // Existing tags for the id are removed before the new set is inserted, so the
                // stored tags match newTags exactly.
                workTagDao.deleteByWorkSpecId(str);
                workTagDao.insertTags(str, newTags);
                // When flag is false, the stored row is marked not yet scheduled (-1) and its
                // progress is deleted.
                if (!flag) {
                    workSpecDao.markWorkSpecScheduled(str, -1L);
                    db.workProgressDao().delete(str);
                }
                return;
            }
        }
    }

    /**
     * The export mode: name becomes the file name without its .pdf extension, and the image slot
     * may be null.
     */
    public PdfExportTask(ApplicationWriterActivity activity, File exportDir, String name, String body, Bitmap bitmap, String sectionName, boolean flag) {
        this.mode = (byte) 0;
        this.target = activity;
        this.first = exportDir;
        this.text = name;
        this.second = body;
        this.fourth = bitmap;
        this.third = sectionName;
        this.flag = flag;
    }
}
