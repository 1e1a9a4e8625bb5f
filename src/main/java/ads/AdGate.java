package ads;

import app.util.PrefsUtils;

import com.kwad.sdk.api.tube.KSTubeParam;

/**
 * The app's ad switches, kept in its preferences; both are off until set.
 */
public final class AdGate {
    public static final String KEY_ADS_BLOCKED = "ads_blocked";
    public static final String KEY_REWARD_DISABLED = "reward_disabled";

    public static boolean isBlocked() {
        return PrefsUtils.getBoolean(KEY_ADS_BLOCKED);
    }

    public static boolean isRewardDisabled() {
        return PrefsUtils.getBoolean(KEY_REWARD_DISABLED);
    }

    /** The tube page's settings, saying whether it shows ads. */
    public static KSTubeParam createTubeParam(boolean adsEnabled) {
        return new KSTubeParam(adsEnabled);
    }
}
