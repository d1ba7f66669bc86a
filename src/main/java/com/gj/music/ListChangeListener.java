/*
 * Callback receiving a List on each add and each remove notification.
 */
package com.gj.music;

import java.util.List;

public interface ListChangeListener {

    void onAdded(List list);

    void onRemoved(List list);
}
