package com.gj.music;

import java.util.Locale;

/**
 * Access to a list of locales.
 */
public interface LocaleListSource {
    /**
     * getLocaleList is typed as Object, so callers must cast the result themselves.
     */
    Object getLocaleList();
    Locale get(int index);
    boolean isEmpty();
    int size();
    String toLanguageTags();

}
