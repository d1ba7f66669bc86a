package com.gj.music;

/**
 * Settings handed to AppUpdateChecker, which ignores them; AdsBridge passes null.
 */
public class AppConfig {
}
