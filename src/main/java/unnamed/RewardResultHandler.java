package unnamed;

/** Takes the outcome of a rewarded ad: whether the reward was earned and whether the ad ran to its end. */
public interface RewardResultHandler {
    void handle(boolean rewarded, boolean completed);
}
