package yo.lib.mp.model.landscape;

import kotlinx.serialization.json.JsonObject;

/**
 * One landscape as read from its description: the id, the parsed description itself, and the
 * trial settings as given.
 */
public final class LandscapeInfo {
    private final String id;
    private final JsonObject json;
    /**
     * Zero and false until set; the constructor takes only the id and the description.
     */
    private int trialDaysCounter;
    private boolean rewardedTrial;

    public LandscapeInfo(String id, JsonObject json) {
        this.id = id;
        this.json = json;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Returned as kept, the same object passed to the constructor.
     */
    public final JsonObject getJson() {
        return this.json;
    }

    public final int getTrialDaysCounter() {
        return this.trialDaysCounter;
    }

    public final void setTrialDaysCounter(int trialDaysCounter) {
        this.trialDaysCounter = trialDaysCounter;
    }

    public final boolean isRewardedTrial() {
        return this.rewardedTrial;
    }

    public final void setRewardedTrial(boolean rewardedTrial) {
        this.rewardedTrial = rewardedTrial;
    }
}
