/*
 * Two scan outcomes: cancelled, or finished without error.
 */
package unnamed;

public enum ScanStatus { CANCELLED, NO_ERROR }
