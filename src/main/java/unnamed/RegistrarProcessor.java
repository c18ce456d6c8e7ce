package unnamed;

import java.util.List;

import com.google.firebase.components.ComponentRegistrar;

/** Rewrites the components a registrar hands in. */
public interface RegistrarProcessor {
    List<Object> processRegistrar(ComponentRegistrar registrar);
}
