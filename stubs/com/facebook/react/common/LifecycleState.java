// Stands in for React Native's com.facebook.react.common.LifecycleState (only the state the callers compare).
package com.facebook.react.common;

public enum LifecycleState {
    RESUMED
}
