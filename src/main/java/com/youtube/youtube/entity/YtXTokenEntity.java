package com.youtube.youtube.entity;

/** Page configuration read from JSON (GsonConverterFactory5); no member is read by the app. */
public class YtXTokenEntity {
}
