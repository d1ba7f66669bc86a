/*
 * Holds a single adapter lookup that returns null for any listener.
 */
package com.gj.music;

import com.ironsource.B;
import com.ironsource.Ig;

public abstract class IronSourceHelper {

    public static B getAdapter(Ig listener) {
        return null;
    }
}
