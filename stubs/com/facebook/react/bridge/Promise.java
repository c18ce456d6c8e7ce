// Stands in for React Native's Promise: the JS promise a native call settles.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);
}
