// Stand-in for Firebase's ComponentRegistrar: a library's list of components
// (unnamed.ComponentSpec elements) for Firebase's component runtime.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<?> getComponents();
}
