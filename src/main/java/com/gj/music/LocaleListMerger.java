package com.gj.music;

import androidx.core.os.LocaleListCompat;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Utility class for merging {@link LocaleListCompat} instances.
 */
public abstract class LocaleListMerger {

    /**
     * Returns the merged list, or an empty list if the first list is null or empty.
     */
    public static LocaleListCompat mergeIfNotEmpty(
            final LocaleListCompat preferredLocaleList,
            final LocaleListCompat supportedLocaleList) {
        // The supported list is ignored when the preferred list is empty, so the result is empty
        // even if supported has locales.
        if (preferredLocaleList != null && !preferredLocaleList.isEmpty()) {
            return merge(preferredLocaleList, supportedLocaleList);
        }
        return LocaleListCompat.getEmptyLocaleList();
    }

    /**
     * Returns the distinct non-null locales of both lists, those of the first list first.
     */
    public static LocaleListCompat merge(
            final LocaleListCompat preferredLocaleList,
            final LocaleListCompat supportedLocaleList) {
        final Set<Locale> supportedLocales = new LinkedHashSet<>();
        // Both lists are indexed as one. With sizes 2 and 3, i = 3 reads supported.get(1). The
        // LinkedHashSet keeps each locale at its first position and drops later duplicates.
        for(int i = 0; i < (preferredLocaleList.size() + supportedLocaleList.size()); ++i) {
            final Locale locale =
                    i < preferredLocaleList.size()
                            ? preferredLocaleList.get(i)
                            : supportedLocaleList.get(i - preferredLocaleList.size());
            if (locale != null) {
                supportedLocales.add(locale);
            }
        }
        return LocaleListCompat.create(
                supportedLocales.toArray(new Locale[supportedLocales.size()]));
    }
}
