/*
 * Keeps one process-wide stack of Activity objects. Screens are pushed as they are added and
 * removed one by one. finishOthers finishes and drops every entry whose exact class differs from
 * the given one.
 */
package com.gj.music;

import android.app.Activity;

import java.util.AbstractCollection;
import java.util.Stack;

/**
 * Activity 堆栈式管理
 */
public class ActivityStack {
    /**
     * Created lazily by getInstance; it is public and non-final, so other code can replace it.
     */
    public static ActivityStack INSTANCE;
    public Stack activityList;

    public static synchronized ActivityStack getInstance() {
        if (INSTANCE == null) {
            synchronized (ActivityStack.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ActivityStack();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 推入activity
     * @param activity
     */
    public void pushActivity(Activity activity) {
        // The stack is created only on the first push, which is why removeActivity and
        // finishOthers check for null.
        if (activityList == null) {
            activityList = new Stack();
        }
        activityList.add(activity);
        LogUtil.log(activityList.size() + "==add===" + activity.getLocalClassName());
    }

    /**
     * 移除Activity
     * @param activity
     */
    public void removeActivity(Activity activity) {
        AbstractCollection activities = this.activityList;
        if (activities != null) {
            activities.remove(activity);
        }
    }

    /**
     * finish除了指定类以外的Activity
     * @param execptOne
     */
    public void finishOthers(Class execptOne) {
        if (activityList == null) {
            return;
        }
        for (int i = 0; i < activityList.size(); i++) {
            // getClass().equals matches the exact class only, so subclasses of execptOne are
            // finished too.
            if (!((Activity) activityList.get(i)).getClass().equals(execptOne)) {
                ((Activity) activityList.get(i)).finish();
                removeActivity((Activity) activityList.get(i));
                // Removing the entry at i shifts later entries down one place, so i steps back to
                // examine the element that moved into slot i.
                i--;
            }
        }
    }

}
