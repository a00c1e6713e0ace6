/*
 * Stand-in for the JSR-120 (Wireless Messaging API) type javax.wireless.messaging.MessageConnection,
 * which no registry serves: only the members ChatRise calls.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message msg) throws IOException;

    Message receive() throws IOException;

    void setMessageListener(MessageListener listener) throws IOException;
}
