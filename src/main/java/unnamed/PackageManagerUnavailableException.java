/*
 * A checked exception with a fixed message and no cause.
 */
package unnamed;

public class PackageManagerUnavailableException extends Exception {
    public PackageManagerUnavailableException() {
        super("Package manager is not available");
    }
}
