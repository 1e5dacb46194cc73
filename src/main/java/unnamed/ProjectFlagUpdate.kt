/*
 * A function object that returns a copy of a WriteProject with one flag set.
 */
package unnamed

import com.selnotra.notestore.studio.write.WriteProject

/**
 * A project change that sets one boolean flag of a write project; kind 1 (the only one called,
 * from the project screen's toggle) is the short-story ("story") flag.
 */
class ProjectFlagUpdate(private val enabled: Boolean, private val kind: Byte) : (WriteProject) -> WriteProject {
    /**
     * Any other kind returns the same project untouched, and copy leaves every other property as
     * it was.
     */
    override fun invoke(project: WriteProject): WriteProject = when (kind.toInt()) {
        1 -> project.copy(story = enabled)
        else -> project
    }
}
