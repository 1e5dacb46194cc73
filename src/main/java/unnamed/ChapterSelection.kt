package unnamed

import com.selnotra.notestore.studio.write.WriteProject

/**
 * A one-field change to a writing project: kind 0 sets the audience picked in the details screen,
 * kind 1 the theme picked from the project screen's theme list.
 */
class ChapterSelection(val value: String, val kind: Byte) : (WriteProject) -> WriteProject {
    override fun invoke(project: WriteProject): WriteProject = when (kind.toInt()) {
        0 -> project.copy(audience = value)
        else -> project.copy(themeId = value)
    }
}
