package unnamed;

import com.selnotra.notestore.studio.write.ManuscriptCheck;
import com.selnotra.notestore.studio.write.WriteProject;
import com.selnotra.notestore.studio.write.WriterProjectActivity;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class WriteProjectAction implements Function1 {
    public final byte kind;
    public final WriteProject project;

    public WriteProjectAction(WriteProject project, byte kind) {
        this.kind = kind;
        this.project = project;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0: {
                WriteProject writeProject = (WriteProject) p1;
                final WriteProject copy = this.project;

                // Builds a copy of the incoming project that takes the fields from this project,
                // with title, subtitle, author and category trimmed by l0. The large final integer
                // is the default-argument mask for the copy call.
                WriteProject copy2 = WriteProject.copy(writeProject, 0L, StringsKt.trim(copy.getTitle()).toString(), StringsKt.trim(copy.getSubtitle()).toString(), StringsKt.trim(copy.getAuthor()).toString(), copy.getDescription(), copy.getLanguageCode(), copy.getLanguageId(), copy.getLanguageName(), StringsKt.trim(copy.getCategory()).toString(), copy.getCategoryId(), copy.getCategoryName(), copy.getSubcategoryId(), copy.getSubcategoryName(), copy.getTags(), copy.getAudience(), null, copy.getTargetWords(), null, null, 0, 0, null, null, null, false, 268042247);

                return copy2;
            }
            default: {
                WriteProjectAction writeProjectAction = this;
                ManuscriptCheck.Issue issue = (ManuscriptCheck.Issue) p1;
                final WriteProject _this = writeProjectAction.project;

                // The chapter title of the issue is wrapped in double quotes, so Intro becomes
                // "Intro".
                String s = "\"" + WriterProjectActivity.chapterTitle(_this, issue.getChapterId()) + '\"';
                return s;
            }
        }
    }
}
