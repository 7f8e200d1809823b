/*
 * Has no members of its own; the kind-4 task receives an instance with its arguments.
 */
package messaging;

public final class MessagingPlugin {
}
