package unnamed;

import com.selnotra.notestore.studio.write.CoverDesign;
import com.selnotra.notestore.studio.write.WriteProject;
import com.selnotra.notestore.studio.write.WriterProjectViewModel;

import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Copy function that replaces only the four cover fields of a project and keeps every other field
 * from the original.
 */
public final class ProjectCoverUpdate implements Function1 {
    public final String coverText;
    public final int coverLayout;
    public final int coverColor;
    public final CoverDesign coverDesign;

    public ProjectCoverUpdate(String str, int i, int i2, CoverDesign coverDesign) {
        this.coverText = str;
        this.coverLayout = i;
        this.coverColor = i2;
        this.coverDesign = coverDesign;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        WriteProject project = (WriteProject) obj;
        Set set = WriterProjectViewModel.blockingCodes;
        // Every field is kept from the project except the four cover values.
        return project.copy(project.getId(), project.getCreatedAt(), project.getUpdatedAt(), project.getTitle(), project.getSubtitle(), project.getAuthor(), project.getDescription(), project.getLanguageCode(), project.getLanguageId(), project.getLanguageName(), project.getCategory(), project.getCategoryId(), project.getCategoryName(), project.getSubcategoryId(), project.getSubcategoryName(), project.getTags(), project.getAudience(), project.getChapters(), project.getTargetWords(), project.getThemeId(), this.coverText, this.coverLayout, this.coverColor, this.coverDesign, project.getSubmissions(), project.getLastChapterId(), project.getImportedFrom(), project.getStory());
    }
}
