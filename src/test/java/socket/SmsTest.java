package socket;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.UserInput;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SmsTest {
    static ChatRise app;
    static ServerSocket peerServer;

    @BeforeClass
    public static void start() throws Exception {
        app = Phone.start();
        peerServer = new ServerSocket(5001);
    }

    @AfterClass
    public static void close() throws Exception {
        peerServer.close();
    }

    static void invite(String text) throws Exception {
        MessageConnection sms = (MessageConnection) Connector.open("sms://" + Phone.NUMBER + ":7502");
        TextMessage message = (TextMessage) sms.newMessage(MessageConnection.TEXT_MESSAGE);
        message.setPayloadText(text);
        sms.send(message);
        sms.close();
    }

    @Test
    public void a_anInvitationConnectsToTheAddressBeforeTheSpace() throws Exception {
        invite("127.0.0.2 ");
        Socket link = peerServer.accept();
        assertEquals("127.0.0.2", link.getLocalAddress().getHostAddress());
        Phone.waitForMessage(app.serverLink.cache, "Davet yollayan=sms://" + Phone.NUMBER + ". Bağlanılan ip=127.0.0.2");
        link.close();
    }

    @Test
    public void b_aTextWithoutASpaceConnectsTo127001() throws Exception {
        invite("bozuk");
        Socket link = peerServer.accept();
        assertEquals("127.0.0.1", link.getLocalAddress().getHostAddress());
        assertEquals("127.0.0.1", app.ipAddress);
        link.close();
    }

    @Test
    public void c_aClientCannotInvite() throws Exception {
        Phone.chatMenu(app, 4);
        Phone.waitForMessage(app.serverLink.cache, "Sadece Server davet yollayabilir...");
    }
}
