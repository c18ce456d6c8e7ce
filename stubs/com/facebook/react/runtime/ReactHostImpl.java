// Stands in for React Native's ReactHostImpl: a plain holder of the host fields the callers read.
package com.facebook.react.runtime;

import android.app.Activity;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import unnamed.HostSettings;
import unnamed.InstanceEventListener;
import unnamed.LifecycleStateHolder;
import unnamed.ReactHost;
import unnamed.StateTracker;

public class ReactHostImpl implements ReactHost {
    public Executor e;
    public HostSettings f;
    public StateTracker n;
    public LifecycleStateHolder o;
    public CopyOnWriteArrayList<InstanceEventListener> r = new CopyOnWriteArrayList<>();
    /** Set by whoever owns the host; null when there is none. */
    public Activity currentActivity;

    /** The current activity. */
    public Activity b() {
        return currentActivity;
    }
}
