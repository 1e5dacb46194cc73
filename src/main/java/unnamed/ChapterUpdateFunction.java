package unnamed;

import androidx.compose.foundation.lazy.LazyListMeasureResult;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;

import com.selnotra.notestore.studio.write.ChapterEditorViewModel;
import com.selnotra.notestore.studio.write.ChapterMeta;
import com.selnotra.notestore.studio.write.WriteProject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Which constructor is used fixes kind: 0 updates a chapter, 1 does nothing, and 2 inserts the
 * payload into the list.
 */
public final class ChapterUpdateFunction implements Function1 {
    public final byte kind;
    public final int index;
    public final Object payload;

    public ChapterUpdateFunction(int index, Collection payload) {
        this.kind = 2;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        Object obj2 = this.payload;
        switch (b) {
            case 0:
                ChapterEditorViewModel chapterEditorViewModel = (ChapterEditorViewModel) obj2;
                WriteProject writeProject = (WriteProject) obj;
                writeProject.getClass();
                // If no chapter has the view model's id, the project is returned unchanged.
                ChapterMeta chapter = writeProject.findChapter(chapterEditorViewModel.chapterId);
                if (chapter != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Only the chapter with a matching id is replaced, in place, so the chapter
                    // order stays the same; the update time comes from the wall clock.
                    ChapterMeta updated = ChapterMeta.copy$default(chapter, null, this.index, currentTimeMillis, 3);
                    Iterable<ChapterMeta> iterable = (Iterable<ChapterMeta>) writeProject.getChapters();
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (ChapterMeta chapterMeta : iterable) {
                        if (chapterMeta.getChapterId().equals(updated.getChapterId())) {
                            chapterMeta = updated;
                        }
                        arrayList.add(chapterMeta);
                    }
                    return WriteProject.copy$default(writeProject, 0L, null, null, null, null, null, 0, null, null, 0, null, 0, null, null, null, arrayList, 0, null, null, 0, 0, null, null, null, false, 268304383);
                }
                return writeProject;
            case 1:
                LazyLayoutPrefetchState.PrefetchResultScope scope = (LazyLayoutPrefetchState.PrefetchResultScope) obj;
                return Unit.INSTANCE;
            default:
                // Inserts the whole collection at index; the index must lie from 0 to the list
                // size, or addAll throws.
                return Boolean.valueOf(((List) obj).addAll(this.index, (Collection) obj2));
        }
    }

    /**
     * The prefetcher is not stored; this kind only returns Unit.
     */
    public ChapterUpdateFunction(Object prefetcher, int index, LazyListMeasureResult payload) {
        this.kind = 1;
        this.index = index;
        this.payload = payload;
    }

    public ChapterUpdateFunction(ChapterEditorViewModel payload, int index) {
        this.kind = 0;
        this.payload = payload;
        this.index = index;
    }
}
