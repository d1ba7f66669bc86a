/*
 * Immutable pair of strings, a key and its value, both set once.
 */
package com.gj.music;

public class KeyValuePair {
        public final String key;
        public final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
