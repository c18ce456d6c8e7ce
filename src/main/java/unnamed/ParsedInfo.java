package unnamed;

/**
 * What was read from one metadata element.
 */
public class ParsedInfo {
    public KindType kind;
    public int[] versions;
    public String text;
    public Integer index;
}
