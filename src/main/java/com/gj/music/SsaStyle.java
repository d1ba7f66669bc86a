/*
 * Parses subtitle style definitions and inline overrides. StyleFormat reads a "Format:" line and
 * maps known column names to their positions. fromStyleLine then splits a "Style:" line by commas
 * and reads each field at those positions, and the parse helpers turn bad fields into sentinel
 * values instead of failing. SsaOverrides scans {...} blocks in dialogue text for a position from
 * \pos or \move and an \an alignment.
 */
package com.gj.music;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import com.google.common.base.Ascii;
import com.google.common.primitives.Ints;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SsaStyle {
    public final String name;
    /**
     * 1 to 9 when known, -1 when the column is absent or invalid.
     */
    public final int alignment;
    /**
     * Colours are null when the column is absent or unparseable.
     */
    public final Integer primaryColour;
    public final Integer outlineColour;
    /**
     * -Float.MAX_VALUE stands for an absent or unparseable size.
     */
    public final float fontSize;
    public final boolean bold;
    public final boolean italic;
    public final boolean underline;
    public final boolean strikeout;
    /**
     * Only 1 or 3 are kept; anything else is -1.
     */
    public final int borderStyle;
    public SsaStyle(String name, int alignment, Integer primaryColour, Integer outlineColour, float fontSize, boolean bold, boolean italic, boolean underline, boolean strikeout, int borderStyle) {
        this.name = name;
        this.alignment = alignment;
        this.primaryColour = primaryColour;
        this.outlineColour = outlineColour;
        this.fontSize = fontSize;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.strikeout = strikeout;
        this.borderStyle = borderStyle;
    }
    /**
     * Precondition: the line starts with "Style:", or checkArgument throws. The value count must
     * equal the format's fieldCount, otherwise null is returned with a warning. Example: with
     * format "Name, Fontsize, Bold", the line "Style: Default,20,1" gives name "Default", size
     * 20.0 and bold true.
     */
    public static SsaStyle fromStyleLine(String styleLine, StyleFormat format) {
        int index;
        Checks.checkArgument(styleLine.startsWith("Style:"));
        String[] values = TextUtils.split(styleLine.substring(6), ",");
        int length = values.length;
        int expectedLength = format.fieldCount;
        if (length != expectedLength) {
            AppLog.warn("SsaStyle", TextFormat.format("Skipping malformed 'Style:' line (expected %s values, found %s): '%s'", Integer.valueOf(expectedLength), Integer.valueOf(values.length), styleLine));
            return null;
        }
        try {
            // A column index of -1 means the format lacks that column, so the field takes its
            // default: -1, null, -Float.MAX_VALUE or false.
            return new SsaStyle(values[format.nameIndex].trim(), (format.alignmentIndex == -1 || (index = format.alignmentIndex) == -1) ? -1 : parseAlignment(values[index].trim()), (format.primaryColourIndex == -1 || (index = format.primaryColourIndex) == -1) ? null : parseColor(values[index].trim()), (format.outlineColourIndex == -1 || (index = format.outlineColourIndex) == -1) ? null : parseColor(values[index].trim()), (format.fontSizeIndex == -1 || (index = format.fontSizeIndex) == -1) ? -3.4028235E38f : parseFontSize(values[index].trim()), (format.boldIndex == -1 || (index = format.boldIndex) == -1) ? false : parseBooleanValue(values[index].trim()), (format.italicIndex == -1 || (index = format.italicIndex) == -1) ? false : parseBooleanValue(values[index].trim()), (format.underlineIndex == -1 || (index = format.underlineIndex) == -1) ? false : parseBooleanValue(values[index].trim()), (format.strikeoutIndex == -1 || (index = format.strikeoutIndex) == -1) ? false : parseBooleanValue(values[index].trim()), (format.borderStyleIndex == -1 || (index = format.borderStyleIndex) == -1) ? -1 : parseBorderStyle(values[index].trim()));
        } catch (RuntimeException e) {
            AppLog.warnFailure("SsaStyle", "Skipping malformed 'Style:' line: '" + styleLine + "'", e);
            return null;
        }
    }
    /**
     * Example: "20.5" gives 20.5f, while "big" logs a warning and gives -Float.MAX_VALUE.
     */
    public static float parseFontSize(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            AppLog.warnFailure("SsaStyle", "Failed to parse font size: '" + value + "'", e);
            return -3.4028235E38f;
        }
    }
    /**
     * Example: "3" gives 3, but "2" or "x" log a warning and give -1.
     */
    public static int parseBorderStyle(String value) {
        try {
            int parseInt = Integer.parseInt(value.trim());
            if (isValidBorderStyle(parseInt)) {
                return parseInt;
            }
        } catch (NumberFormatException unused) {
        }
        AppLog.warn("SsaStyle", "Ignoring unknown BorderStyle: " + value);
        return -1;
    }
    public static boolean isValidBorderStyle(int borderStyle) {
        return borderStyle == 1 || borderStyle == 3;
    }
    /**
     * Both 1 and -1 count as true. Other integers, such as 0 or 5, are false without a warning;
     * non-numeric text is false with one.
     */
    public static boolean parseBooleanValue(String value) {
        try {
            int parseInt = Integer.parseInt(value);
            return parseInt == 1 || parseInt == -1;
        } catch (NumberFormatException e) {
            AppLog.warnFailure("SsaStyle", "Failed to parse boolean value: '" + value + "'", e);
            return false;
        }
    }
    /**
     * Values with an "&H" prefix are read as hex, others as decimal; the prefix check is
     * case-sensitive. NumberFormatException and the range check both raise
     * IllegalArgumentException, which yields null. Example: "&H00FF0000" has alpha byte 0, so
     * alpha is 255, red 0, green 0 and blue 255, giving opaque blue.
     */
    public static Integer parseColor(String value) {
        long colorValue;
        try {
            if (value.startsWith("&H")) {
                colorValue = Long.parseLong(value.substring(2), 16);
            } else {
                colorValue = Long.parseLong(value);
            }
            Checks.checkArgument(colorValue <= 4294967295L);
            // Colour values are laid out as AABBGGRR with inverted alpha.
            return Integer.valueOf(Color.argb(Ints.checkedCast(255 - ((colorValue >> 24) & 255)), Ints.checkedCast(colorValue & 255), Ints.checkedCast((colorValue >> 8) & 255), Ints.checkedCast((colorValue >> 16) & 255)));
        } catch (IllegalArgumentException e) {
            AppLog.warnFailure("SsaStyle", "Failed to parse color expression: '" + value + "'", e);
            return null;
        }
    }
    /**
     * Trims the input itself, so callers may pass untrimmed text; out-of-range or non-numeric
     * values log a warning and give -1.
     */
    public static int parseAlignment(String value) {
        try {
            int parseInt = Integer.parseInt(value.trim());
            if (isValidAlignment(parseInt)) {
                return parseInt;
            }
        } catch (NumberFormatException unused) {
        }
        AppLog.warn("SsaStyle", "Ignoring unknown alignment: " + value);
        return -1;
    }
    public static boolean isValidAlignment(int alignment) {
        switch (alignment) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return true;
            default:
                return false;
        }
    }
    /**
     * Column positions for style lines, with -1 for a missing column. fieldCount counts every
     * column, including unrecognized ones, and style lines must match it exactly.
     */
    public static final class StyleFormat {
        public final int nameIndex;
        public final int alignmentIndex;
        public final int primaryColourIndex;
        public final int outlineColourIndex;
        public final int fontSizeIndex;
        public final int boldIndex;
        public final int italicIndex;
        public final int underlineIndex;
        public final int strikeoutIndex;
        public final int borderStyleIndex;
        public final int fieldCount;
        public StyleFormat(int nameIndex, int alignmentIndex, int primaryColourIndex, int outlineColourIndex, int fontSizeIndex, int boldIndex, int italicIndex, int underlineIndex, int strikeoutIndex, int borderStyleIndex, int fieldCount) {
            this.nameIndex = nameIndex;
            this.alignmentIndex = alignmentIndex;
            this.primaryColourIndex = primaryColourIndex;
            this.outlineColourIndex = outlineColourIndex;
            this.fontSizeIndex = fontSizeIndex;
            this.boldIndex = boldIndex;
            this.italicIndex = italicIndex;
            this.underlineIndex = underlineIndex;
            this.strikeoutIndex = strikeoutIndex;
            this.borderStyleIndex = borderStyleIndex;
            this.fieldCount = fieldCount;
        }
        /**
         * Drops the first seven characters, the length of "Format:", without checking them. Keys
         * are trimmed and lowercased, and for a repeated key the last position wins. Returns null
         * when no Name column exists. Example: "Format: Name, Fontsize, Bold" gives positions 0, 1
         * and 2 and fieldCount 3.
         */
        public static StyleFormat fromFormatLine(String formatLine) {
            String[] keys = TextUtils.split(formatLine.substring(7), ",");
            int nameIndex = -1;
            int alignmentIndex = -1;
            int primaryColourIndex = -1;
            int outlineColourIndex = -1;
            int fontSizeIndex = -1;
            int boldIndex = -1;
            int italicIndex = -1;
            int underlineIndex = -1;
            int strikeoutIndex = -1;
            int borderStyleIndex = -1;
            for (int i = 0; i < keys.length; i++) {
                String lowerCase = Ascii.toLowerCase(keys[i].trim());
                switch (lowerCase) {
                    case "italic":
                        italicIndex = i;
                        break;
                    case "underline":
                        underlineIndex = i;
                        break;
                    case "strikeout":
                        strikeoutIndex = i;
                        break;
                    case "primarycolour":
                        primaryColourIndex = i;
                        break;
                    case "bold":
                        boldIndex = i;
                        break;
                    case "name":
                        nameIndex = i;
                        break;
                    case "fontsize":
                        fontSizeIndex = i;
                        break;
                    case "borderstyle":
                        borderStyleIndex = i;
                        break;
                    case "alignment":
                        alignmentIndex = i;
                        break;
                    case "outlinecolour":
                        outlineColourIndex = i;
                        break;
                    default:
                        break;
                }
            }
            if (nameIndex != -1) {
                return new StyleFormat(nameIndex, alignmentIndex, primaryColourIndex, outlineColourIndex, fontSizeIndex, boldIndex, italicIndex, underlineIndex, strikeoutIndex, borderStyleIndex, keys.length);
            }
            return null;
        }
    }

    public static final class SsaOverrides {
        /**
         * Group 1 is the text between braces; a block cannot contain '}'.
         */
        public static final Pattern BLOCK_PATTERN = Pattern.compile("\\{([^}]*)\\}");
        /**
         * Each coordinate is an unsigned number with optional decimals and surrounding spaces,
         * inserted at each %1$s; groups 1 and 2 capture x and y.
         */
        public static final Pattern POS_PATTERN = Pattern.compile(TextFormat.format("\\\\pos\\((%1$s),(%1$s)\\)", "\\s*\\d+(?:\\.\\d+)?\\s*"));
        /**
         * Captures only the third and fourth numbers, the end point of the move; the two trailing
         * timing numbers are optional and ignored.
         */
        public static final Pattern MOVE_PATTERN = Pattern.compile(TextFormat.format("\\\\move\\(%1$s,%1$s,(%1$s),(%1$s)(?:,%1$s,%1$s)?\\)", "\\s*\\d+(?:\\.\\d+)?\\s*"));
        /**
         * Accepts any digit run, so range checking is left to parseAlignment.
         */
        public static final Pattern ALIGNMENT_PATTERN = Pattern.compile("\\\\an(\\d+)");
        public final int alignment;
        public final PointF position;
        public SsaOverrides(int alignment, PointF position) {
            this.alignment = alignment;
            this.position = position;
        }

        /**
         * Every block is scanned, and a later block's valid value replaces an earlier one. A block
         * that fails to parse is ignored. Example: "{\an8}Hi{\pos(10,20)}" gives alignment 8 and
         * position (10, 20).
         */
        public static SsaOverrides parse(String text) {
            Matcher matcher = BLOCK_PATTERN.matcher(text);
            int alignment = -1;
            PointF position = null;
            while (matcher.find()) {
                String block = (String) Checks.checkNotNull(matcher.group(1));
                try {
                    PointF parsedPosition = parsePosition(block);
                    if (parsedPosition != null) {
                        position = parsedPosition;
                    }
                } catch (RuntimeException e) {
                }
                try {
                    int parsedAlignment = parseAlignmentOverride(block);
                    if (parsedAlignment != -1) {
                        alignment = parsedAlignment;
                    }
                } catch (RuntimeException e) {
                }
            }
            return new SsaOverrides(alignment, position);
        }

        /**
         * Example: "{\an8}Hi" becomes "Hi".
         */
        public static String stripStyleOverrides(String text) {
            return BLOCK_PATTERN.matcher(text).replaceAll("");
        }

        /**
         * Reads only the first match of each pattern in the block. \pos takes priority when both
         * are present, and null is returned when neither matches.
         */
        public static PointF parsePosition(String block) {
            float x;
            float y;
            Matcher matcher = POS_PATTERN.matcher(block);
            Matcher moveMatcher = MOVE_PATTERN.matcher(block);
            boolean find = matcher.find();
            boolean moveFound = moveMatcher.find();
            if (find) {
                if (moveFound) {
                    AppLog.info("SsaStyle.Overrides", "Override has both \\pos(x,y) and \\move(x1,y1,x2,y2); using \\pos values. override='" + block + "'");
                }
                x = Float.parseFloat(((String) Checks.checkNotNull(matcher.group(1))).trim());
                y = Float.parseFloat(((String) Checks.checkNotNull(matcher.group(2))).trim());
            } else if (!moveFound) {
                return null;
            } else {
                x = Float.parseFloat(((String) Checks.checkNotNull(moveMatcher.group(1))).trim());
                y = Float.parseFloat(((String) Checks.checkNotNull(moveMatcher.group(2))).trim());
            }
            return new PointF(x, y);
        }

        /**
         * Returns -1 when there is no \an; out-of-range values such as \an10 also yield -1 through
         * parseAlignment.
         */
        public static int parseAlignmentOverride(String block) {
            Matcher matcher = ALIGNMENT_PATTERN.matcher(block);
            if (matcher.find()) {
                return SsaStyle.parseAlignment((String) Checks.checkNotNull(matcher.group(1)));
            }
            return -1;
        }
    }
}
