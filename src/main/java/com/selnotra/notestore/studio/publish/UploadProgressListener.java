package com.selnotra.notestore.studio.publish;

import androidx.work.Data;

import com.selnotra.notestore.studio.data.PublishDraft;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.TextUtils2;

/**
 * Receives uploaded byte counts for one stage and publishes the overall progress as work data.
 */
public final class UploadProgressListener implements Function1 {
    public final BookUploadWorker worker;
    public final PublishDraft draft;
    public final BookUploadWorker.Stage stage;
    public final long totalBytes;
    public final BookUploadWorker.Weights weights;

    public UploadProgressListener(BookUploadWorker worker, PublishDraft draft, BookUploadWorker.Stage stage, long totalBytes, BookUploadWorker.Weights weights) {
        this.worker = worker;
        this.draft = draft;
        this.stage = stage;
        this.totalBytes = totalBytes;
        this.weights = weights;
    }

    @Override
    public final Object invoke(Object p1) {
        // The stage percentage is computed on the long value before narrowing, e.g. 512 of 2048
        // bytes gives 25. A totalBytes of zero would throw here.
        int percent = (int) ((Long) p1 * 100L / this.totalBytes);
        BookUploadWorker worker = this.worker;
        // Progress is published only when the percentage changes, which limits updates to about
        // 101 per stage.
        if (percent != worker.lastProgress) {
            worker.lastProgress = percent;
            BookUploadWorker.Stage stage = this.stage;
            int mapped = stage == BookUploadWorker.Stage.SAMPLE ? 2 : 0;
            BookUploadWorker.Weights weights = this.weights;
            // Scales the stage's own percentage into its share of the overall progress.
            int overall;
            switch (mapped) {
                case 2:
                    {
                        byte firstWeight = weights.firstWeight;
                        overall = TextUtils2.scaleAndOffset(weights.secondWeight, percent, 100, firstWeight);
                        break;
                    }
                default:
                    {
                        byte firstWeight = weights.firstWeight;
                        byte secondWeight = weights.secondWeight;
                        // The remaining share after both weights covers this stage, offset by
                        // their sum; with weights 10 and 20 and 50 percent, overall is 70 * 50 /
                        // 100 + 30 = 65.
                        overall = (100 - firstWeight - secondWeight) * percent / 100 + (firstWeight + secondWeight);
                        break;
                    }
            }
            Pair[] pairs = new Pair[4];
            Integer progress = overall;
            pairs[0] = new Pair<>("progress", progress);
            String stageName = stage.name();
            pairs[1] = new Pair<>("stage", stageName);
            PublishDraft draft = this.draft;
            String title = draft.getTitle();
            pairs[2] = new Pair<>("title", title);
            Integer bookId = draft.getBookId();
            pairs[3] = new Pair<>("book_id", bookId);
            Data.Builder builder = new Data.Builder();
            // The keys here are the names the observer side reads: progress, stage, title and
            // book_id.
            for (int i = 0; i < 4; i++) {
                Pair pair = pairs[i];
                String key = (String) pair.getFirst();
                builder.put(key, pair.getSecond());
            }
            worker.setProgressAsync(builder.build());
        }
        return Unit.INSTANCE;
    }
}
