// Stands in for React Native's ReadableArray: a list value passed from JS.
package com.facebook.react.bridge;

public interface ReadableArray {
}
