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
        // The final bitmask tells copy which arguments to keep from the project; the four cover
        // values must stay in these positions to match it.
        return WriteProject.copy(project, 0L, null, null, null, null, null, 0, null, null, 0, null, 0, null, null, null, null, 0, null, this.coverText, this.coverLayout, this.coverColor, this.coverDesign, null, null, false, 252706815);
    }
}
