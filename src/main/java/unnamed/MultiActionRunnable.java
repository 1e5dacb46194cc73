package unnamed;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.aiEbooks.EbookGenerationService;
import com.selnotra.notestore.library.ShelfListFragment;
import com.selnotra.notestore.library.ShelfStatusStore;
import com.selnotra.notestore.utils.AppExecutors;
import com.selnotra.notestore.utils.LocaleHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One runnable class for four tasks; kind, set by the constructor chosen, decides how owner,
 * payload, number, detail and extra are cast and used.
 */
public final class MultiActionRunnable implements Runnable {
    public final byte kind;
    public final ComponentCallbacks owner;
    public final Object payload;
    public final int number;
    public final Object detail;
    public final Object extra;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    EbookGenerationService service = (EbookGenerationService) this.owner;
                    Intent intent = (Intent) this.payload;
                    String outName = (String) this.detail;
                    int pages = this.number;
                    String filename = (String) this.extra;
                    // On failure the service logs the name, shows an error and stops itself;
                    // isRunning is cleared in both the success and failure paths.
                    try {
                        service.generate(intent, outName, pages, filename);
                    } catch (Throwable t) {
                        service.log("Failed to write " + outName);
                        service.showError(LocaleHelper.getString(2131952407));
                        service.stopForeground(true);
                        service.stopSelf();
                    } finally {
                        service.isRunning = false;
                    }
                    return;
                }
            case 1:
                {
                    EbookGenerationService service = (EbookGenerationService) this.owner;
                    String key = (String) this.detail;
                    File file = (File) this.payload;
                    String infoId = (String) this.extra;
                    int totalPages = this.number;
                    service.saveGenerated(key, file, infoId, totalPages);
                    return;
                }
            case 2:
                {
                    ShelfListFragment shelf = (ShelfListFragment) this.owner;
                    int loadVersion = this.number;
                    ArrayList entries = (ArrayList) this.payload;
                    Context context = (Context) this.detail;
                    ShelfStatusStore.Status status = (ShelfStatusStore.Status) this.extra;
                    // Only the newest load may continue; the first 30 entries are already handled.
                    if (loadVersion == shelf.loadVersion.get()) {
                        List statuses;
                        try {
                            // Lists of 30 or fewer entries have nothing beyond the first 30, so
                            // the method returns early.
                            if (entries.size() <= 30) {
                                return;
                            }
                            // The sublist is copied so the status lookup does not depend on the
                            // original list staying unchanged.
                            statuses = ShelfStatusStore.enrichEntries(context, new ArrayList<>(entries.subList(30, entries.size())));
                        } catch (Throwable t) {
                            return;
                        }
                        // An empty result posts nothing; otherwise kind 5 of ShelfStatusTask
                        // applies the statuses on the main thread together with the generation.
                        if (!statuses.isEmpty()) {
                            AppExecutors.getInstance().mainThread.execute(new ViewTaskRunnable(shelf, loadVersion, status, statuses, (byte) 5));
                        }
                    }
                    return;
                }
            default:
                {
                    StreakActivity streak = (StreakActivity) this.owner;
                    Uri uri = (Uri) this.payload;
                    int days = this.number;
                    String avg = (String) this.detail;
                    String chooserTitle = (String) this.extra;
                    // The activity may have closed while the image was prepared; UI calls after
                    // that are skipped.
                    if (!streak.isFinishing() && !streak.isDestroyed()) {
                        streak.shareButton.setEnabled(true);
                        streak.shareButton.setText(LocaleHelper.getString(2131956490));
                        // A null uri still re-enables the button but shares nothing.
                        if (uri != null) {
                            String text = new StringBuilder("\ud83d\udcda My reading journey on Pagewise by Inkstone\n\n\ud83d\udd25 ").append(
                                    days).append(" day streak\n\ud83d\udcc8 Avg ").append(avg).append(
                                    "/day\n\nhttps://play.google.com/store/apps/details?id=").append(streak.getPackageName())
                                    .toString();
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/png");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            intent.putExtra("android.intent.extra.TEXT", text);
                            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the receiving app
                            // read the image uri.
                            intent.addFlags(1);
                            try {
                                streak.startActivity(Intent.createChooser(intent, chooserTitle));
                            } catch (Exception e) {}
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Kind 0 runs generation with the given intent, output name, page count and file name.
     */
    public MultiActionRunnable(EbookGenerationService service, Intent intent, String outName, int pages, String filename) {
        this.kind = 0;
        this.owner = service;
        this.payload = intent;
        this.detail = outName;
        this.number = pages;
        this.extra = filename;
    }

    /**
     * Kind 2 loads statuses for entries past the first 30, but only while loadVersion is still the
     * current generation.
     */
    public MultiActionRunnable(ShelfListFragment shelf, int loadVersion, ArrayList entries, Context context, ShelfStatusStore.Status status) {
        this.kind = 2;
        this.owner = shelf;
        this.number = loadVersion;
        this.payload = entries;
        this.detail = context;
        this.extra = status;
    }

    /**
     * Kind 3 shares a streak image with a days and average summary through a chooser.
     */
    public MultiActionRunnable(StreakActivity streak, Uri uri, int days, String avg, String chooserTitle) {
        this.kind = 3;
        this.owner = streak;
        this.payload = uri;
        this.number = days;
        this.detail = avg;
        this.extra = chooserTitle;
    }

    /**
     * Kind 1 saves a generated file under key, with its info id and total page count.
     */
    public MultiActionRunnable(EbookGenerationService service, String key, File file, String infoId, int totalPages) {
        this.kind = 1;
        this.owner = service;
        this.detail = key;
        this.payload = file;
        this.extra = infoId;
        this.number = totalPages;
    }
}
