package unnamed;

import androidx.compose.ui.layout.Placeable;

import com.selnotra.notestore.studio.logic.StoreDescription;
import com.selnotra.notestore.studio.write.ChapterMeta;
import com.selnotra.notestore.studio.write.WriteProject;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

public final class ListTransform implements Function1 {
    public final byte kind;
    public final java.util.ArrayList list;

    public ListTransform(java.util.ArrayList arrayList, byte b) {
        this.kind = b;
        this.list = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        // The captured list is shared, and kind 4 adds to it on every call.
        ArrayList list = this.list;
        switch (b) {
            case (byte) 0:
                {
                    String text = (String) obj;
                    // Strips bold, underline and code markers before building the description.
                    return StoreDescription.applyExcerptsField(TextUtil.replaceRegex("\\*\\*|__|`", text, ""), list, null, 12);
                }
            case (byte) 1:
                {
                    Placeable.PlacementScope scope = (Placeable.PlacementScope) obj;
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Stacks every placeable at the origin.
                        Placeable.PlacementScope.u(scope, (Placeable) list.get(i), 0, 0);
                    }
                    return Unit.INSTANCE;
                }
            case (byte) 2:
                {
                    Placeable.PlacementScope scope = (Placeable.PlacementScope) obj;
                    int size = list.size();
                    int x = 0;
                    for (int i = 0; i < size; i++) {
                        Placeable placeable = (Placeable) list.get(i);
                        Placeable.PlacementScope.u(scope, placeable, x, 0);
                        // Places the items left to right, each offset by the total width of those
                        // before it; for example, widths 10 and 20 put the items at x = 0 and 10.
                        x += placeable.a;
                    }
                    return Unit.INSTANCE;
                }
            case (byte) 3:
                {
                    Placeable.PlacementScope scope = (Placeable.PlacementScope) obj;
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Placeable.PlacementScope.l(scope, (Placeable) list.get(i), 0, 0);
                    }
                    return Unit.INSTANCE;
                }
            case (byte) 4:
                {
                    MatchResult result = (MatchResult) obj;
                    // Stores the captured group-1 text. The replacement refers to it by index, so
                    // the first match becomes img/0.
                    list.add(result.getGroupValues().get(1));
                    return TextUtil.wrapNumber(list.size() - 1, "](https://bookboard-local.invalid/img/", ")");
                }
            default:
                {
                    WriteProject project = (WriteProject) obj;
                    // Chapters whose ids are in the list move to the front in list order. Unknown
                    // ids are dropped and the other chapters keep their order.
                    ArrayList selected = new ArrayList();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ChapterMeta chapterMeta = project.findChapter((String) it.next());
                        if (chapterMeta != null) {
                            selected.add(chapterMeta);
                        }
                    }
                    ArrayList remaining = new ArrayList();
                    for (Object chapter : (Iterable) project.chapters) {
                        if (!list.contains(((ChapterMeta) chapter).chapterId)) {
                            remaining.add(chapter);
                        }
                    }
                    // The bit mask passed with the defaults marks every field except the new
                    // chapter order as unchanged.
                    return WriteProject.copy$default(project, 0L, null, null, null, null, null, 0, null, null, 0, null, 0, null,
                            null, null, CollectionsKt.plus(selected, remaining), 0, null, null, 0, 0, null, null, null, false,
                            268304383);
                }
        }
    }
}
