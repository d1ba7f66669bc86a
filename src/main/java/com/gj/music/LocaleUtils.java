/*
 * Returns the layout direction that Android's TextUtils derives from the given locale.
 */
package com.gj.music;

import android.text.TextUtils;

import java.util.Locale;

public abstract class LocaleUtils {
    public static int getLayoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
