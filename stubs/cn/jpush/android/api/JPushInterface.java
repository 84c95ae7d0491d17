// Stand-in for the JPush Android client (cn.jpush.android.api), which no registry here serves:
// no push service is reached. init makes a random registration id once and keeps it in its own
// preferences; the alias is kept there too, the notification builders in memory.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";

    private static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<>();
    private static boolean inited;
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_REGISTRATION_ID, "").isEmpty()) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            StringBuilder id = new StringBuilder();
            for (byte b : bytes) {
                id.append(String.format("%02x", b));
            }
            prefs.edit().putString(KEY_REGISTRATION_ID, id.toString()).commit();
        }
        inited = true;
    }

    /**
     * "" until init has run.
     */
    public static String getRegistrationID(Context context) {
        return inited ? prefs(context).getString(KEY_REGISTRATION_ID, "") : "";
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).commit();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).commit();
    }

    public static void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
