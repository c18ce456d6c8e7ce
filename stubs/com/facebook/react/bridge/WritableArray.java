// Stand-in for React Native's WritableArray: an array being built for JavaScript.
package com.facebook.react.bridge;

public interface WritableArray {
    void pushInt(int value);
}
