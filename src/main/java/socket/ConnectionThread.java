package socket;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.ServerSocketConnection;
import javax.microedition.io.SocketConnection;
import javax.microedition.io.StreamConnectionNotifier;

/**
 * Runs either as a server, listening on port 5001 and accepting in a loop, or as a client
 * connecting to chatRise.ipAddress:5001, always on its own thread.
 */
public final class ConnectionThread implements Runnable {
    private ChatRise chatRise = null;
    private String listenUrl = "socket://:5001";
    SocketConnection clientSocket;
    ServerSocketConnection serverSocket;
    StreamConnectionNotifier notifier;
    String localAddress;
    Thread thread;
    boolean isServer;
    boolean delayConnect = false;
    boolean closed = false;

    public ConnectionThread(ChatRise parent, boolean server) {
        this.chatRise = parent;
        this.isServer = server;
        // Construction starts the thread immediately.
        startThread();
    }

    public final void startThread() {
        this.thread = new Thread(this);
        this.thread.start();
    }

    public final void run() {
        try {
            // State is 1 while running, and stopConnection resets it to 0.
            this.chatRise.serverLink.cache.state = 1;

            if (this.isServer) {
                this.notifier = (StreamConnectionNotifier) Connector.open(this.listenUrl);
                this.serverSocket = (ServerSocketConnection) this.notifier;

                // Polls up to 20 times, one second apart, until the address is not loopback,
                // starting a ConnectionProbe on tries 4 and 12. After 20 tries the last value is
                // shown, even if it is 127.0.0.1.
                for (int i = 0; i < 20; i++) {
                    this.localAddress = this.serverSocket.getLocalAddress();

                    if (!this.localAddress.equals("127.0.0.1")) {
                        break;
                    }

                    if (i == 4 || i == 12) {
                        new ConnectionProbe().start();
                    }

                    Thread.sleep(1000L);
                }

                this.chatRise.serverLink.addMessage("Ip adresiniz:", 2);
                this.chatRise.serverLink.addMessage(this.localAddress, 2);

                // This loop never exits normally. A failed accept waits 10 s and retries. Each
                // accepted socket replaces clientSocket and goes to serverLink.
                while (true) {
                    try {
                        Thread.sleep(300L);
                        this.clientSocket = (SocketConnection) this.serverSocket.acceptAndOpen();
                        this.chatRise.serverLink.addMessage("Yeni bağlantı oldu...", 2);
                        this.chatRise.serverLink.setConnection(this.clientSocket);
                        this.chatRise.serverLink.startThread();
                        this.chatRise.serverLink.damaEnabled = true;
                    } catch (Exception e) {
                        this.chatRise.serverLink.addMessage("hata soket server" + e, 2);
                        System.out.println("hata oldu server dongusunde" + e);
                        Thread.sleep(10000L);
                    }
                }
            } else {
                // With delayConnect set, the client waits 10 s before connecting.
                if (this.delayConnect) {
                    Thread.sleep(10000L);
                }

                this.clientSocket = (SocketConnection) Connector.open("socket://" + this.chatRise.ipAddress + ":5001");
                this.chatRise.serverLink.setConnection(this.clientSocket);
                this.chatRise.serverLink.startThread();
            }
        } catch (SecurityException e) {
            this.chatRise.serverLink.addMessage("Bağlantıya izin verin.Telefonun java ayarlarını kullanarak sadece ilk seferinde sormasını sağlayabilirsiniz.", 2);
            this.chatRise.serverLink.stopServer();
        } catch (ConnectionNotFoundException e) {
            if (this.isServer) {
                this.chatRise.serverLink.addMessage("Bağlantı kurulamadı." + e, 2);
            } else {
                this.chatRise.serverLink.addMessage("Client , Önce Server çalışmalı." + e, 2);
            }

            this.chatRise.serverLink.stopServer();
        } catch (InterruptedIOException e) {
            this.chatRise.serverLink.addMessage("Hata oluştu.run  iioe.=" + e, 2);
            e.printStackTrace();
            this.chatRise.serverLink.stopServer();
        } catch (IOException e) {
            // The message "ServerSocket Open" is taken to mean the port is already bound.
            if (e.getMessage().equals("ServerSocket Open")) {
                this.chatRise.serverLink.addMessage("Server, Port 5000 zaten kullanılıuor." + e, 2);
                this.chatRise.serverLink.stopServer();
            } else {
                this.chatRise.serverLink.addMessage("Hata oluştu.runda ioe.=" + e, 2);
                e.printStackTrace();
                this.chatRise.serverLink.stopServer();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.chatRise.serverLink.addMessage("Hata oluştu.runda  e.=" + e, 2);
        }
    }

    /**
     * The server socket and notifier are closed separately. A failure on one is logged and does
     * not skip the other.
     */
    public final void stopConnection() {
        this.chatRise.serverLink.cache.state = 0;

        if (this.serverSocket != null) {
            System.out.println("scn");

            try {
                this.serverSocket.close();
            } catch (Exception e) {
                this.chatRise.serverLink.addMessage("scn " + e, 2);
            }
        }

        if (this.notifier != null) {
            System.out.println("scnn");

            try {
                this.notifier.close();
            } catch (Exception e) {
                this.chatRise.serverLink.addMessage("scnn " + e, 2);
            }
        }
    }
}
