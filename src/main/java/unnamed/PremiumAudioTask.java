package unnamed;

import androidx.media3.common.Player;

import com.selnotra.notestore.audio.PremiumAudioActivity;
import com.selnotra.notestore.utils.AdMobIds;
import com.selnotra.notestore.utils.MobileAdsInitHelper;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;

/**
 * Kind 0 starts the wave animation, 1 updates the free timer, 2 posts a kind 1 task to the main
 * handler, and any other value starts ad initialization.
 */
public final class PremiumAudioTask implements Runnable {
    public final byte kind;
    public final PremiumAudioActivity activity;

    public PremiumAudioTask(PremiumAudioActivity premiumAudioActivity, byte b) {
        this.kind = b;
        this.activity = premiumAudioActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int placeholderA = PremiumAudioActivity.placeholder;
                PremiumAudioActivity premiumAudioActivity = this.activity;
                // The animation starts only while the activity is in the foreground and the player
                // reports true from d0().
                if (premiumAudioActivity.inForeground) {
                    Player player = premiumAudioActivity.player;
                    if (player != null && player.isPlaying()) {
                        premiumAudioActivity.startWaveAnimation();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                int placeholderB = PremiumAudioActivity.placeholder;
                this.activity.updateFreeTimer();
                return;
            case 2:
                int placeholderC = PremiumAudioActivity.placeholder;
                // Reposting makes updateFreeTimer run on the thread of mainHandler, whatever
                // thread runs this task.
                this.activity.mainHandler.post(new PremiumAudioTask(this.activity, (byte) 1));
                return;
            default:
                int placeholderD = PremiumAudioActivity.placeholder;
                PremiumAudioActivity premiumAudioActivity2 = this.activity;
                // Ads are initialized with the app id for this activity. Completion goes to an
                // AdapterInitDispatcher of kind 9.
                MobileAdsInitHelper.initialize(premiumAudioActivity2, new InitializationConfig.Builder(AdMobIds.getAppId(premiumAudioActivity2)).build(), new AdapterInitDispatcher(premiumAudioActivity2, (byte) 9));
                return;
        }
    }
}
