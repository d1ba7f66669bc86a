package com.gj.music;

/** The supertype ValueHolder extends; it declares no members. */
public interface Holder {
}
