/*
 * Stand-in for the JSR-120 (Wireless Messaging API) type javax.wireless.messaging.Message, which no
 * registry serves: only the members ChatRise calls.
 */
package javax.wireless.messaging;

public interface Message {
    String getAddress();
}
