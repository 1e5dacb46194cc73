package com.selnotra.notestore.studio.write

import android.os.Bundle
import android.text.format.Formatter
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioSession
import com.selnotra.notestore.studio.publish.AiEpubScanner
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.launch
import unnamed.WriterHomeSupplier

/**
 * Writer home: the shelf of the user's draft books, with the daily-goal setting and
 * importing of EPUB files found on the device.
 */
class WriterHomeActivity : StudioScrollActivity() {

    /** Result of the author-profile check; null while unknown or when the fetch failed. */
    private var profileOk: Boolean? = null
    /** True once [load] has finished at least once. */
    private var loaded = false

    val store by lazy { WriterHomeSupplier(this, 0).invoke() as WriteStore }

    override fun getScreenTitle(): String = StudioUi.str(R.string.writer_title)

    /** Whether the author may import (the profile check passed); null while unknown. */
    val importEnabled: Boolean? get() = profileOk

    /** The column the shelf is built into. */
    fun container(): LinearLayout = content

    // Pull-to-refresh: reload the shelf and hide the spinner.
    override fun stopRefreshing() {
        WriterHomeSupplier(this, 1).invoke(); swipeRefresh.isRefreshing = false
    }

    /** Lets the user pick one of the EPUB files found on the device and imports it as a new draft. */
    fun importAi() {
        // Filled in by the loader lambda and read by the pick callback, so an index always refers
        // to the list the options were built from.
        var found = emptyList<AiEpubScanner.Found>()
        PickerSheet.show(
            this, lifecycleScope, StudioUi.str(R.string.writer_tools), -1,
            {
                // Scanning runs inside the picker's loader, not on open; options use the list
                // index as their id.
                found = AiEpubScanner.scan(applicationContext)
                found.mapIndexed { i, f ->
                    PickerSheet.Option(
                        i,
                        f.name + "  \u00b7  " + Formatter.formatShortFileSize(applicationContext, f.size)
                    )
                }
            },
            StudioUi.str(R.string.writer_import_none_found)
        ) { index ->
            val f = found.getOrNull(index.id) ?: return@show
            // Importing runs in a coroutine because the store and file work suspend; the picker
            // callback cannot.
            lifecycleScope.launch { importFound(this@WriterHomeActivity, f) }
        }
    }

    /** Reads the projects and the writing log, then rebuilds the shelf. */
    fun load() {
        lifecycleScope.launch {
            // Projects and log are read before loaded is set, so the profile check only redraws
            // after data exists.
            val projects = store.listProjects()
            val log = store.log()
            // Set before drawing, so a profile result arriving later triggers a second load.
            loaded = true
            state.hideLoading()
            showContent { renderShelf(this@WriterHomeActivity, projects, log) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Overflow menu with a single settings entry for the daily writing goal.
        val settingsMenuItem = 1
        toolbar.menu.add(0, settingsMenuItem, 0, StudioUi.str(R.string.text_view_settings))
        toolbar.overflowIcon?.mutate()?.setTint(getColor(R.color.gold))
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == settingsMenuItem) { lifecycleScope.launch { editGoalLog(this@WriterHomeActivity) }; true } else false
        }

        // Show the loading screen until the first load has finished.
        state.showLoading()
        lifecycleScope.launch {
            // Any failure in the fetch or check becomes null rather than crashing the screen.
            profileOk = runCatching {
                val profile = StudioApi.fetchAuthorProfile(StudioSession.getUserId())
                StudioSession.isAuthorVerified(profile)
            }.getOrNull()
            // If the first load has not finished yet, it will pick up profileOk itself.
            if (loaded) load()            // the shelf is already shown, so redraw it with the profile result
        }

        // Opened with the import flag: show the EPUB picker once the content is laid out.
        if (savedInstanceState == null && intent.getBooleanExtra("write_import", false)) {
            // Only on a fresh start, so rotation does not reopen the picker; posting waits for
            // layout.
            content.post { importAi() }
        }
    }

    /** Reloads the shelf whenever the screen comes back. */
    override fun onResume() {
        super.onResume()
        // Runs on first show too, so onCreate does not call load itself.
        load()
    }

    companion object {
        const val NO_OWNER = -1
    }
}
