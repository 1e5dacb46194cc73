/*
 * Callback taking two independent flags: whether the ad showed and whether it rewarded.
 */
package unnamed;

/** Takes the outcome of a rewarded ad as AdPreloadHub.RewardDone hands it on: whether the ad was shown, whether the reward was earned. */
public interface RewardResultHandler {
    void handle(boolean adShown, boolean rewarded);
}
