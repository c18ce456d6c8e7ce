/*
 * An immutable message carrying one ResultValue, fixed at construction.
 */
package unnamed;

public final class ResultMessage {
    public final ResultValue value;

    public ResultMessage(ResultValue value) {
        this.value = value;
    }
}
