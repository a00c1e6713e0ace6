package socket;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.UserInput;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.IpDirectoryServer;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WebTest {
    static ChatRise app;
    static IpDirectoryServer directory = new IpDirectoryServer();

    @BeforeClass
    public static void start() throws Exception {
        directory.start(Phone.PROXY_PORT);
        app = Phone.start();
    }

    @AfterClass
    public static void close() {
        directory.stop();
    }

    /** Asks a page through the proxy from this loopback address and returns the answer. */
    static String ask(String from, String url) throws Exception {
        Socket s = new Socket();
        s.bind(new InetSocketAddress(InetAddress.getByName(from), 0));
        s.connect(new InetSocketAddress("127.0.0.1", Phone.PROXY_PORT));
        s.getOutputStream().write(("GET " + url + " HTTP/1.0\r\n\r\n").getBytes());
        String answer = new String(s.getInputStream().readAllBytes(), "windows-1254");
        s.close();
        return answer.substring(answer.indexOf("\r\n\r\n") + 4).trim();
    }

    static List openIpList() throws Exception {
        app.showIpForm();
        Phone.waitFor(app.ipBox);
        UserInput.command(app.ipBox, "İpListe");
        List menu = (List) Phone.waitFor(List.class);
        UserInput.choose(menu, 0);
        return menu;
    }

    @Test
    public void a_theListShowsTheRegisteredAddressesAndOneGoesIntoTheIpBox() throws Exception {
        String register = "http://www.ipdirectory.example/j2me/sohbet/ipkayit.php";
        assertEquals("127.0.0.2", ask("127.0.0.2", register));
        assertEquals("127.0.0.3", ask("127.0.0.3", register));
        List menu = openIpList();
        for (int i = 0; i < 100 && menu.getString(0).equals("İp liste"); i++) {
            Thread.sleep(100);
        }
        assertEquals("127.0.0.2", menu.getString(0));
        assertEquals("127.0.0.3", menu.getString(1));
        UserInput.choose(menu, 1);
        assertEquals("127.0.0.3", ((TextBox) Phone.waitFor(TextBox.class)).getString());
    }

    @Test
    public void b_windows1254LettersOfTheAnswerBecomeTurkishLetters() throws Exception {
        final ServerSocket page = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread() {
            public void run() {
                try {
                    Socket s = page.accept();
                    InputStream in = s.getInputStream();
                    for (int n = 0; n < 4; n = in.read() == (n % 2 == 0 ? '\r' : '\n') ? n + 1 : 0) {
                    }
                    byte[] body = "ışık\0ŞÜÇÖİ çöüğ\n".getBytes("windows-1254");
                    OutputStream out = s.getOutputStream();
                    out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
                    out.write(body);
                    s.close();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }.start();
        SplashCanvas splash = new SplashCanvas(app);
        new HttpFetchThread(app, splash, "http://127.0.0.1:" + page.getLocalPort() + "/ipliste.php", "ipliste").fetchResponse();
        page.close();
        List menu = app.webLink.menu;
        assertEquals(3, menu.size());
        assertEquals("ışık", menu.getString(0));
        assertEquals("ŞÜÇÖİ", menu.getString(1));
        assertEquals("çöüğ", menu.getString(2));
    }

    @Test
    public void c_withoutTheServerTheFetchEndsInTheExceptionAlert() throws Exception {
        directory.stop();
        // The host shows an alert at once, ahead of a screen change still in its queue, so the
        // port stays taken, unanswered, until the splash is shown; then nothing listens there.
        ServerSocket unanswered = new ServerSocket(Phone.PROXY_PORT, 1, InetAddress.getByName("127.0.0.1"));
        openIpList();
        Phone.waitFor(SplashCanvas.class);
        unanswered.close();
        Alert alert = (Alert) Phone.waitFor(Alert.class);
        assertEquals("Exception", alert.getTitle());
    }
}
