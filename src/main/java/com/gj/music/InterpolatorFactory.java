/*
 * Builds Android PathInterpolator instances for animations, either from the four cubic Bezier
 * control-point coordinates or from a Path, with the outer static methods delegating to the nested
 * helper class.
 */
package com.gj.music;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public abstract class InterpolatorFactory {
    public static Interpolator createCubic2(float f, float f2, float f3, float f4) {
        return PathInterpolators.cubic(f, f2, f3, f4);
    }

    public static Interpolator createFromPath(Path path) {
        return PathInterpolators.fromPath(path);
    }

    public abstract static class PathInterpolators {
        public static Interpolator cubic(float f, float f2, float f3, float f4) {
            return new PathInterpolator(f, f2, f3, f4);
        }

        /**
         * PathInterpolator requires the path to start at (0,0) and end at (1,1), and throws
         * IllegalArgumentException otherwise.
         */
        public static Interpolator fromPath(Path path) {
            return new PathInterpolator(path);
        }

        /**
         * The two floats are the single control point of a quadratic curve running from (0,0) to
         * (1,1).
         */
        public static Interpolator quad(float f, float f2) {
            return new PathInterpolator(f, f2);
        }
    }
}
