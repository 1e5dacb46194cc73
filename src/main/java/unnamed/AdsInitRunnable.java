package unnamed;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.author.AuthorProfileActivity;
import com.selnotra.notestore.utils.AdMobIds;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.MobileAdsInitHelper;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;

/**
 * kind 0 initialises the ads SDK with this app's ID and a callback; any other kind sets up ads and
 * makes sure preloading has started.
 */
public final class AdsInitRunnable implements Runnable {
    public final AuthorProfileActivity activity;
    public final byte kind;

    public AdsInitRunnable(AuthorProfileActivity authorProfileActivity, byte kind) {
        this.kind = kind;
        this.activity = authorProfileActivity;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (kind) {
            case 0:
                int offset = AuthorProfileActivity.defaultOffset;
                MobileAdsInitHelper.initialize(baseActivity, new InitializationConfig.Builder(AdMobIds.getAppId(baseActivity)).build(), new AdapterInitDispatcher(this.activity, (byte) 1));
                break;
            default:
                int preloadOffset = AuthorProfileActivity.defaultOffset;
                baseActivity.setupAds();
                AdPreloadHub.ensurePreloaderStarted(baseActivity);
                break;
        }
    }
}
