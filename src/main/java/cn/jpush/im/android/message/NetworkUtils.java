/*
 * Holds static helpers that inspect the device and host app for the messaging client. They decide
 * whether the active network counts as fast, check that required components and services are
 * declared in the package, read manifest meta-data, and relay an intent to matching receivers as
 * explicit broadcasts. broadcastToReceivers relies on getReceiverNames to find its targets, and
 * areComponentsRegistered relies on isComponentRegistered for each component class. Apart from
 * isHighSpeedNetwork, which reads the app context held in MessageEnv, the methods use only their
 * arguments and a shared string table built once in the static initializer. Most lookups catch
 * failures and turn them into false, null or an empty list.
 */
package cn.jpush.im.android.message;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jpush.im.android.MessageEnv;
import cn.jpush.im.android.helpers.IMReceiver;
import cn.jpush.im.android.helpers.ipc.IMProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Only static members, so no instance is ever needed.
 */
public final class NetworkUtils {

    /**
     * Relays an intent to each receiver the package manager resolves for it, but only when the
     * extra stored under strings[4] equals strings[1]. Intents without that extra, or with another
     * value, return without any logging. Each target gets its own explicit copy, and a failure for
     * one target is logged without stopping the rest.
     */
    public static void broadcastToReceivers(Context context, Intent intent) {
        String action = intent.getStringExtra(strings[4]);
        if (!strings[1].equals(action)) {
            return;
        }
        // An empty list means either nothing matched or the lookup threw, because getReceiverNames
        // swallows its errors.
        List<String> receiverNames = getReceiverNames(context, intent);

        if (!receiverNames.isEmpty()) {
            for (String receiver : receiverNames) {
                try {
                    // A fresh clone per target leaves the caller's intent and earlier copies
                    // untouched while this copy's action and component are rewritten.
                    Intent receiverIntent = (Intent) intent.clone();
                    // With the action cleared and a component set, the copy is addressed by class
                    // name within this app's package alone, and its extras, including the one
                    // checked above, are carried over unchanged.
                    receiverIntent.setAction(null);
                    receiverIntent.setComponent(new ComponentName(context.getPackageName(), receiver));
                    Logger.debug(strings[6], strings[5] + receiver + strings[7]
                            + intent);
                    String receiverPermission = null;
                    if (TextUtils.isEmpty(receiverPermission)) {
                        context.sendBroadcast(receiverIntent);
                    } else {
                        context.sendBroadcast(receiverIntent, receiverPermission);
                    }
                } catch (Exception e) {
                    // Any exception for one receiver is logged together with the action, and the
                    // loop moves on to the next name.
                    Logger.warn(strings[6], strings[2] + e.getMessage() + strings[3]
                            + action);
                }
            }
        } else {
            // Reached when no receiver resolved, so nothing was sent.
            Logger.warn(strings[6], strings[0] + action);
        }

    }

