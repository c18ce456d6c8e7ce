// Stand-in for React Native's Arguments: builds the arrays handed to JavaScript, backed by lists.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public final class Arguments {
    public static WritableArray createArray() {
        return new ListArray();
    }

    /** A WritableArray that keeps its values, in order, in a list. */
    public static final class ListArray implements WritableArray {
        public final List<Object> values = new ArrayList<>();

        @Override
        public void pushInt(int value) {
            values.add(value);
        }
    }
}
