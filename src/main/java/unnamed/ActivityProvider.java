/*
 * Supplies the current Android Activity on request.
 */
package unnamed;

import android.app.Activity;

public interface ActivityProvider {
    Activity getActivity();
}
