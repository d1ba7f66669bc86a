/*
 * Runtime instance of the Marker3 annotation, used to tag annotation arrays. addMarker prepends
 * the shared INSTANCE unless a Marker3 is already present. The equals, hashCode and toString
 * overrides make the instance act like a real member-less annotation of that type.
 */
package com.gj.music;

import java.lang.annotation.Annotation;

public final class NullableAnnotationMarker implements Marker3 {

    public static final Marker3 INSTANCE = new NullableAnnotationMarker();

    public static Annotation[] addMarker(Annotation[] annotations) {
        if (Annotations.contains(annotations, Marker3.class)) {
            return annotations;
        }

        // Example: [A, B] becomes [INSTANCE, A, B], with the originals shifted one slot right.
        Annotation[] newAnnotations = new Annotation[annotations.length + 1];
        newAnnotations[0] = INSTANCE;
        System.arraycopy(annotations, 0, newAnnotations, 1, annotations.length);
        return newAnnotations;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Marker3.class;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker3;
    }

    @Override
    public int hashCode() {
        // Zero matches the annotation hashCode rule for an annotation with no members.
        return 0;
    }

    @Override
    public String toString() {
        return "@" + Marker3.class.getName() + "()";
    }
}
