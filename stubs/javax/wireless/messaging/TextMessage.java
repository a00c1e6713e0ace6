/*
 * Stand-in for the JSR-120 (Wireless Messaging API) type javax.wireless.messaging.TextMessage, which
 * no registry serves: only the members ChatRise calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
    String getPayloadText();

    void setPayloadText(String data);
}
