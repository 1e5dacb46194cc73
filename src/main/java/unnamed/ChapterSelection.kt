/*
 * Returns a new WriteProject through copy with one field replaced, leaving the input unchanged;
 * kind 0 sets audience, and any other kind sets themeId.
 */
package unnamed

import com.selnotra.notestore.studio.write.WriteProject

/**
 * A project change with one picked text: kind 0 is the audience chosen on the details screen,
 * kind 1 the EPUB theme picked from the project screen's list.
 */
class ChapterSelection(val value: String, val kind: Byte) : (WriteProject) -> WriteProject {
    override fun invoke(project: WriteProject): WriteProject = when (kind.toInt()) {
        0 -> project.copy(audience = value)
        else -> project.copy(themeId = value)
    }
}
