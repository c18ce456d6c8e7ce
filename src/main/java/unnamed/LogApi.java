/*
 * An empty marker interface, which LevelLogCall implements.
 */
package unnamed;

public interface LogApi {
}
