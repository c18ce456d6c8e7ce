// Stands in for React Native's ReactContext: the JS host's context. Context calls go to the base
// context; events that would reach JS are recorded in `emitted`.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class ReactContext extends ContextWrapper {
    /** (name, data) pairs that JS would receive, in order. */
    public final List<Pair<String, Object>> emitted = new ArrayList<>();
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** The activity the host last resumed, or null before any. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Host hook: the activity came to the foreground. */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    /** Sends a device event to JS. */
    public void emitDeviceEvent(String name, Object data) {
        emitted.add(new Pair<>(name, data));
    }
}
