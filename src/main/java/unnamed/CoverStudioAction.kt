package unnamed

import android.content.Intent

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import com.selnotra.notestore.studio.cover.CoverPhotoSearchActivity
import com.selnotra.notestore.studio.cover.CoverPick
import com.selnotra.notestore.studio.cover.CoverStudioActivity
import com.selnotra.notestore.studio.ui.StudioUi

public class CoverStudioAction(public val activity: CoverStudioActivity, public val id: Byte
    ) : Function0<Any?> {
    public override fun invoke(): Any? {
        when (id.toInt()) {
            0 -> {
                try {
                    activity.pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly), null)
                } catch (e: Throwable) {
                    // Any failure to start the picker is reported as a toast instead of crashing.
                    StudioUi.toast(activity, StudioUi.text(2131955393))
                }
            }

            else -> {
                val launcher = activity.photoSearchLauncher
                val title = activity.buildConfig.title
                // A missing extra becomes an empty string, so the query builder always receives
                // non-null text.
                val category = activity.intent.getStringExtra("cs_category") ?: ""
                val description = activity.intent.getStringExtra("cs_description") ?: ""
                val tags = activity.intent.getStringExtra("cs_tags") ?: ""
                // First suggested query that is not the generic fallback one.
                val query = CoverPick
                    .searchQueries(title, category, description, tags)
                    .firstOrNull { it != "abstract texture background" } ?: ""
                val intent = Intent(activity, CoverPhotoSearchActivity::class.java).putExtra("cps_query", query)
                launcher.launch(intent, null)
            }
        }
        return Unit
    }

}
