package unnamed;

/** Tells the app that there is no update to load. */
public class NoUpdateDirective extends UpdateDirective {
}
