/*
 * Immutable holder for an id, a title and two lists, exposed through plain getters.
 */
package com.gj.music;

import java.util.List;

public final class ResultBundle {

    /**
     * id
     */
    public final int id;

    /**
     * title
     */
    public final String title;

    public final List items;

    public final List extras;

    /**
     * The given lists are stored as they are, not copied, so later changes by their owner show
     * through.
     */
    public ResultBundle(int id, String title, List items, List extras) {

        this.id = id;
        this.title = title;
        this.items = items;
        this.extras = extras;
    }

    public final int getId() {
        return this.id;
    }

    public final List getItems() {
        return this.items;
    }

    public final List getExtras() {
        return this.extras;
    }

    public final String getTitle() {
        return this.title;
    }
}
