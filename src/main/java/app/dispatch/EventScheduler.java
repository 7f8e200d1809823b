/*
 * Declares no methods, so it serves only as a type within app.dispatch.
 */
package app.dispatch;

public interface EventScheduler {
}
