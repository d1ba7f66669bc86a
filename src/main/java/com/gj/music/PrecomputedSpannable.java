/*
 * Abstract Spannable whose nested Params bundles the inputs used to measure text: a TextPaint, a
 * text direction heuristic, a break strategy and a hyphenation frequency. Params is either copied
 * from a platform PrecomputedText.Params or built from raw values; on API 29 and later the
 * raw-value constructor also builds the platform object through PrecomputedTextHelper.
 * isSameParams compares paint metrics, flags, locales and typeface but not direction, equals adds
 * the direction check, and hashCode mixes most of the same fields. Builder starts from defaults
 * and its build2 calls the raw-value constructor.
 */
package com.gj.music;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * A {@code Spannable} with the text measuring information.
 */
public abstract class PrecomputedSpannable implements Spannable {

    public static final class Params {
        // The PrecomputedText.Params instance, null below API 29.
        public final PrecomputedText.Params params;

        /**
         * The paint is stored by reference, so later changes to it also change what equals,
         * hashCode and toString report.
         */
        public final TextPaint textPaint;
        public final TextDirectionHeuristic textDirection;
        public final int breakStrategy;
        public final int hyphenationFrequency;

        /**
         * Returns the break strategy for line breaking.
         */
        public int getBreakStrategy() {
            return breakStrategy;
        }

        /**
         * Returns the hyphenation frequency for text layout.
         */
        public int getHyphenationFrequency() {
            return hyphenationFrequency;
        }

        /**
         * Returns the text direction heuristic.
         */
        public TextDirectionHeuristic getTextDirection() {
            return textDirection;
        }

        /**
         * Returns the text paint used for the text measurement.
         */
        public TextPaint getTextPaint() {
            return textPaint;
        }

        /**
         * Copies the four values from the platform object; the object itself is kept only from API
         * 29.
         */
        public Params(PrecomputedText.Params param) {
            textPaint = param.getTextPaint();
            textDirection = param.getTextDirection();
            breakStrategy = param.getBreakStrategy();
            hyphenationFrequency = param.getHyphenationFrequency();
            params = Build.VERSION.SDK_INT < 29 ? null : param;
        }

        public Params(TextPaint paint,
               TextDirectionHeuristic textDir,
               int breakStrategy,
               int hyphenationFrequency) {
            // From API 29 the platform params are rebuilt from the same four values, so both forms
            // describe the same layout.
            if (Build.VERSION.SDK_INT >= 29) {
                params = PrecomputedTextHelper.newParamsBuilder(paint)
                        .setBreakStrategy(breakStrategy)
                        .setHyphenationFrequency(hyphenationFrequency)
                        .setTextDirection(textDir).build();
            } else {
                params = null;
            }
            textPaint = paint;
            textDirection = textDir;
            this.breakStrategy = breakStrategy;
            this.hyphenationFrequency = hyphenationFrequency;
        }

