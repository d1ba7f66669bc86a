/*
 * Detects which vendor Android build the device runs (MIUI, EMUI or Flyme) and reads its version,
 * all through system properties. Every lookup goes through getSystemProperty, which reads
 * android.os.SystemProperties by reflection and returns the empty default on failure, so a missing
 * property reads as "not this ROM". The version getters return an empty string unless the matching
 * detector succeeds. The version tests parse digits out of those strings and treat unparsable
 * numbers as false.
 */
package com.gj.music;

import android.text.TextUtils;

import java.lang.reflect.Method;

public abstract class RomUtils {

    public static String getDisplayId() {
        return getSystemProperty("ro.build.display.id", "");
    }

    /**
     * @return miui版本号
     */
    public static String getMiuiVersionName() {
        return isMiui() ? getSystemProperty("ro.miui.ui.version.name", "") : "";
    }

    /**
     * 是Miui且号大于等于6
     * 返回miui V8 或V7 则为true
     */
    public static boolean isMiuiV6OrLater() {
        String s = getMiuiVersionName();
        if (!s.isEmpty()) {
            try {
                // Drops the first character before parsing, so "V8" gives 8 and returns true. A
                // value with anything non-numeric after that first character lands in the catch
                // and returns false.
                int i = Integer.valueOf(s.substring(1));
                return i >= 6;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 判断是否是魅族
     */
    public static boolean isFlyme() {
        String flymeId = "flyme";
        String displayId = getDisplayId();
        return displayId.toLowerCase().contains(flymeId);
    }

    /**
     * 获取Emui版本
     */
    public static String getEmuiVersion() {
        return isEmui() ? getSystemProperty("ro.build.version.emui", "") : "";
    }


    /**
     * 是EMUI 3.0或3.1版本
     */
    public static boolean isEmuiThree() {
        return isEmui30() || isEmui3();
    }

    /**
     * 判断是Emui3.1
     */
    public static boolean isEmui3() {
        String emuiVersion = getEmuiVersion();
        // Accepts the exact value "EmotionUI 3" (with a space) or any value containing
        // "EmotionUI_3.1".
        if ("EmotionUI 3".equals(emuiVersion) || emuiVersion.contains("EmotionUI_3.1")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是Emuo3.0
     */
    public static boolean isEmui30() {
        String emuiId = "EmotionUI_3.0";
        return getEmuiVersion().contains(emuiId);
    }


    public static boolean isEmui() {
        return  !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", ""));
    }
    public static boolean isMiui() {
        return  !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""));
    }

    /**
     * 获取魅族版本
     */
    public static String getFlymeVersion() {
        return isFlyme() ? getSystemProperty("ro.build.display.id", "") : "";
    }

    /**
     * 是flyme 4或以上版本
     */
    public static boolean isFlymeVersionAtLeast4() {
        String flymeVersion = getFlymeVersion();
        if (!flymeVersion.isEmpty()) {
            try {
                // Reads a single digit: the tenth character when the lowercased id contains "os",
                // otherwise the seventh. For example, an id without "os" whose seventh character
                // is 5 yields 5 and returns true.
                int i = flymeVersion.toLowerCase().contains("os") ? Integer.valueOf(flymeVersion.substring(9, 10)) : Integer.valueOf(flymeVersion.substring(6, 7));
                return i >= 4;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    public static String getSystemProperty(String propName, String defaultValue) {
        String line;
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method getMethod = spClz.getMethod("get", new Class<?>[]{String.class, String.class});
            // SystemProperties.get is static, so the class object passed as receiver is ignored.
            // Any reflection failure is caught below and yields defaultValue instead.
            line = (String) getMethod.invoke(spClz, new Object[]{propName, defaultValue});
        } catch (Exception ex) {
            ex.printStackTrace();
            return defaultValue;
        }
        return line;
    }
}
