package unnamed;

/** What an update response tells the app to do instead of loading a manifest. */
public abstract class UpdateDirective {
}
