/*
 * Declares no methods; LocalEventStore implements it alongside EventStore.
 */
package guard;

public interface CriticalSectionGuard {
}
