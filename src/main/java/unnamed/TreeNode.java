/*
 * Holds a value and its children; children returns the very list passed in, so later changes to
 * that list show through the node.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class TreeNode {
    private final Object value;
    private final ArrayList children;

    public TreeNode(Object value, ArrayList children) {
        this.value = value;
        this.children = children;
    }

    public Collection children() {
        return children;
    }

    public Object value() {
        return value;
    }
}
