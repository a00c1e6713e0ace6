package socket;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Test base: the program started and linked, as a client, to a plain socket peer on port 5001. */
abstract class LinkedPhone {
    static ChatRise app;
    static ServerSocket peerServer;
    static Socket peer;

    @BeforeClass
    public static void connect() throws Exception {
        app = Phone.start();
        peerServer = new ServerSocket(5001);
        peer = Phone.connect(app, peerServer, "127.0.0.1");
    }

    @AfterClass
    public static void close() throws Exception {
        peer.close();
        peerServer.close();
    }
}
