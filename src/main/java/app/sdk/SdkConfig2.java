package app.sdk;

/**
 * The app's settings: its ids at the ad and content SDKs, and how the drama screens unlock.
 */
public final class SdkConfig2 {
    /** Pangle app id; the drama and Pangle SDKs start only when it is set. */
    public static String pangleAppId = "5000001";
    /** The drama SDK's settings file. */
    public static String settingsFileName = "SDK_Setting_5000001.json";
    /** The app id at the ad SDK. */
    public static String channelId = "hj_app_1001";
    /** The splash ad's placement id. */
    public static String splashPlacementId = "splash_1001";
    /** Shows the splash ad before the main screen. */
    public static boolean splashAdEnabled = true;
    /** The Kuaishou content placement. */
    public static long ksPosId = 90010001L;
    /** The reward ad that unlocks episodes. */
    public static String rewardPlacementId = "reward_1001";
    /** Free episodes of each drama. */
    public static int dramaFreeSet = 2;
    /** Episodes one reward ad unlocks. */
    public static int dramaLockSet = 2;
}
