package com.gj.music;

import java.util.List;

/** A home shelf: header and items. */
public class Shelf {
    private SectionHeader header;
    private List items;

    public void setHeader(SectionHeader header) {
        this.header = header;
    }

    public void setItems(List items) {
        this.items = items;
    }
}
