package socket;

import java.io.File;
import java.net.ServerSocket;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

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
        Headless.main(new String[] {"--appclassloader", "system",
                "--impl", "org.microemu.cldc.file.FileSystem", "socket.ChatRise"});
        ChatRise app = (ChatRise) MIDletBridge.getCurrentMIDlet();
        waitFor(MainMenuCanvas.class);
        return app;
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
        throw new AssertionError("screen " + screen.getName() + " not shown; current: " + current());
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

    static Display display() {
        return ChatRise.display;
    }
}
