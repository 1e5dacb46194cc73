package unnamed;

import androidx.camera.core.CameraState;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.CameraPresenceProvider;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.WorkInfo;

import com.selnotra.notestore.dashboard.fragments.HomeFragment;
import com.selnotra.notestore.library.ShelfListFragment;
import com.selnotra.notestore.studio.gutenberg.GBook;
import com.selnotra.notestore.studio.gutenberg.GutenbergImportViewModel;
import com.selnotra.notestore.studio.gutenberg.GutenbergImportWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.sync.Semaphore;

/**
 * LiveData observer whose kind fixes the type of target and of each emitted value; they must match
 * or the casts fail.
 */
public final class ObserverDispatcher implements Observer {
    public final byte kind;
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                CameraPresenceProvider cameraPresenceProvider = (CameraPresenceProvider) this.target;
                CameraState cameraState = (CameraState) obj;
                // While the provider's flag is off, a state change is only logged.
                if (!cameraPresenceProvider.l.get()) {
                    Logger.a("CameraPresencePrvdr");
                    return;
                }
                // A follow-up runnable is posted on the provider's executor only for states where
                // b() is non-null.
                if (cameraState.b() != null) {
                    Objects.toString(cameraState.c());
                    Logger.k("CameraPresencePrvdr");
                    cameraPresenceProvider.a.execute(new CameraPresenceRunnable2(cameraPresenceProvider, (byte) 2));
                    return;
                }
                return;
            case 1:
                GutenbergImportViewModel gutenbergImportViewModel = (GutenbergImportViewModel) this.target;
                List list = (List) obj;
                list.getClass();
                // one work per Gutenberg id, an unfinished work replaces a finished one
                HashMap hashMap = new HashMap();
                Iterator workIterator = list.iterator();
                while (workIterator.hasNext()) {
                    WorkInfo workInfo = (WorkInfo) workIterator.next();
                    Semaphore semaphore = GutenbergImportWorker.uploadSemaphore;
                    Iterator tagIterator = workInfo.getTags().iterator();
                    Object gidTag = null;
                    while (tagIterator.hasNext()) {
                        Object tag = tagIterator.next();
                        // The first tag with prefix "gutenberg_gid:" is used, and its text after
                        // ':' is parsed in base 10; for example, "gutenberg_gid:1342" gives 1342.
                        if (StringsKt.startsWith((String) tag, "gutenberg_gid:", false)) {
                            gidTag = tag;
                            break;
                        }
                    }
                    String tagText = (String) gidTag;
                    int gid = 0;
                    if (tagText != null) {
                        Integer parsed = StringsKt.toIntOrNull(StringsKt.substringAfter(tagText, ':', tagText), 10);
                        if (parsed != null) {
                            gid = parsed.intValue();
                        }
                    }
                    // A missing, unparsable or non-positive id leaves gid at most 0, and that work
                    // is skipped.
                    if (gid > 0) {
                        WorkInfo existing = (WorkInfo) hashMap.get(Integer.valueOf(gid));
                        if (existing == null || (existing.getState().isFinished() && !workInfo.getState().isFinished())) {
                            hashMap.put(Integer.valueOf(gid), workInfo);
                        }
                    }
                }
                ArrayList arrayList = new ArrayList();
                Iterator entryIterator = hashMap.entrySet().iterator();
                while (entryIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) entryIterator.next();
                    int intValue = ((Number) entry.getKey()).intValue();
                    WorkInfo workInfo = (WorkInfo) entry.getValue();
                    WorkInfo.State state = workInfo.getState();
                    Data data = workInfo.getOutputData();
                    Pair pair;
                    // Succeeded work whose id the user dismissed is left out of workStates.
                    if (state == WorkInfo.State.SUCCEEDED && gutenbergImportViewModel.dismissedIds.contains(Integer.valueOf(intValue))) {
                        pair = null;
                    } else {
                        // Which Data holds progress depends on state.isFinished(). Succeeded work always
                        // reports 100. A missing error becomes "" and a missing book_id becomes 0.
                        Data progressData = state.isFinished() ? data : workInfo.getProgress();
                        String error;
                        GutenbergImportViewModel.Work work = new GutenbergImportViewModel.Work(state,
                                state == WorkInfo.State.SUCCEEDED ? 100 : progressData.getInt("progress", 0),
                                (error = data.getString("error")) == null ? "" : error, data.getInt("book_id", 0));
                        pair = new Pair(Integer.valueOf(intValue), work);
                    }
                    if (pair != null) {
                        arrayList.add(pair);
                    }
                }
                // workStates is replaced as a whole, and listeners are notified before the import
                // loop runs.
                gutenbergImportViewModel.workStates = MapsKt.toMap(arrayList);
                HashSet hashSet = gutenbergImportViewModel.importedIds;
                gutenbergImportViewModel.publish();
                Iterator stateIterator = gutenbergImportViewModel.workStates.entrySet().iterator();
                while (stateIterator.hasNext()) {
                    Map.Entry stateEntry = (Map.Entry) stateIterator.next();
                    int bookId = ((Number) stateEntry.getKey()).intValue();
                    // importedIds makes each succeeded id be added to the library only once across
                    // repeated emissions. An id with no matching book is still marked, but nothing
                    // is added.
                    if (((GutenbergImportViewModel.Work) stateEntry.getValue()).getState() == WorkInfo.State.SUCCEEDED && !hashSet.contains(Integer.valueOf(bookId))) {
                        hashSet.add(Integer.valueOf(bookId));
                        Iterator bookIterator = ((Iterable) gutenbergImportViewModel.books).iterator();
                        Object found;
                        while (true) {
                            if (!bookIterator.hasNext()) {
                                found = null;
                                break;
                            } else {
                                found = bookIterator.next();
                                if (((GBook) found).getBookId() == bookId) {
                                    break;
                                }
                            }
                        }
                        GBook gBook = (GBook) found;
                        if (gBook != null) {
                            gutenbergImportViewModel.startImport(CollectionsKt.listOf(gBook), true);
                        }
                    }
                }
                return;
            case 2:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Integer num = (Integer) obj;
                // Only a non-null index larger than the current one triggers a refetch.
                // dataRequested is reset first so that fetchDashboard proceeds.
                if (num != null && num.intValue() > homeFragment.selectedLanguageIndex) {
                    homeFragment.selectedLanguageIndex = num;
                    homeFragment.dataRequested = false;
                    homeFragment.fetchDashboard();
                    return;
                }
                return;
            case 3:
                LiveDataObservable liveDataObservable = (LiveDataObservable) this.target;
                LiveDataObservable.Result result = (LiveDataObservable.Result) obj;
                HashMap observers;
                // The observer map is copied under its lock, so dispatch runs outside the lock.
                // Each observer is notified on its own executor.
                synchronized (liveDataObservable.b) {
                    observers = new HashMap(liveDataObservable.b);
                }
                for (Map.Entry observerEntry : (Set<Map.Entry>) observers.entrySet()) {
                    ((Executor) observerEntry.getValue()).execute(new ActionRunnable2(observerEntry, result, (byte) 3));
                }
                return;
            case 4:
                ((ActionFunction2) this.target).invoke(obj);
                return;
            default:
                ShelfListFragment shelfListFragment = (ShelfListFragment) this.target;
                Long l = (Long) obj;
                // The emitted value is unused; entries reload only while the fragment is attached.
                if (shelfListFragment.isAdded()) {
                    shelfListFragment.loadEntries(false);
                    return;
                }
                return;
        }
    }

    public ObserverDispatcher(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * The tag is ignored; this constructor always builds kind 0.
     */
    public ObserverDispatcher(CameraPresenceProvider cameraPresenceProvider, String tag) {
        this.kind = (byte) 0;
        this.target = cameraPresenceProvider;
    }
}
