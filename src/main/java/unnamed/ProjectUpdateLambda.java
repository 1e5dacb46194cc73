package unnamed;

import com.selnotra.notestore.studio.write.ChapterMeta;
import com.selnotra.notestore.studio.write.WriteProject;
import com.selnotra.notestore.studio.write.WriterProjectViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.sync.MutexImpl;

/**
 * Kinds 0 and 1 return a copy of a WriteProject with a changed chapter list; kind 2 unlocks the
 * mutex.
 */
public final class ProjectUpdateLambda implements Function1 {

    public final byte kind;
    public final Object target;

    public ProjectUpdateLambda(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    public ProjectUpdateLambda(MutexImpl mutexImpl, Object cancellableContinuationWithOwner) {
        this.kind = 2;
        this.target = mutexImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                WriterProjectViewModel.Removed pair = (WriterProjectViewModel.Removed) this.target;
                WriteProject p = (WriteProject) obj;
                Set keys = WriterProjectViewModel.blockingCodes;
                ChapterMeta meta = pair.getMeta();
                // Restores a removed chapter; if its id is already present the project is returned
                // unchanged, so repeating the undo adds no duplicate.
                if (p.findChapter(meta.getChapterId()) != null) {
                    return p;
                }
                List chapters = p.getChapters();
                int index = pair.getIndex();
                ArrayList list = new ArrayList<>((Collection) chapters);
                // The old index is clamped to 0..size, so an index past the shrunk list appends at
                // the end.
                list.add(RangesKt.coerceIn(index, 0, list.size()), meta);
                // Every field is kept except the chapter list, which is replaced.
                return p.withChapters(list);
            case 1:
                ChapterMeta chapter = (ChapterMeta) this.target;
                WriteProject p2 = (WriteProject) obj;
                List chapters2 = p2.getChapters();
                int size = chapters2.size();
                ArrayList list2 = new ArrayList<>((Collection) chapters2);
                // Always inserts at the end, since size already lies in range.
                list2.add(RangesKt.coerceIn(size, 0, list2.size()), chapter);
                return p2.withChapters(list2);
            default:
                ((MutexImpl) this.target).unlock(null);
                return Unit.INSTANCE;
        }
    }
}
