/*
 * Holds a replaceable listener for codec errors.
 */
package unnamed;

public class CodecCallbackHolder {
    public CodecErrorListener errorListener;

    public CodecCallbackHolder(CodecErrorListener errorListener) {
        this.errorListener = errorListener;
    }
}
