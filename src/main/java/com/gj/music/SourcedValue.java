/*
 * Immutable pair holding a DataSource2 source and an arbitrary payload object.
 */
package com.gj.music;

public final class SourcedValue extends Holder {
    public final Object payload;
    public final DataSource2 source;

    public SourcedValue(DataSource2 source, Object payload) {
        this.source = source;
        this.payload = payload;
    }
}
