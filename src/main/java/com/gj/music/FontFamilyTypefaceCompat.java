/*
 * Builds Typeface objects by reflection on the platform class android.graphics.FontFamily. The
 * static initializer looks up the class, its no-argument constructor, addFontWeightStyle and
 * Typeface.createFromFamiliesWithDefault once. If a lookup throws ClassNotFoundException or
 * NoSuchMethodException, all four handles are set to null together. Both factory methods create
 * one family, add a ByteBuffer for each font and turn the family into a Typeface, returning null
 * at the first failed step. Callers should check isSupported before using them.
 */
package com.gj.music;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.List;

public class FontFamilyTypefaceCompat extends TypefaceCompatBase {
    private static final String TAG = "TypefaceCompatApi24Impl";

    public static final Class FONT_FAMILY_CLASS;
    public static final Constructor FONT_FAMILY_CONSTRUCTOR;
    public static final Method ADD_FONT_WEIGHT_STYLE_METHOD;
    public static final Method CREATE_FROM_FAMILIES_METHOD;

    static {
        // Results go into locals first so that each static final field is assigned exactly once,
        // after the try.
        Method addFontWeightStyle = null;
        Method createFromFamiliesWithDefault = null;
        Class fontFamily = null;
        Constructor fontFamilyCtor  = null;
        try {
            fontFamily = Class.forName("android.graphics.FontFamily");
            fontFamilyCtor = fontFamily.getConstructor();
            addFontWeightStyle = fontFamily.getMethod("addFontWeightStyle",
                    ByteBuffer.class, int.class, List.class, int.class, boolean.class);
            // The parameter type is a FontFamily array; its class comes from a one-element
            // instance because FontFamily is only known at runtime.
            createFromFamiliesWithDefault = Typeface.class.getMethod(
                    "createFromFamiliesWithDefault", Array.newInstance(fontFamily, 1).getClass());

        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Log.e(TAG, e.getClass().getName(), e);
            // All four handles are reset together, so a partial lookup never leaves some of them
            // set and isSupported can test a single field for all.
            fontFamilyCtor = null;
            fontFamily = null;
            addFontWeightStyle = null;
            createFromFamiliesWithDefault = null;
        }
        FONT_FAMILY_CONSTRUCTOR = fontFamilyCtor;
        FONT_FAMILY_CLASS = fontFamily;
        ADD_FONT_WEIGHT_STYLE_METHOD = addFontWeightStyle;
        CREATE_FROM_FAMILIES_METHOD = createFromFamiliesWithDefault;
    }

    private static Typeface createTypeface(Object family) {
        try {
            // Wraps the one family in a FontFamily array of length one to match
            // createFromFamiliesWithDefault's parameter; a reflective failure returns null.
            final Object familyArray = Array.newInstance(FONT_FAMILY_CLASS, 1);
            Array.set(familyArray, 0, family);
            return (Typeface) CREATE_FROM_FAMILIES_METHOD.invoke(null, familyArray);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }

    private static Object newFontFamily() {
        try {
            // If the constructor lookup failed, this throws NullPointerException, which is not
            // caught here; that is why isSupported must pass first.
            return FONT_FAMILY_CONSTRUCTOR.newInstance();
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            return null;
        }
    }

    public static boolean isSupported() {
        if (ADD_FONT_WEIGHT_STYLE_METHOD == null) {
            Log.w(TAG, "Unable to collect necessary private methods."
                    + "Fallback to legacy implementation.");
        }
        return ADD_FONT_WEIGHT_STYLE_METHOD != null;
    }

    public static boolean addFontWeightStyle(Object family, ByteBuffer buffer, int ttcIndex,
                                             int weight, boolean style) {
        try {
            // Passes null for the List parameter. Any reflective failure, including an exception
            // thrown by the platform method itself, becomes false.
            return (Boolean) ADD_FONT_WEIGHT_STYLE_METHOD.invoke(family, buffer, ttcIndex, null,
                    weight, style);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

    @Override
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal,
                                         FontContract.FontInfo[] fonts, int style) {
        Object fontFamily = newFontFamily();
        if (fontFamily == null) {
            return null;
        }

        // Caches mapped buffers by Uri so that several entries from one file, such as different
        // TTC indices, map that file only once.
        SimpleMap fileBuffers = new SimpleMap();
        for (FontContract.FontInfo font : fonts) {
            Uri uri = font.getUri();
            ByteBuffer buffer = (ByteBuffer) fileBuffers.get(uri);
            if (buffer == null) {
                buffer = TypefaceUtil.mapFile(context, cancellationSignal, uri);
                fileBuffers.put(uri, buffer);
            }

            // One unreadable file or one rejected font aborts the whole family with null instead
            // of producing a partial typeface.
            if (buffer == null) {
                return null;
            }

            if (!addFontWeightStyle(fontFamily, buffer, font.getTtcIndex(),
                    font.getWeight(), font.isItalic())) {
                return null;
            }
        }

        Typeface typeface = createTypeface(fontFamily);
        if (typeface == null) {
            return null;
        }

        // The family's typeface is then restyled with the requested style flags.
        return Typeface.create(typeface, style);
    }

    @Override
    public Typeface createFromFontFamilyEntry(Context context,
                                       FontXmlParser.FontFamilyEntry familyEntry, Resources resources, int style) {
        Object fontFamily = newFontFamily();
        if (fontFamily == null) {
            return null;
        }

        // Each resource is copied into its own buffer, with no caching. The style argument is
        // never applied to the result, unlike in createFromFontInfo.
        for (FontXmlParser.FontFileEntry fontFile : familyEntry.getEntries()) {
            ByteBuffer buffer = TypefaceUtil.copyToBuffer(context, resources, fontFile.getResourceId());
            if (buffer == null) {
                return null;
            }

            if (!addFontWeightStyle(fontFamily, buffer, fontFile.getTtcIndex(),
                    fontFile.getWeight(), fontFile.isItalic())) {
                return null;
            }
        }

        return createTypeface(fontFamily);
    }
}
