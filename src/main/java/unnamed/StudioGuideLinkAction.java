package unnamed;

import android.content.Intent;

import com.selnotra.notestore.dashboard.PrivacyActivity;
import com.selnotra.notestore.studio.author.StudioGuideActivity;
import com.selnotra.notestore.studio.ui.StudioUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens one of the Studio guide links; the link byte selects the target.
 */
public final class StudioGuideLinkAction implements Function0 {
    public final byte link;
    public final StudioGuideActivity activity;

    public StudioGuideLinkAction(StudioGuideActivity studioGuideActivity, byte b) {
        this.link = b;
        this.activity = studioGuideActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (link) {
            case 0:
                // The publish guide and resources pages open in the in-app PrivacyActivity, which
                // reads the URL from the "data" extra.
                this.activity.startActivity(new Intent(this.activity, PrivacyActivity.class)
                        .putExtra("data", "https://readwell.example/PublishGuide/"));
                return Unit.INSTANCE;
            case 1:
                // The KDP help page opens through StudioUi.openUrl instead of the in-app viewer.
                StudioUi.openUrl(this.activity, "https://kdp.amazon.com/en_US/help/topic/G200635650");
                return Unit.INSTANCE;
            default:
                this.activity.startActivity(new Intent(this.activity, PrivacyActivity.class)
                        .putExtra("data", "https://readwell.example/resources/"));
                return Unit.INSTANCE;
        }
    }
}
