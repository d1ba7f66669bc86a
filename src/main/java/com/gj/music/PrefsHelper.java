/*
 * Static wrapper around one SharedPreferences file, Y_PRE_FILE, cached in a static field on the
 * first call that passes a non-null context. Every getter returns the caller's default while no
 * preferences are available. Every typed put goes through putValue, which picks the editor method
 * by the value's runtime type and then calls commitOrApply. commitOrApply uses a shared static
 * counter so that writes mostly apply asynchronously, with a synchronous commit every tenth
 * unforced call.
 */
package com.gj.music;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsHelper {
    public static SharedPreferences prefs;
    public static int commitCounter;


    /**
     * A missing key gets the default written synchronously, so later reads return that stored
     * value even if they pass a different default.
     */
    public static String getString(Context context, String key, String def) {
        SharedPreferences prefs = getPrefs(context);
        if(prefs != null) {
            if (prefs.contains(key)) {
                return prefs.getString(key, def);
            } else {
                prefs.edit().putString(key, def).commit();
            }
        }

        return def;
    }

    /**
     * Commits the editor when asked to or on every tenth call, otherwise applies it.
     */
    public static void commitOrApply(SharedPreferences.Editor editor, boolean commitImmediately) {
        if (editor == null) {
            return;
        }

        if (commitImmediately) {
            editor.commit();
            commitCounter = 0;
        } else {
            // Post-increment: calls that find the counter at 0 to 8 apply and count up. The call
            // that finds it at 9 commits and resets it, which makes it the tenth call. A forced
            // commit also resets the count.
            if (commitCounter++ >= 9) {
                editor.commit();
                commitCounter = 0;
            } else {
                editor.apply();
            }
        }

    }


    /**
     * Caches the application context's preferences, not ones tied to the caller's context. Once
     * cached, the context argument is ignored; before that, a null context yields null.
     */
    public static SharedPreferences getPrefs(Context context) {
        if (PrefsHelper.prefs == null && context != null) {
            PrefsHelper.prefs = context.getApplicationContext().getSharedPreferences("Y_PRE_FILE",
                    Context.MODE_PRIVATE);
        }
        return PrefsHelper.prefs;
    }



    /**
     * A value of any other type, such as Double or null, writes nothing but still counts toward
     * the commit counter. Any exception is printed and not rethrown.
     */
    public static void putValue(Context context, String key, Object value) {
        try {

            SharedPreferences prefs = getPrefs(context);
            if (prefs != null) {

                SharedPreferences.Editor editor = prefs.edit();
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Float){
                    editor.putFloat(key, (Float) value);
                }

                commitOrApply(editor, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void put(Context context, String key, Object value) {
        putValue(context, key, value);
    }

    /**
     * The int is autoboxed to Integer, so putValue takes its putInt branch; longs likewise reach
     * putLong.
     */
    public static void putInt(Context context, String key, int value) {
        putValue(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        putValue(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        putValue(context, key, value);
    }

    public static int getInt(Context context, String key, int def) {
        SharedPreferences prefs = getPrefs(context);
        return prefs != null ? prefs.getInt(key, def) : def;
    }

    public static long getLong(Context context, String key, long def) {
        SharedPreferences prefs = getPrefs(context);
        return prefs != null ? prefs.getLong(key, def) : def;
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences prefs = getPrefs(context);
        return prefs != null ? prefs.getBoolean(key, def) : def;
    }

}
