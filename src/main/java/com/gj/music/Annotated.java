/*
 * Contract for objects that report their annotations as a raw List.
 */
package com.gj.music;

import java.util.List;

public interface Annotated {
    List getAnnotations();
}
