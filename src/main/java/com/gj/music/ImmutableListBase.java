package com.gj.music;

import java.util.RandomAccess;

public abstract class ImmutableListBase extends LifiUi implements ListContracts.ElementList, RandomAccess, ListMarker {
    protected ImmutableListBase() {
        super(false);
    }
}
