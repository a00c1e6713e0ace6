/*
 * Stand-in for the web pages the program asks (ipnedir.php on www.chatvendor.example, ipkayit.php and
 * ipliste.php on www.ipdirectory.example), whose servers can't be had: a small HTTP server on
 * loopback that the phones reach as their HTTP proxy (http.proxyHost/http.proxyPort), so the
 * program's URLs stay as they are. ipnedir.php answers the caller's address; ipkayit.php registers
 * the caller's address for 20 minutes and answers it; ipliste.php answers the addresses registered
 * now, separated by spaces, on one line.
 * Start: java -cp target/classes standin.IpDirectoryServer [PORT]   (default 8089)
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class IpDirectoryServer implements HttpHandler {
    static final long REGISTERED_MILLIS = 20 * 60 * 1000L;
    private final Map<String, Long> registered = new LinkedHashMap<String, Long>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new IpDirectoryServer().start(port);
        System.out.println("ip directory stand-in on 127.0.0.1:" + port);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 10);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
        String path = exchange.getRequestURI().getPath();
        String answer;
        int status = 200;
        if (path.endsWith("/ipnedir.php")) {
            answer = caller;
        } else if (path.endsWith("/ipkayit.php")) {
            synchronized (registered) {
                registered.remove(caller);
                registered.put(caller, Long.valueOf(System.currentTimeMillis() + REGISTERED_MILLIS));
            }
            answer = caller;
        } else if (path.endsWith("/ipliste.php")) {
            StringBuilder list = new StringBuilder();
            synchronized (registered) {
                for (Iterator<Map.Entry<String, Long>> it = registered.entrySet().iterator(); it.hasNext();) {
                    Map.Entry<String, Long> entry = it.next();
                    if (entry.getValue().longValue() < System.currentTimeMillis()) {
                        it.remove();
                    } else {
                        list.append(list.length() > 0 ? " " : "").append(entry.getKey());
                    }
                }
            }
            answer = list.toString();
        } else {
            answer = "not found";
            status = 404;
        }
        byte[] body = (answer + "\n").getBytes("windows-1254");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=windows-1254");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