    /**
     * Reports whether the active network is connected and counts as fast. Wi-Fi always does,
     * mobile depends on the radio subtype, and any other type or a missing or disconnected network
     * does not. It reads the app context from MessageEnv, so it depends on that context being
     * available.
     */
    public static boolean isHighSpeedNetwork() {

        ConnectivityManager connectivityManager = (ConnectivityManager) MessageEnv.appContext
                .getSystemService(strings[14]);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // 网络类型
            int netType = info.getType();
            // 网络子类型
            int subtype = info.getSubtype();

            // The subtype name is kept both for the log line and for the fallback match in the
            // default branch.
            String extraInfo = info.getSubtypeName();
            Logger.verbose(strings[6], strings[20] + netType + strings[19]
                    + subtype + strings[17] + extraInfo);

            if (netType == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                // Slow subtypes (GPRS, EDGE, CDMA, 1xRTT, iDEN) give false, while UMTS, the HSPA
                // family, the EVDO revisions, eHRPD and LTE give true. For example, a phone on LTE
                // returns true and one on EDGE returns false.
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return true;
                    // Any subtype not listed falls back to a case-insensitive comparison of the
                    // subtype name with three entries of the string table, and a match counts as
                    // fast.
                    default:
                        Logger.verbose(strings[6], strings[18]);
                        if (extraInfo.equalsIgnoreCase(strings[16])
                                || extraInfo.equalsIgnoreCase(strings[13])
                                || extraInfo.equalsIgnoreCase(strings[15])) {
                            return true;
                        } else {
                            return false;
                        }
                }
            } else {
                // Network types other than Wi-Fi and mobile are treated as not fast.
                return false;
            }
        }
        return false;
    }

    /**
     * Checks that IMProvider and IMReceiver are both declared in the app package, checking the
     * provider first. The first missing one is logged as an error with its canonical name and ends
     * the check with false. A null context fails at once, before any lookup.
     */
    public static boolean areComponentsRegistered(Context context) {
        Logger.debug(strings[6], strings[11]);
        if (context == null) {
            return false;
        }
        if (!isComponentRegistered(context, IMProvider.class)) {
            String interalProviderName = IMProvider.class.getCanonicalName();
            Logger.error(strings[6], strings[10]
                    + interalProviderName);
            return false;
        }

        if (!isComponentRegistered(context, IMReceiver.class)) {
            String receiverClassName = IMReceiver.class.getCanonicalName();
            Logger.error(strings[6], strings[12]
                    + receiverClassName);
            return false;
        }

        return true;
    }

    /**
     * Looks the class up among the package's declared receivers or providers, chosen by whether it
     * extends BroadcastReceiver or ContentProvider. A class of any other kind leaves the flag at
     * 0, so no lookup runs and false is returned. Matching compares each declared component name
     * exactly with the class's binary name.
     */
    private static boolean isComponentRegistered(Context context, Class<?> _class) {
        boolean defaultResult = false;
        try {
            int flag = 0;
            if (BroadcastReceiver.class.isAssignableFrom(_class)) {
                flag = PackageManager.GET_RECEIVERS;
            } else if (ContentProvider.class.isAssignableFrom(_class)) {
                flag = PackageManager.GET_PROVIDERS;
            }
            if (flag != 0) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), flag);
                ComponentInfo[] info = null;
                // GET_RECEIVERS is the only other value that can reach this switch, so the default
                // branch reads the receivers array.
                switch (flag) {
                    case PackageManager.GET_PROVIDERS:
                        info = packageInfo.providers;
                        break;
                    default:
                        info = packageInfo.receivers;
                        break;
                }

                // The array is null when the package declares no component of that kind, and that
                // case also ends in false.
                if (null != info) {
                    for (ComponentInfo component : info) {
                        String name = component.name;
                        if (name.equals(_class.getName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any throwable, including the package manager not finding the package, is logged at
            // info level and becomes false.
            Logger.info(strings[6], strings[9] + throwable);
        }

        return defaultResult;
    }

    /**
     * Asks the package manager for the receiver's info in this app's package. That call throws
     * when the component is not declared, and any throwable, such as one from a null context,
     * becomes false.
     */
    public static boolean isReceiverRegistered(Context context, String className) {
        try {
            ComponentName component = new ComponentName(context.getPackageName(), className);
            context.getPackageManager().getReceiverInfo(component, PackageManager.GET_META_DATA);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Collects the class names of receivers the package manager resolves for the intent, skipping
     * entries without activity info or with an empty name. Exceptions are swallowed, so the caller
     * gets whatever was gathered before the failure, possibly an empty list but never null.
     */
    private static List<String> getReceiverNames(Context context, Intent intent) {
        List<String> classNames = new ArrayList<>();
        try {

            List<ResolveInfo> resolveInfos = context.getPackageManager()
                    .queryBroadcastReceivers(intent, 0);
            PackageManager packageManager = context.getPackageManager();
            for (ResolveInfo resolveInfo : resolveInfos) {
                // For broadcast receivers the resolved component's details are held in
                // activityInfo.
                if (resolveInfo.activityInfo != null) {
                    String className = resolveInfo.activityInfo.name;
                    if (!TextUtils.isEmpty(className)) {
                        String permission = null;
                        String packageName = resolveInfo.activityInfo.packageName;
                        if (!TextUtils.isEmpty(permission)
                                && packageManager.checkPermission(permission, packageName) != 0) {
                            continue;
                        }
                        classNames.add(className);
                    }
                }
            }

        } catch (Exception e) {
        }

        return classNames;
    }

    /**
     * Same approach as isReceiverRegistered, but for a service: a declared service returns true,
     * and any throwable from the lookup returns false.
     */
    public static boolean isServiceRegistered(Context context, String className) {
        try {
            ComponentName component = new ComponentName(context.getPackageName(), className);
            context.getPackageManager().getServiceInfo(component, PackageManager.GET_META_DATA);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Reads one value from the application's manifest meta-data bundle. A null context or empty
     * key returns null without a lookup, as do an absent bundle and a key the bundle lacks. Lookup
     * errors are logged and also give null. The value keeps whatever type the bundle stored, so
     * callers must cast it.
     */
    public static Object getMetaData(Context context, String key) {
        Object name = null;
        if (context == null || TextUtils.isEmpty(key)) {
            return name;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                name = appInfo.metaData.get(key);
            }
        } catch (Throwable e) {
            Logger.warn(strings[6], strings[8] + e);
        }
        return name;
    }
    /**
     * Table of 21 texts, indexed directly by the methods above for log tags, log messages, an
     * extra key, a system service name and comparison values. It is assigned once by the static
     * initializer and never reassigned.
     */
    private static final String[] strings;

    // Decodes the XOR-obfuscated string table
    static {
        // Entries are produced in order from slot 0 to slot 20; state tracks the step reached and
        // index the slot the next result goes into.
        String[] table = new String[21];
        int index = 0;
        String encoded = "";
        // State -1 is the starting point and is handled by the default case of the state switch,
        // which fills slot 0.
        int state = -1;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int phase;
            // Text of at most one character starts in the conversion phase; longer text starts at
            // the end check, which sends it on to conversion while characters remain.
            if (length <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            // The two phases alternate: phase 0 converts one character, and phase 1 checks whether
            // the end is reached and either stores the result or goes back for the next character.
            while (true) {
                if (phase == 0) {
                    int keyPos = pos;
                    char[] buffer = chars;
                    while (true) {
                        char c = buffer[pos];
                        int key;
                        // The key cycles through five values by position modulo 5, so positions 0,
                        // 5 and 10 use 21, and position 7 uses 63.
                        switch (keyPos % 5) {
                            case 0:
                                key = 21;
                                break;
                            case 1:
                                key = 102;
                                break;
                            case 2:
                                key = 63;
                                break;
                            case 3:
                                key = 118;
                                break;
                            default:
                                key = 79;
                                break;
                        }
                        // The character is overwritten in place in the char array, so the finished
                        // array already holds the converted text.
                        buffer[pos] = (char) (key ^ c);
                        pos = keyPos + 1;
                        // With non-empty text this loop leaves after one character, so the end
                        // check runs between characters.
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    phase = 1;
                    continue;
                }
                if (length <= pos) {
                    // intern returns the pooled instance, so equal texts share one String object.
                    String decoded = new String(chars).intern();
                    // Each case stores the finished text, moves slot and state on by one and
                    // restarts the outer loop with the next literal. For example, state 4 stores
                    // into slot 5, then sets slot 6 and state 5.
                    switch (state) {
                        case 0:
                            table[index] = decoded;
                            index = 2;
                            encoded = "";
                            state = 1;
                            continue outer;
                        case 1:
                            table[index] = decoded;
                            index = 3;
                            encoded = "";
                            state = 2;
                            continue outer;
                        case 2:
                            table[index] = decoded;
                            index = 4;
                            encoded = "";
                            state = 3;
                            continue outer;
                        case 3:
                            table[index] = decoded;
                            index = 5;
                            encoded = "";
                            state = 4;
                            continue outer;
                        case 4:
                            table[index] = decoded;
                            index = 6;
                            encoded = "";
                            state = 5;
                            continue outer;
                        case 5:
                            table[index] = decoded;
                            index = 7;
                            encoded = "";
                            state = 6;
                            continue outer;
                        case 6:
                            table[index] = decoded;
                            index = 8;
                            encoded = "";
                            state = 7;
                            continue outer;
                        case 7:
                            table[index] = decoded;
                            index = 9;
                            encoded = "";
                            state = 8;
                            continue outer;
                        case 8:
                            table[index] = decoded;
                            index = 10;
                            encoded = "";
                            state = 9;
                            continue outer;
                        case 9:
                            table[index] = decoded;
                            index = 11;
                            encoded = "";
                            state = 10;
                            continue outer;
                        case 10:
                            table[index] = decoded;
                            index = 12;
                            encoded = "";
                            state = 11;
                            continue outer;
                        case 11:
                            table[index] = decoded;
                            index = 13;
                            encoded = "";
                            state = 12;
                            continue outer;
                        case 12:
                            table[index] = decoded;
                            index = 14;
                            encoded = "";
                            state = 13;
                            continue outer;
                        case 13:
                            table[index] = decoded;
                            index = 15;
                            encoded = "";
                            state = 14;
                            continue outer;
                        case 14:
                            table[index] = decoded;
                            index = 16;
                            encoded = "";
                            state = 15;
                            continue outer;
                        case 15:
                            table[index] = decoded;
                            index = 17;
                            encoded = "";
                            state = 16;
                            continue outer;
                        case 16:
                            table[index] = decoded;
                            index = 18;
                            encoded = "";
                            state = 17;
                            continue outer;
                        case 17:
                            table[index] = decoded;
                            index = 19;
                            encoded = "";
                            state = 18;
                            continue outer;
                        case 18:
                            table[index] = decoded;
                            index = 20;
                            encoded = "";
                            state = 19;
                            continue outer;
                        case 19:
                            // The last state fills slot 20 and publishes the complete table to the
                            // final field, which ends initialization.
                            table[index] = decoded;
                            strings = table;
                            break outer;
                        default:
                            // Runs only on the first pass, with state -1: it fills slot 0 and
                            // starts state 0 at slot 1.
                            table[index] = decoded;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue outer;
                    }
                }
                // The end is not reached yet, so control returns to conversion for the next
                // character.
                phase = 0;
            }
        }
    }
}
