/*
 * Retry state: canRetry, the current delay, plus copy and update, which each return a policy.
 */
package unnamed;

public interface RetryPolicy {
    boolean canRetry();

    RetryPolicy copy();

    int getDelay();

    RetryPolicy update();
}
