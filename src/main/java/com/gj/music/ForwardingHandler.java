/*
 * Forwards each event it receives, unchanged and unfiltered, to the data source supplied at
 * construction.
 */
package com.gj.music;

public final class ForwardingHandler extends Observable {

    public final DataSource2 dataSource;

    public ForwardingHandler(DataSource2 dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onEvent(Event event) {

        dataSource.handle(event);
    }
}
