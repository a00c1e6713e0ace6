package socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.UserInput;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ChatTest {
    static ChatRise app;
    static ServerSocket peerServer;
    static Socket peer;
    static BufferedReader fromPhone;
    static OutputStream toPhone;

    @BeforeClass
    public static void connect() throws Exception {
        app = Phone.start();
        peerServer = new ServerSocket(5001);
        MainMenuCanvas menu = (MainMenuCanvas) Phone.current();
        UserInput.key(menu, Canvas.DOWN);
        UserInput.key(menu, Canvas.FIRE);
        TextBox ipBox = (TextBox) Phone.waitFor(TextBox.class);
        ipBox.setString("127.0.0.1");
        UserInput.command(ipBox, "Bağlan");
        peer = peerServer.accept();
        fromPhone = new BufferedReader(new InputStreamReader(peer.getInputStream(), "UTF-8"));
        toPhone = peer.getOutputStream();
        for (int i = 0; i < 100 && app.serverLink.cache.state != 2; i++) {
            Thread.sleep(100);
        }
    }

    @AfterClass
    public static void close() throws Exception {
        peer.close();
        peerServer.close();
    }

    @Test
    public void linesGoBothWays() throws Exception {
        toPhone.write("**ymerhaba :)1\n".getBytes("UTF-8"));
        toPhone.flush();
        int m = Phone.waitForMessage(app.serverLink.cache, "merhaba :)1");
        assertEquals(0, app.serverLink.cache.kinds[m]);

        UserInput.key(Phone.current(), Canvas.LEFT);
        app.serverLink.input.setString("selam nasılsın");
        UserInput.command(app.serverLink.chatForm, "Send");
        assertEquals("**yselam nasılsın", fromPhone.readLine());
        assertEquals(1, app.serverLink.cache.kinds[Phone.waitForMessage(app.serverLink.cache, "selam nasılsın")]);
    }

    @Test
    public void ipBoxAddressIsKeptInStoreIpkaydet() throws Exception {
        app.ipBox.setString("");
        app.loadIp();
        assertEquals("127.0.0.1", app.ipBox.getString());
    }
}
