/*
 * Holds a request timeout, retry limit and backoff multiplier; currentRetries starts at 0 and,
 * like timeoutMs, can change after construction.
 */
package sdk.mivetra.net;

public class RetryPolicy {

    public int currentRetries;

    public final float backoffMultiplier;

    public int timeoutMs;

    public final int maxRetries;


    public RetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
