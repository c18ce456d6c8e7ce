// Stands in for React Native's Callback: a function the library calls back with its results.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
