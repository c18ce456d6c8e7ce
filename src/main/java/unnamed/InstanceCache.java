/*
 * Keeps one static, raw-typed HashMap as a process-wide cache.
 */
package unnamed;

import java.util.HashMap;

public abstract class InstanceCache {
	public static final HashMap cache = new HashMap();

}
