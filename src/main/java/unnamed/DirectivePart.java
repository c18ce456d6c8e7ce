/*
 * Wraps one UpdateDirective in a final field set at construction.
 */
package unnamed;

public class DirectivePart {
    public final UpdateDirective directive;

    public DirectivePart(UpdateDirective directive) {
        this.directive = directive;
    }
}
