package unnamed;

/** Why an update step failed, as reported to UpdateErrorLog. */
public enum ErrorCode {
    UpdateFailedToLoad
}
