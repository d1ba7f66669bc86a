package com.gj.music;

/**
 * Ad data delivered to AdInfoListener.onSuccess; no caller reads a member.
 */
public class AdInfo {
}
