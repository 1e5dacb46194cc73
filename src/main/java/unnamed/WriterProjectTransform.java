package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.selnotra.notestore.studio.write.ChapterOps;
import com.selnotra.notestore.studio.write.WriteProject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.readium.r2.shared.publication.Publication;
import org.readium.r2.shared.publication.protection.FallbackContentProtection;

public final class WriterProjectTransform implements Function1 {
    public final byte kind;
    public final String primaryText;
    public final String secondaryText;

    public WriterProjectTransform(String primaryText, String secondaryText, byte kind) {
        this.kind = kind;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 2 set the same joined text as a semantics property, with the two texts joined
        // by a comma and space.
        switch (this.kind) {
            case 0:
                // For example, "Intro" and "Draft" give "Intro, Draft".
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj, this.primaryText + ", " + this.secondaryText);
                return Unit.INSTANCE;
            case 1:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj, this.primaryText + ", " + this.secondaryText);
                return Unit.INSTANCE;
            case 2:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj, this.primaryText + ", " + this.secondaryText);
                return Unit.INSTANCE;
            case 3:
                // Called on the companion instance.
                return FallbackContentProtection.Service.Companion.a(this.primaryText, this.secondaryText, (Publication.Service.Context) obj);
            default:
                // Any kind above 3 renames a chapter: primaryText and secondaryText go to
                // updateChapterTitle and only the chapter list field is replaced.
                WriteProject writeProject = (WriteProject) obj;
                String str = this.primaryText;
                // Throws NullPointerException on a null project before the copy.
                writeProject.getClass();
                return writeProject.withChapters(ChapterOps.updateChapterTitle(str, this.secondaryText, writeProject.getChapters()));
        }
    }
}
