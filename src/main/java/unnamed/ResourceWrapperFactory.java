/*
 * Wraps a loaded resource in another one, given the load options.
 */
package unnamed;

public interface ResourceWrapperFactory {
    LoadedResource wrapResources(LoadedResource resource, LoadOptions options);
}
