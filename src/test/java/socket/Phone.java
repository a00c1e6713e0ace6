package socket;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.UserInput;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts socket.ChatRise in MicroEmulator in this JVM, headless, set up as the
 * README's start command sets up a phone (its own SMS number, probe.host and HTTP proxy pointed at
 * this machine, the capture properties of the stand-ins, JSR-75 switched on).
 */
final class Phone {
    static final int PROXY_PORT = freePort();
    static final String NUMBER = String.valueOf(freePort());

    private Phone() {
    }

    static ChatRise start() throws Exception {
        File home = File.createTempFile("phone", "");
        home.delete();
        home.mkdirs();
        System.setProperty("user.home", home.getPath());
        System.setProperty("java.awt.headless", "true");
        System.setProperty("sms.number", NUMBER);
        System.setProperty("probe.host", "127.0.0.1");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(PROXY_PORT));
        System.setProperty("supports.video.capture", "true");
        System.setProperty("video.snapshot.encodings", "encoding=jpeg encoding=png");
        System.setProperty("supports.audio.capture", "true");
        System.setProperty("audio.encodings", "encoding=wav");
        // what MicroEmulator's class loader shows the program once JSR-75 is switched on
        System.setProperty("microedition.io.file.FileConnection.version", "1.0");
        Headless.main(new String[] {"--appclassloader", "system",
                "--impl", "org.microemu.cldc.file.FileSystem", "socket.ChatRise"});
        ChatRise app = (ChatRise) MIDletBridge.getCurrentMIDlet();
        waitFor(MainMenuCanvas.class);
        return app;
    }

    /** Main menu İstemci, the address in the IP box, Bağlan: returns the peer's end of the link. */
    static Socket connect(ChatRise app, ServerSocket peerServer, String address) throws Exception {
        if (current() instanceof MainMenuCanvas) {
            UserInput.key(Canvas.DOWN);
            UserInput.key(Canvas.FIRE);
        }
        TextBox ipBox = (TextBox) waitFor(TextBox.class);
        ipBox.setString(address);
        UserInput.command(ipBox, "Bağlan");
        Socket peer = peerServer.accept();
        for (int i = 0; i < 100 && (app.serverLink.cache.state != 2 || app.serverLink.sender == null); i++) {
            Thread.sleep(100);
        }
        return peer;
    }

    /** The chat form's Menu command, then this row of the chat menu; returns the menu list. */
    static List chatMenu(ChatRise app, int row) throws Exception {
        app.serverLink.showChat();
        waitFor(app.serverLink.chatForm);
        UserInput.command(app.serverLink.chatForm, "Menu");
        List menu = (List) waitFor(List.class);
        UserInput.choose(menu, row);
        return menu;
    }

    /** Reads one wire line, up to the newline, as UTF-8. */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n';) {
            if (b == -1) {
                throw new IOException("link closed");
            }
            line.write(b);
        }
        return line.toString("UTF-8");
    }

    static byte[] readBytes(InputStream in, int n) throws IOException {
        byte[] bytes = new byte[n];
        for (int read = 0; read < n;) {
            int r = in.read(bytes, read, n - read);
            if (r == -1) {
                throw new IOException("link closed");
            }
            read += r;
        }
        return bytes;
    }

    static Displayable current() {
        return ChatRise.display.getCurrent();
    }

    /** Waits up to 30 s until the current screen is of this class. */
    static Displayable waitFor(Class screen) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Displayable d = ChatRise.display == null ? null : ChatRise.display.getCurrent();
            if (screen.isInstance(d)) {
                return d;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("screen " + screen.getName() + " not shown; current: " + current().getClass().getName() + " " + current().getTitle());
    }

    /** Waits up to 10 s until another screen than this one is current, and returns it. */
    static Displayable waitForOther(Displayable old) throws InterruptedException {
        for (int i = 0; i < 100 && current() == old; i++) {
            Thread.sleep(100);
        }
        return current();
    }

    /** Waits up to 10 s until this screen is the current one. */
    static void waitFor(Displayable screen) throws InterruptedException {
        for (int i = 0; i < 100 && current() != screen; i++) {
            Thread.sleep(100);
        }
        if (current() != screen) {
            throw new AssertionError(screen + " not shown; current: " + current().getClass().getName() + " " + current().getTitle());
        }
    }

    /** Waits up to 30 s until the chat log holds a message containing this text. */
    static int waitForMessage(MessageCache cache, String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (int m = 0; m < cache.count; m++) {
                if (cache.texts[m] != null && cache.texts[m].indexOf(text) != -1) {
                    return m;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no message with " + text);
    }

    static int freePort() {
        try {
            ServerSocket s = new ServerSocket(0);
            int port = s.getLocalPort();
            s.close();
            return port;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
