/*
 * Holds program-wide settings, flags and counters as static fields that any class reads or changes
 * directly. No instance is needed. getReferralUrl joins the stored referral base with the
 * logged-in user's name, and getSupportEmail returns the stored contact address.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;

public final class Config
{
    public static int retryCount = 0;
    public static boolean loggedIn = false;
    public static Vector items = new Vector();
    public static ItemInfo3 dkConfig = new ItemInfo3("TEST_DK", "8051");
    public static ItemInfo3 giftConfig = new ItemInfo3("TEST_GIFT", "8051");
    public static ItemInfo3 recoverConfig = new ItemInfo3("TEST_RECOVER", "8051");
    public static boolean ready = false;
    public static boolean busy = false;
    public static String forumUrl = "http://forum.studio.example";
    public static String userName = null;
    public static String appId = "acme";
    public static String token = null;
    public static boolean online = false;
    public static boolean soundEnabled = true;
    public static boolean vibrateEnabled = true;
    public static boolean musicEnabled = true;
    public static boolean adsEnabled = true;
    public static String version = "3.2.0";
    public static String referralUrl = "http://game.publisher.example?ref=";
    public static String supportEmail = "info@publisher.example";
    public static int sessionCount = 0;
    public static int score = 0;
    public static String uploadUrl = "http://studio.example/up/upload_image.php";
    public static String server = "";
    public static String pendingUpload = "";
    public static String refCode = "";
    public static boolean freeCoinEnabled = true;

    /**
     * Appends the session's login name straight after referralUrl with no separator added here.
     * StringBuffer.append writes a null name as the text "null", and GameSession.instance must
     * already exist or this throws.
     */
    public static String getReferralUrl()
    {
        return (new StringBuffer(String.valueOf(referralUrl))).append(GameSession.instance.loginName).toString();
    }

    public static String getSupportEmail()
    {
        return supportEmail;
    }
}
