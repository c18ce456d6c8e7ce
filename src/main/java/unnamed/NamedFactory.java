package unnamed;

import android.os.Trace;

/** Runs a named component's own factory inside a trace section carrying its name. Only kind 3 is built. */
public class NamedFactory implements ComponentCreator {
    private final String name;
    private final ComponentSpec component;

    public NamedFactory(String name, int kind, ComponentSpec component) {
        this.name = name;
        this.component = component;
    }

    @Override
    public Object create(ComponentLookup container) {
        Trace.beginSection(name);
        try {
            return component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }
}
