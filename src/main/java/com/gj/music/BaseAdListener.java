package com.gj.music;

/**
 * Ad event listener kept by the ad managers; it declares no events.
 */
public interface BaseAdListener {
}
