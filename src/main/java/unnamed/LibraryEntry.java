/*
 * Carries one library's name in a single final field.
 */
package unnamed;

public final class LibraryEntry {
    public final String name;

    public LibraryEntry(String name) {
        this.name = name;
    }
}