        /**
         * Check if two Params can be used for the same layout computation.
         */
        public boolean isSameParams(Params other) {
            // Int checks come first, then paint properties one at a time; the first difference
            // returns false. Direction is not checked here but in equals.
            if (breakStrategy != other.getBreakStrategy()) return false;
            if (hyphenationFrequency != other.getHyphenationFrequency()) return false;

            // Floats are compared exactly, so text sizes of 14.0 and 14.01 count as different
            // layouts.
            if (textPaint.getTextSize() != other.getTextPaint().getTextSize()) return false;
            if (textPaint.getTextScaleX() != other.getTextPaint().getTextScaleX()) return false;
            if (textPaint.getTextSkewX() != other.getTextPaint().getTextSkewX()) return false;
            if (textPaint.getLetterSpacing() != other.getTextPaint().getLetterSpacing()) return false;
            if (textPaint.isElegantTextHeight() != other.getTextPaint().isElegantTextHeight()) {
                return false;
            }
            // TextUtils.equals treats two null feature strings as equal and null versus non-null
            // as different.
            if (!TextUtils.equals(textPaint.getFontFeatureSettings(),
                    other.getTextPaint().getFontFeatureSettings())) {
                return false;
            }
            if (textPaint.getFlags() != other.getTextPaint().getFlags()) return false;
            // From API 24 the paint's whole LocaleList is compared; earlier levels compare its
            // single Locale.
            if (Build.VERSION.SDK_INT >= 24) {
                if (!textPaint.getTextLocales().equals(other.getTextPaint().getTextLocales())) {
                    return false;
                }
            } else {
                if (!textPaint.getTextLocale().equals(other.getTextPaint().getTextLocale())) {
                    return false;
                }
            }
            // A null typeface matches only another null; otherwise Typeface.equals decides.
            if (textPaint.getTypeface() == null) {
                if (other.getTextPaint().getTypeface() != null) return false;
            } else {
                if (!textPaint.getTypeface().equals(other.getTextPaint().getTypeface())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Params)) return false;
            Params param = (Params) o;
            if (!isSameParams(param)) return false;
            // Direction is compared by reference; the TextDirectionHeuristics constants are single
            // shared instances.
            if (textDirection != param.getTextDirection()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes most fields that equals compares, picking locales by API level as
            // isSameParams does. Font feature settings are left out, which still keeps equal
            // objects hashing alike.
            if (Build.VERSION.SDK_INT >= 24) {
                return ObjectsHelper.hash(textPaint.getTextSize(), textPaint.getTextScaleX(),
                        textPaint.getTextSkewX(), textPaint.getLetterSpacing(), textPaint.getFlags(),
                        textPaint.getTextLocales(), textPaint.getTypeface(),
                        textPaint.isElegantTextHeight(), textDirection, breakStrategy,
                        hyphenationFrequency);
            } else {
                return ObjectsHelper.hash(textPaint.getTextSize(), textPaint.getTextScaleX(),
                        textPaint.getTextSkewX(), textPaint.getLetterSpacing(), textPaint.getFlags(),
                        textPaint.getTextLocale(), textPaint.getTypeface(),
                        textPaint.isElegantTextHeight(), textDirection, breakStrategy,
                        hyphenationFrequency);
            }
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            builder.append("textSize=").append(textPaint.getTextSize());
            builder.append(", textScaleX=").append(textPaint.getTextScaleX());
            builder.append(", textSkewX=").append(textPaint.getTextSkewX());
            builder.append(", letterSpacing=").append(textPaint.getLetterSpacing());
            builder.append(", elegantTextHeight=").append(
                    textPaint.isElegantTextHeight());
            // Locale output follows the same API split as the comparisons; variation settings are
            // added only from API 26.
            if (Build.VERSION.SDK_INT >= 24) {
                builder.append(", textLocale=").append(textPaint.getTextLocales());
            } else {
                builder.append(", textLocale=").append(textPaint.getTextLocale());
            }
            builder.append(", typeface=").append(textPaint.getTypeface());
            if (Build.VERSION.SDK_INT >= 26) {
                builder.append(", variationSettings=").append(textPaint.getFontVariationSettings());
            }
            builder.append(", textDir=").append(textDirection);
            builder.append(", breakStrategy=").append(breakStrategy);
            builder.append(", hyphenationFrequency=").append(hyphenationFrequency);
            builder.append("}");
            return builder.toString();
        }

        /**
         * Mutable builder: the paint is fixed at construction, and direction, break strategy and
         * hyphenation start at defaults that the setters can replace before build2.
         */
        public static class Builder {
            public final TextPaint textPaint;
            public TextDirectionHeuristic textDirection;
            public int breakStrategy;
            public int hyphenationFrequency;

            /**
             * Builder constructor
             *
             * @param paint The TextPaint to be used for drawing text.
             */
            public Builder(TextPaint paint) {
                textPaint = paint;
                breakStrategy = 1;
                hyphenationFrequency = 1;
                textDirection = TextDirectionHeuristics.FIRSTSTRONG_LTR;
            }

            /**
             * Set the line break strategy for text wrapping.
             *
             * The default value is 1.
             *
             * @param strategy the break strategy
             * @return this builder instance
             */
            public Builder setBreakStrategy2(int strategy) {
                this.breakStrategy = strategy;
                return this;
            }

            /**
             * Set the hyphenation frequency for text wrapping.
             *
             * The default value is 1.
             *
             * @param frequency the hyphenation frequency
             * @return this builder instance
             */
            public Builder setHyphenationFrequency2(int frequency) {
                this.hyphenationFrequency = frequency;
                return this;
            }

            /**
             * Set the text direction heuristic for BiDi reordering.
             *
             * The default value is {@link TextDirectionHeuristics#FIRSTSTRONG_LTR}
             *
             * @param textDir the text direction heuristic used for BiDi reordering
             * @return this builder instance
             */
            public Builder setTextDirection2(TextDirectionHeuristic textDir) {
                this.textDirection = textDir;
                return this;
            }

            /**
             * Build the Params instance
             *
             * @return the layout parameter with given text layout parameters.
             */
            public Params build2() {
                // Each call creates a new Params, and on API 29+ a new platform object with it, so
                // the builder can be changed and reused.
                return new Params(textPaint, textDirection, breakStrategy,
                        hyphenationFrequency);
            }
        }
    }

}
