/*
 * java.io.FilenameFilter under a project type name, adding no methods.
 */
package unnamed;

public interface FileNameFilter extends java.io.FilenameFilter {
}
