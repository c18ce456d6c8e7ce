/*
 * Describes one registered component: its name, interfaces, dependencies and published events, its
 * instantiation and type codes, and the factory that builds it.
 */
package unnamed;

import java.util.Set;

/** One registered component. name is null for unnamed components. */
public class ComponentSpec {
    public final String name;
    public final Set<Object> interfaces, dependencies, publishedEvents;
    public final int instantiation, type;
    /**
     * Called with the container to build the component's instance.
     */
    public final ComponentCreator factory;

    public ComponentSpec(String name, Set<Object> interfaces, Set<Object> dependencies, int instantiation, int type,
            ComponentCreator factory, Set<Object> publishedEvents) {
        this.name = name;
        this.interfaces = interfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}
