package com.gj.music;

import java.util.List;

/** Home feed: visitor data and its shelves (HomePageConverterFactory). */
public class HomePage {
    private String visitorData;
    private List shelves;

    public void setVisitorData(String visitorData) {
        this.visitorData = visitorData;
    }

    public void setShelves(List shelves) {
        this.shelves = shelves;
    }
}
