/*
 * Keeps the ids of items that pass matchesItem and reports to one listener whether the tracked
 * value is valid for them. refreshItems rebuilds the ids and registers with the owning tracker
 * only while some item matches. The tracker then delivers values through onValueChanged, which
 * stores each value and notifies. Subclasses decide matching and validity.
 */
package com.gj.music;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableListController implements ValueListener {
    /** 匹配项的 id 列表。 */
    public final List<String> itemIds;
    public Object selectedValue;
    public ValueTracker owner;
    public Listener listener;

    public SelectableListController(ValueTracker tracker) {
        itemIds = new ArrayList<>();
        owner = tracker;
    }

    public abstract boolean matchesItem(ListItem key);
    public abstract boolean isValidValue(Object selectedValue);

    /**
     * Clears first so items that stopped matching drop out; the listener is always called
     * afterwards, but notifyListener stays silent when nothing matched.
     */
    public void refreshItems(Iterable<ListItem> allItems) {
        itemIds.clear();
        for (final ListItem v : allItems) {
            if (matchesItem(v)) {
                itemIds.add(v.id);
            }
        }
        if (itemIds.isEmpty()) {

            // 没有匹配项时从跟踪器注销
            owner.removeListener(this);
        } else {

            // 有匹配项时向跟踪器注册
            owner.addListener(this);
        }
        notifyListener(listener, selectedValue);
    }

    /**
     * True only when a non-null, valid value is held and name is among the matched ids.
     */
    public boolean containsItem(String name) {
        return selectedValue != null && isValidValue(
                selectedValue) && itemIds.contains(name);
    }

    public void setListener(Listener listener) {
        // Setting the same listener again is ignored, while a new one is notified at once with the
        // current value.
        if (this.listener == listener) {
            // 已附加并通知此监听程序 - 请勿通知
            return;
        }
        this.listener = listener;
        notifyListener(listener, selectedValue);
    }

    public void clearItems() {
        // Unregisters only when ids were present, as refreshItems would then have registered; the
        // listener is not told.
        if (!itemIds.isEmpty()) {
            itemIds.clear();
            owner.removeListener(this);
        }
    }

    public final void notifyListener(Listener listener, Object selectionValue) {
        // With no matched ids or no listener there is no callback, and a null value counts as
        // valid.
        if (!itemIds.isEmpty()) {
            if (listener != null) {
                if (selectionValue != null && !isValidValue(
                        selectionValue)) {
                    listener.onInvalidValue(itemIds);
                } else {
                    listener.onValidValue(itemIds);
                }
            }
        }
    }

    @Override
    public void onValueChanged(Object event) {
        selectedValue = event;
        notifyListener(listener, selectedValue);
    }

    public interface Listener {
        /**
         * 当前值为空或有效时调用。
         *
         * @param inWindowItems 匹配项的 id 列表
         */
        void onValidValue(List<String> inWindowItems);

        /**
         * 当前值不为空且无效时调用。
         *
         * @param inWindowItems 匹配项的 id 列表
         */
        void onInvalidValue(List<String> inWindowItems);
    }



}
