package unnamed;

/** The source a Repository fetches from. */
public class FetchSource {
}
