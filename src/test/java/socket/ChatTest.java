package socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.UserInput;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest {
    static ChatRise app;
    static ServerSocket peerServer;
    static Socket peer;

    @BeforeClass
    public static void start() throws Exception {
        app = Phone.start();
    }

    @AfterClass
    public static void close() throws Exception {
        if (peerServer != null) {
            peerServer.close();
        }
    }

    @Test
    public void a_withoutServerTheClientShowsTheErrorAndCannotSend() throws Exception {
        UserInput.key(Canvas.DOWN);
        UserInput.key(Canvas.FIRE);
        TextBox ipBox = (TextBox) Phone.waitFor(TextBox.class);
        assertEquals("127.0.0.1", ipBox.getString());
        UserInput.command(ipBox, "Bağlan");
        Phone.waitForMessage(app.serverLink.cache, "Connection refused");
        for (int i = 0; i < 50 && app.serverLink.cache.state != 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, app.serverLink.cache.state);

        app.serverLink.showChat();
        app.serverLink.input.setString("kimse yok");
        UserInput.command(app.serverLink.chatForm, "Send");
        Phone.waitForMessage(app.serverLink.cache, "once online olun..");
    }

    @Test
    public void b_linesGoBothWaysAndTheAddressIsKept() throws Exception {
        peerServer = new ServerSocket(5001);
        app.showIpForm();
        peer = Phone.connect(app, peerServer, "127.0.0.2");
        InputStream fromPhone = peer.getInputStream();
        OutputStream toPhone = peer.getOutputStream();

        toPhone.write("**ymerhaba :)1 nasılsın\n".getBytes("UTF-8"));
        toPhone.flush();
        MessageCache cache = app.serverLink.cache;
        assertEquals(0, cache.kinds[Phone.waitForMessage(cache, "merhaba :)1 nasılsın")]);

        app.serverLink.chatCanvas.showFullScreen();
        Phone.waitFor(app.serverLink.chatCanvas.fullScreen);
        UserInput.key(Canvas.LEFT);
        Phone.waitFor(app.serverLink.chatForm);
        app.serverLink.input.setString("selam, iyiyim");
        UserInput.command(app.serverLink.chatForm, "Send");
        assertEquals("**yselam, iyiyim", Phone.readLine(fromPhone));
        assertEquals(1, cache.kinds[Phone.waitForMessage(cache, "selam, iyiyim")]);

        app.ipBox.setString("");
        app.loadIp();
        assertEquals("127.0.0.2", app.ipBox.getString());
    }

    @Test
    public void c_fireOnAMessageInTheFormCopiesItIntoTheInput() throws Exception {
        Phone.waitFor(app.serverLink.chatForm);
        MessageCache cache = app.serverLink.cache;
        UserInput.key(Canvas.UP);
        UserInput.key(Canvas.UP);
        assertTrue(cache.scrollRange() < cache.count - 1);
        String selected = cache.texts[cache.scrollRange()];
        UserInput.key(Canvas.FIRE);
        assertEquals(selected, app.serverLink.input.getString());
        UserInput.key(Canvas.RIGHT);
        Phone.waitFor(app.serverLink.chatCanvas.fullScreen);
    }

    @Test
    public void d_pauseAndResumeShowTheSameScreen() throws Exception {
        Displayable before = Phone.current();
        MIDletBridge.getMIDletAccess(app).pauseApp();
        ChatRise.display.setCurrent(app.mainMenu);
        MIDletBridge.getMIDletAccess(app).startApp();
        Phone.waitFor(before);
    }

    @Test
    public void e_theLogKeepsItsLastElevenMessagesAndAPendingPhotoPastFifty() throws Exception {
        MessageCache cache = new MessageCache();
        for (int i = 0; i < 50; i++) {
            cache.addMessage("satır " + i, i % 2);
            if (i == 40) {
                cache.startPhoto();
            }
        }
        assertEquals(11, cache.count);
        assertEquals("satır 39", cache.texts[0]);
        assertEquals(1, cache.kinds[0]);
        assertEquals("satır 49", cache.texts[10]);
        byte[] photo = PhotoTest.picture(40, 30);
        cache.addPhoto(photo);
        assertTrue(cache.photoPending[1]);
        assertArrayEquals(photo, MessageCache.imageBytes[1]);
    }

    @Test
    public void f_fireOnAnEmptyLogLeavesTheInputAsItIs() {
        app.serverLink.input.setString("yazıyorum");
        new ChatItem("", app.serverLink, new MessageCache()).openMessage();
        assertEquals("yazıyorum", app.serverLink.input.getString());
    }

    @Test
    public void z_afterThePeerHangsUpSendShowsOnceOnline() throws Exception {
        peer.close();
        for (int i = 0; i < 100 && app.serverLink.cache.state == 2; i++) {
            Thread.sleep(100);
        }
        app.serverLink.showChat();
        app.serverLink.input.setString("orada mısın");
        UserInput.command(app.serverLink.chatForm, "Send");
        assertTrue(Phone.waitForMessage(app.serverLink.cache, "once online olun..") >= 0);
        app.serverLink.sender.join(5000);
        assertFalse(app.serverLink.sender.isAlive());
    }
}
