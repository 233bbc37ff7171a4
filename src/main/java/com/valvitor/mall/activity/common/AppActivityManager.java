package com.valvitor.mall.activity.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * The app's open screens, newest last; SPBaseActivity adds and removes each one.
 */
public class AppActivityManager {

    private static final AppActivityManager instance = new AppActivityManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /** The screen in front, or an empty reference when none is open. */
    public WeakReference<Activity> currentActivity() {
        return new WeakReference<>(activityStack.isEmpty() ? null : activityStack.lastElement());
    }

    /** Closes every open screen of the given class. */
    public void finishActivity(Class<?> type) {
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (activity.getClass().equals(type)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
