// Stands in for React Native's PermissionsModule: the result strings PermissionsAndroid hands to JS.
package com.facebook.react.modules.permissions;

import com.facebook.react.bridge.ReactApplicationContext;

public class PermissionsModule {
    public final String GRANTED = "granted";
    public final String DENIED = "denied";
    public final String NEVER_ASK_AGAIN = "never_ask_again";

    public PermissionsModule(ReactApplicationContext reactContext) {
    }
}
