/*
 * Stand-in for the phone network's SMS service behind JSR-120 sms:// connections, which
 * MicroEmulator lacks (it loads org.microemu.cldc.PROTOCOL.Connection for a PROTOCOL:// URL).
 * A phone's own number is the system property "sms.number"; this stand-in listens for texts on the
 * loopback TCP port of that number. "sms://NUMBER:PORT" sends a text to the phone whose number is
 * NUMBER, for its listener on PORT; "sms://:PORT" is this phone's listener on PORT.
 */
package org.microemu.cldc.sms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

    private static ServerSocket exchange;
    private static final Hashtable receivers = new Hashtable();

    private String number;
    private int port;
    private final Vector inbox = new Vector();
    private MessageListener listener;
    private boolean closed;

    public javax.microedition.io.Connection open(String name) throws IOException {
        String target = name.substring("sms://".length());
        int colon = target.lastIndexOf(':');
        number = colon < 0 ? target : target.substring(0, colon);
        port = colon < 0 ? 0 : Integer.parseInt(target.substring(colon + 1));
        if (number.length() == 0) {
            listen();
            receivers.put(new Integer(port), this);
        }
        return this;
    }

    private static synchronized void listen() throws IOException {
        if (exchange != null) {
            return;
        }
        String own = System.getProperty("sms.number");
        if (own == null) {
            throw new IOException("sms.number is not set");
        }
        exchange = new ServerSocket(Integer.parseInt(own), 10, InetAddress.getByName("127.0.0.1"));
        Thread accepter = new Thread("sms exchange " + own) {
            public void run() {
                while (true) {
                    try {
                        deliver(exchange.accept());
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        };
        accepter.setDaemon(true);
        accepter.start();
    }

    private static void deliver(Socket socket) throws IOException {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String sender = in.readUTF();
            int toPort = in.readInt();
            String text = in.readUTF();
            Connection receiver = (Connection) receivers.get(new Integer(toPort));
            boolean listening = receiver != null && !receiver.closed;
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeBoolean(listening);
            out.flush();
            if (listening) {
                receiver.arrived(new Text("sms://" + sender, text));
            }
        } finally {
            socket.close();
        }
    }

    private void arrived(Message message) {
        synchronized (inbox) {
            inbox.addElement(message);
            inbox.notifyAll();
        }
        final MessageListener current = listener;
        if (current != null) {
            new Thread() {
                public void run() {
                    current.notifyIncomingMessage(Connection.this);
                }
            }.start();
        }
    }

    public Message newMessage(String type) {
        return new Text("sms://" + number + ":" + port, null);
    }

    public void send(Message msg) throws IOException {
        String address = msg.getAddress().substring("sms://".length());
        int colon = address.lastIndexOf(':');
        Socket socket = new Socket(InetAddress.getByName("127.0.0.1"),
                Integer.parseInt(address.substring(0, colon)));
        try {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeUTF(String.valueOf(System.getProperty("sms.number")));
            out.writeInt(Integer.parseInt(address.substring(colon + 1)));
            out.writeUTF(((TextMessage) msg).getPayloadText());
            out.flush();
            if (!new DataInputStream(socket.getInputStream()).readBoolean()) {
                throw new IOException("no application listens on " + msg.getAddress());
            }
        } finally {
            socket.close();
        }
    }

    public Message receive() throws IOException {
        synchronized (inbox) {
            while (inbox.isEmpty()) {
                if (closed) {
                    throw new InterruptedIOException("connection closed");
                }
                try {
                    inbox.wait(500);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException(e.toString());
                }
            }
            Message message = (Message) inbox.elementAt(0);
            inbox.removeElementAt(0);
            return message;
        }
    }

    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    public void close() {
        closed = true;
        if (receivers.get(new Integer(port)) == this) {
            receivers.remove(new Integer(port));
        }
    }

    static final class Text implements TextMessage {
        private final String address;
        private String text;

        Text(String address, String text) {
            this.address = address;
            this.text = text;
        }

        public String getAddress() {
            return address;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String data) {
            text = data;
        }
    }
}
