/*
 * Contract for components accepting a detent list, rejecting invalid lists with
 * InvalidDetentsException.
 */
package unnamed;

import java.util.List;

public interface DetentsSetter {
    void setDetents(List detents) throws InvalidDetentsException;
}
