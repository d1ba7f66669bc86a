/*
 * Reads a font-family XML resource into one of two results. The first is a provider-backed family,
 * used when the root tag carries authority, package and query attributes. The second is a list of
 * per-file entries built from the font child tags. parse moves to the first start tag and hands it
 * to readFamilies and readFamily, readFont reads each font child, and skip consumes unwanted
 * subtrees. Attribute values come from obtainAttributes with the FontAttrs index sets, and each
 * TypedArray is recycled after it is read.
 */
package com.gj.music;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Base64;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class FontXmlParser {

    /**
     * Skips leading events until the first START_TAG (2). Reaching END_DOCUMENT (1) first throws.
     */
    public static FontFamilyFilesResourceEntry parse(XmlPullParser xmlPullParser, Resources resources) throws XmlPullParserException, IOException {
        while (true) {
            int next = xmlPullParser.next();
            if (next == 2) {
                return readFamilies(xmlPullParser, resources);
            }
            if (next == 1) {
                throw new XmlPullParserException("No start tag found");
            }
        }
    }

    public static FontFamilyFilesResourceEntry readFamilies(XmlPullParser xmlPullParser, Resources resources) throws XmlPullParserException, IOException {
        // require throws unless the current event is a start tag named font-family.
        xmlPullParser.require(2, null, "font-family");
        if (!xmlPullParser.getName().equals("font-family")) {
            skip(xmlPullParser);
            return null;
        }
        return readFamily(xmlPullParser, resources);
    }

    /**
     * Consumes events until depth reaches 0. Depth starts at 1, rises on each start tag and falls
     * on each end tag. For example, from <a>, reading <b/></a> stops after </a>.
     */
    public static void skip(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        int i = 1;
        while (i > 0) {
            int next = xmlPullParser.next();
            if (next == 2) {
                i++;
            } else if (next == 3) {
                i--;
            }
        }
    }

    /**
     * Base64-decodes each string with default flags into a byte[]. A malformed string makes
     * Base64.decode throw IllegalArgumentException.
     */
    public static List toByteArrayList(String[] strArr) {
        ArrayList arrayList = new ArrayList();
        for (String str : strArr) {
            arrayList.add(Base64.decode(str, 0));
        }
        return arrayList;
    }

    public static FontFamilyFilesResourceEntry readFamily(XmlPullParser xmlPullParser, Resources resources) throws XmlPullParserException, IOException {
        // Reads all family attributes in one pass. When absent, the fetch strategy defaults to 1
        // and the timeout to 500.
        TypedArray typedArrayObtainAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlPullParser), FontAttrs.fontFamilyAttributes);
        String string = typedArrayObtainAttributes.getString(FontAttrs.fontProviderAuthority);
        String string2 = typedArrayObtainAttributes.getString(FontAttrs.fontProviderPackage);
        String string3 = typedArrayObtainAttributes.getString(FontAttrs.fontProviderQuery);
        int resourceId = typedArrayObtainAttributes.getResourceId(FontAttrs.fontProviderCerts, 0);
        int integer = typedArrayObtainAttributes.getInteger(FontAttrs.fontProviderFetchStrategy, 1);
        int integer2 = typedArrayObtainAttributes.getInteger(FontAttrs.fontProviderFetchTimeout, 500);
        String string4 = typedArrayObtainAttributes.getString(FontAttrs.fontFamily);
        typedArrayObtainAttributes.recycle();
        // The provider form needs all three strings. In that case the child content is skipped and
        // the certificate sets are loaded from the fontProviderCerts resource.
        if (string != null && string2 != null && string3 != null) {
            while (xmlPullParser.next() != 3) {
                skip(xmlPullParser);
            }
            return new ProviderFontFamilyEntry(new ProviderQuery(string, string2, string3, readCerts(resources, resourceId)), integer, integer2, string4);
        }
        ArrayList arrayList = new ArrayList();
        // Each font child becomes a file entry and other child tags are skipped. The loop ends at
        // the family's end tag.
        while (xmlPullParser.next() != 3) {
            if (xmlPullParser.getEventType() == 2) {
                if (xmlPullParser.getName().equals("font")) {
                    arrayList.add(readFont(xmlPullParser, resources));
                } else {
                    skip(xmlPullParser);
                }
            }
        }
        // A family with no font children gives null instead of an empty entry.
        if (arrayList.isEmpty()) {
            return null;
        }
        return new FileFontFamilyEntry((FontFileFontFamilyEntry[]) arrayList.toArray(new FontFileFontFamilyEntry[0]));
    }

    public static int getType(TypedArray typedArray, int i) {
        return TypedArrayTypeReader.getType(typedArray, i);
    }

    public static List readCerts(Resources resources, int i) {
        // ID 0 means no certificate resource was given, so the list is empty.
        if (i == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArrayObtainTypedArray = resources.obtainTypedArray(i);
        try {
            if (typedArrayObtainTypedArray.length() == 0) {
                return Collections.emptyList();
            }
            ArrayList arrayList = new ArrayList();
            // If the first element is a reference (type 1), each element is read as its own string
            // array, skipping zero IDs. Otherwise the resource itself is read as one string array,
            // which gives a single set.
            if (getType(typedArrayObtainTypedArray, 0) == 1) {
                for (int i2 = 0; i2 < typedArrayObtainTypedArray.length(); i2++) {
                    int resourceId = typedArrayObtainTypedArray.getResourceId(i2, 0);
                    if (resourceId != 0) {
                        arrayList.add(toByteArrayList(resources.getStringArray(resourceId)));
                    }
                }
            } else {
                arrayList.add(toByteArrayList(resources.getStringArray(i)));
            }
            return arrayList;
        } finally {
            // The array is recycled on every path, including the early empty return.
            typedArrayObtainTypedArray.recycle();
        }
    }

    public static FontFileFontFamilyEntry readFont(XmlPullParser xmlPullParser, Resources resources) throws XmlPullParserException, IOException {
        int i;
        TypedArray typedArrayObtainAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlPullParser), FontAttrs.fontAttributes);
        int i2 = FontAttrs.fontWeight;
        // Each attribute is read from its first FontAttrs index when the tag has a value there,
        // and from the fallback index otherwise.
        if (!typedArrayObtainAttributes.hasValue(i2)) {
            i2 = FontAttrs.font_weight;
        }
        // The weight defaults to 400 when absent.
        int i3 = typedArrayObtainAttributes.getInt(i2, 400);
        int i4 = FontAttrs.fontStyle;
        if (!typedArrayObtainAttributes.hasValue(i4)) {
            i4 = FontAttrs.font_style;
        }
        boolean z = true;
        // Only a style value of exactly 1 sets italic. A missing value reads as 0.
        if (1 != typedArrayObtainAttributes.getInt(i4, 0)) {
            z = false;
        }
        int i5 = FontAttrs.ttcIndex;
        if (!typedArrayObtainAttributes.hasValue(i5)) {
            i5 = FontAttrs.font_ttcIndex;
        }
        int i6 = FontAttrs.fontVariationSettings;
        if (!typedArrayObtainAttributes.hasValue(i6)) {
            i6 = FontAttrs.font_variationSettings;
        }
        String string2 = typedArrayObtainAttributes.getString(i6);
        int i7 = typedArrayObtainAttributes.getInt(i5, 0);
        int i8 = FontAttrs.font;
        if (typedArrayObtainAttributes.hasValue(i8)) {
            i = i8;
        } else {
            i = FontAttrs.font_file;
        }
        int resourceId = typedArrayObtainAttributes.getResourceId(i, 0);
        // Both the resource ID and the raw string of the file attribute are kept. The ID is 0 when
        // the value is not a resource.
        String string3 = typedArrayObtainAttributes.getString(i);
        typedArrayObtainAttributes.recycle();
        // Skips any content inside the font tag up to its end tag.
        while (xmlPullParser.next() != 3) {
            skip(xmlPullParser);
        }
        return new FontFileFontFamilyEntry(string3, i3, z, string2, i7, resourceId);
    }

    /**
     * Marker type shared by the provider result and the file-list result of readFamily.
     */
    public interface FontFamilyFilesResourceEntry {}

    /**
     * Provider result: the query, plus the fetch strategy, timeout and family name as read from
     * the XML.
     */
    public static final class ProviderFontFamilyEntry implements FontFamilyFilesResourceEntry {
        public final ProviderQuery request;
        public final int fetchStrategy;
        public final int timeout;
        public final String fontFamilyName;

        public ProviderFontFamilyEntry(ProviderQuery request, int fetchStrategy, int timeout, String fontFamilyName) {
            this.request = request;
            this.fetchStrategy = fetchStrategy;
            this.timeout = timeout;
            this.fontFamilyName = fontFamilyName;
        }

        public ProviderQuery getRequest() {
            return request;
        }

        public int getTimeout() {
            return timeout;
        }

        public String getFontFamilyName() {
            return fontFamilyName;
        }

        public int getFetchStrategy() {
            return fetchStrategy;
        }
    }

    /**
     * Data from one font child: the file, weight, italic flag, variation settings, collection
     * index and resource ID.
     */
    public static final class FontFileFontFamilyEntry {
        public final String fileName;
        public final int weight;
        public final boolean italic;
        public final String variationSettings;
        public final int ttcIndex;
        public final int resourceId;

        public FontFileFontFamilyEntry(String fileName, int weight, boolean italic, String variationSettings, int ttcIndex,
                int resourceId) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }

        public int getResourceId() {
            return resourceId;
        }

        public int getWeight() {
            return weight;
        }

        public String getVariationSettings() {
            return variationSettings;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public boolean isItalic() {
            return italic;
        }

        public String getFileName() {
            return fileName;
        }
    }

    /**
     * File-list result that holds the font entries in XML order.
     */
    public static final class FileFontFamilyEntry implements FontFamilyFilesResourceEntry {
        public final FontFileFontFamilyEntry[] entries;

        public FileFontFamilyEntry(FontFileFontFamilyEntry[] entries) {
            this.entries = entries;
        }

        public FontFileFontFamilyEntry[] getEntries() {
            return entries;
        }
    }

    /**
     * Returns a TypedArray entry's value type, which readCerts uses to tell references apart from
     * strings.
     */
    public abstract static class TypedArrayTypeReader {
        public static int getType(TypedArray typedArray, int i) {
            return typedArray.getType(i);
        }
    }
}
