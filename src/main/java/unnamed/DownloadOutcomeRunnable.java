package unnamed;

import android.os.Handler;

import com.selnotra.notestore.reader.ReaderBookTranslator;

import java.util.HashMap;

/**
 * Delivers one download result on the main thread; a result counts only if its id still matches
 * the pending id for that key.
 */
public final class DownloadOutcomeRunnable implements Runnable {
  public final String key;
  public final long downloadId;
  public final boolean success;

  public DownloadOutcomeRunnable(long j, boolean z, String str) {
    this.key = str;
    this.downloadId = j;
    this.success = z;
  }

  @Override // java.lang.Runnable
  public final void run() {
    Handler handler = ReaderBookTranslator.mainHandler;
    ReaderBookTranslator.DownloadOutcome downloadOutcome = this.success ? ReaderBookTranslator.DownloadOutcome.READY : ReaderBookTranslator.DownloadOutcome.FAILED;
    HashMap hashMap = ReaderBookTranslator.pendingDownloads;
    String str = this.key;
    Long l = (Long) hashMap.get(str);
    long j = this.downloadId;
    // Ignore results that belong to an outdated download of the same key
    if (l == null || l.longValue() != j) {
      return;
    }
    // Removing the pending entry first means a repeated or late result for the same id is ignored
    // by the check above.
    hashMap.remove(str);
    ReaderBookTranslator.downloadOutcomes.put(str, downloadOutcome);
    // Listeners are notified after the outcome is stored, so they can read it straight away; the
    // overall state is refreshed last.
    ReaderBookTranslator.Companion.notifyOutcome(str);
    ReaderBookTranslator.Companion.refreshState();
  }
}
