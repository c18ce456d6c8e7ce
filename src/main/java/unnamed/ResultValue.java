package unnamed;

/** A value carried by a ResultMessage. */
public class ResultValue {
}
