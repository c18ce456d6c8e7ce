/*
 * Decides whether to load or apply an update by comparing commit times, with both decisions gated
 * by matches against the manifest filters.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONObject;

/** Decides whether an update should be loaded or applied, given the manifest filters. */
public class SelectionPolicy {
    public boolean shouldLoadNewUpdate(UpdateEntity newUpdate, UpdateEntity launchedUpdate, JSONObject filters) {
        if (newUpdate == null || !matches(newUpdate, filters)) {
            return false;
        }
        // The commit time must be strictly later, so an update with an equal commit time is not
        // loaded.
        return launchedUpdate == null || newUpdate.commitTime.after(launchedUpdate.commitTime);
    }

    public boolean shouldApply(RollBackDirective directive, UpdateEntity embeddedUpdate, UpdateEntity launchedUpdate, JSONObject filters) {
        if (!matches(embeddedUpdate, filters)) {
            return false;
        }
        // Applies when nothing was launched, when the launched update fails the filters, or when
        // the directive's commit time is after the launched one.
        return launchedUpdate == null || !matches(launchedUpdate, filters)
                || directive.commitTime.after(launchedUpdate.commitTime);
    }

    /** Every filter key present in the update's metadata must hold the filter's value. */
    private static boolean matches(UpdateEntity update, JSONObject filters) {
        // A null filter object or null metadata counts as a match.
        if (filters == null || update.metadata == null) {
            return true;
        }
        for (Iterator<String> keys = filters.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // A filter key missing from the metadata is skipped and does not cause a mismatch.
            if (update.metadata.has(key) && !update.metadata.opt(key).equals(filters.opt(key))) {
                return false;
            }
        }
        return true;
    }
}
