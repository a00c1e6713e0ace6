/*
 * Runs one chat session over a socket connection and switches the phone screen between the chat
 * form, the dama form, the battle canvases and the menu. After setConnection and startThread, run
 * opens the streams, marks the cache online (state 2) and calls readMessage every half second.
 * Each line read is a text message ("**y"), a binary header ("**byt", a three-letter type and a
 * length) followed by raw bytes, or a game move ("**oyn"). Outgoing text and images go through the
 * MessageSender, and every entry shown is added to the MessageCache and redrawn by the ChatItem.
 * closeStreams sets die first so the read errors it provokes are not reported.
 */
package socket;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public final class ChatController implements Runnable, CommandListener {

    ChatRise app;
    public Display display;
    public Form chatForm;
    public Form damaForm;
    TextField input;
    private byte[] payload;
    private int incomingSize;
    /**
     * Set by closeStreams before it closes the streams; the read handlers check it so that
     * exceptions caused by a deliberate shutdown are not shown as chat errors.
     */
    private boolean die;
    private Command sendCommand = new Command("Send", Command.BACK, 1);
    private Command menuCommand = new Command("Menu", Command.OK, 1);
    private Command backCommand = new Command("Geri", Command.BACK, 1);


    /**
     * Initial turn flag copied into the dama board when createDama builds it.
     */
    boolean damaEnabled = false;
    /**
     * Makes showChat empty the chat form only on its first call after openChat.
     */
    boolean cleared = false;
    DataInputStream inStream;
    DataOutputStream outStream;
    SocketConnection connection;
    MessageSender sender;
    VoiceBar audioView;
    GameBoard board = new GameBoard();

    MoveParser damaBridge;

    MessageCache cache = new MessageCache();
    GameBoardItem damaView;
    ChatItem chatCanvas;
    IpMenu siteLink;
    /**
     * Loop flag for run; cleared by stopServer, by a read error or at end of stream, and checked
     * between bytes so a pending read stops early.
     */
    boolean running = true;
    Thread thread;
    SmsInviter smsInviter;
    /**
     * Preferred height of the text field, replaced by 26 when the device reports less than 10.
     */
    int lineHeight = 20;
    boolean isServer;
    /**
     * Becomes true in openChat; showChat uses it to choose between first-time setup and simply
     * reshowing the form.
     */
    boolean chatShown = false;
    /**
     * Reused for every incoming line and payload, and reset before each read.
     */
    ByteArrayOutputStream received = new ByteArrayOutputStream();
    String message = "";
    String messageType = "";
    GameBoardCanvas2 battleView;
    List menu;

    /**
     * Builds the 160-character input field, the chat item and the form; the form stays empty until
     * openChat or showChat fills it.
     */
    public ChatController(ChatRise app, boolean isServer) {
        this.app = app;
        this.isServer = isServer;
        display = Display.getDisplay(app);
        input =
                new TextField("",
                "",
                160,
                TextField.ANY);
        lineHeight = input.getPreferredHeight();
        System.out.println("tfheight=" + lineHeight);
        if (lineHeight < 10) {
            lineHeight = 26;
        }
        chatCanvas = new ChatItem("", this, cache);
        chatForm = new Form("ChatRise");
        chatCanvas.showFullScreen();
    }

    /**
     * Frames the image as a header line "**bytrsm:<length>\n" followed by the raw bytes, sends
     * both in one call, then shows a size label and the image locally; any failure becomes a
     * status line of kind 2.
     */
    public final void sendImage(byte[] payload) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            String header = "**bytrsm:" + payload.length + "\n";
            buffer.write(header.getBytes());
            buffer.write(payload);
            byte[] message = buffer.toByteArray();
            this.sender.sendBytes(message);
            // Size in kB with one truncated decimal: 1536 bytes gives 1 and 512*10/1024 = 5, so
            // "1.5kB".
            String msgsize = "" + (payload.length / 1024) + "." + (payload.length % 1024 * 10 / 1024) + "kB";
            // The label must be added before startPhoto, which attaches the photo to the last
            // cache entry.
            addMessage("rsm: " + msgsize, 1);
            cache.startPhoto();
            addImage(payload);
        } catch (Exception e) {

            System.out.println("arza var resimgonder() fonk" + e);
            addMessage("Hata:Resim g\u00f6nderilemiyor; " + e, 2);
        }
    }

    /**
     * Puts the chat item back at position 2 when the form holds fewer than three items.
     */
    public final void ensureChatInput() {

        if (chatForm.size() < 3) {
            chatForm.insert(2, chatCanvas);
        }
        System.out.println("fsize==" + chatForm.size());
    }

    /**
     * Each step has its own try, so a failure such as hideSafely on a null damaView before any
     * game was started does not skip the later steps, and the chat form is still shown.
     */
    public final void showChatScreen() {
        try {
            try {
                chatCanvas.showSafely();
            } catch (Exception e) {
                System.out.println("hata oldu ekran degis.1." + e);
            }

            try {
                // An MIDP Item may belong to only one Form, so the dama form is emptied before the
                // shared input field is appended to the chat form.
                if (damaView != null) damaForm.deleteAll();

                chatForm.append(chatCanvas);
                chatForm.append(this.input);
            } catch (Exception e) {
                System.out.println("hata oldu ekran degis.4." + e);
            }

            try {
                damaView.hideSafely();
            } catch (Exception e) {
                System.out.println("hata oldu ekran degis.5." + e);
            }

            display.setCurrent(chatForm);
        } catch (Exception e) {
            System.out.println("hata oldu ekran degis.." + e);
        }



    }

    /**
     * Creates the dama form on first use, then moves the shared input field from the chat form to
     * below the board and hides the chat item.
     */
    public final void showDamaScreen() {
        try {
            if (damaView == null) {
                createDama();
            }

            damaView.showSafely();

            damaForm.deleteAll();
            damaForm.append(damaView);

            // The chat form is emptied before the input is appended to the dama form, because an
            // Item already owned by another Form cannot be appended.
            chatForm.deleteAll();
            damaForm.append(this.input);

            chatCanvas.hideSafely();

            display.setCurrent(damaForm);
        } catch (Exception e) {
            System.out.println("hata oldu ekran degis Dama.." + e);
        }

    }

    /**
     * Removes the first chat form item and appends the input field, releasing the field from the
     * dama form first.
     */
    public final void resetChatForm() {
        if (damaView != null) damaForm.deleteAll();
        chatForm.delete(0);
        chatForm.append(input);
    }

    /**
     * The first call goes to openChat; later calls empty the chat form once, rebuild it with the
     * chat item and input when it is empty, and focus the input.
     */
    public final void showChat() {

        if (chatShown) {
            if (!cleared) {
                cleared = true;
                chatForm.deleteAll();
            }

            if (chatForm.size() == 0) {
                if (damaView != null) damaForm.deleteAll();
                chatForm.append(chatCanvas);
                chatForm.append(input);
            }
            display.setCurrent(chatForm);
            display.setCurrentItem(input);
            return;
        }

        openChat();
    }

    /**
     * Fills the form, registers the Menu and Send commands and focuses the input; showChat calls
     * it only while chatShown is false.
     */
    public final void openChat() {
        chatShown = true;

        chatForm.append(chatCanvas);
        chatForm.append(input);

        chatForm.addCommand(menuCommand);
        chatForm.addCommand(sendCommand);
        chatForm.setCommandListener(this);
        display.setCurrent(chatForm);
        display.setCurrentItem(input);

        // The height is read again now that the field sits on a shown form.
        lineHeight = input.getPreferredHeight();
        System.out.println("tf.getMinimumHeight():" + input.getMinimumHeight() + "  tf.getPreferredHeight():" + input.getPreferredHeight());
    }

    public final void setConnection(SocketConnection con) {
        connection = con;
    }

    /**
     * Must follow setConnection, since run opens its streams from connection.
     */
    public final void startThread() {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Stops the read loop, closes every resource and returns to the screen the app remembered.
     */
    public final void stopServer() {
        running = false;
        closeStreams();
        app.restoreScreen();
    }

    /**
     * Session loop on its own thread: state 2 marks the cache online for sendText and
     * MessageScreen and goes back to 0 when the loop ends; closeStreams follows all the catches,
     * so it runs on every exit path.
     */
    public final void run() {

        try {

            die = false;
            running = true;
            cache.state = 2;


            ToneHelper.playTone(60, 300, 90);

            // Shows the text the app left pending, then clears it so the next session does not
            // show it again.
            addMessage(app.pendingText, 2);
            app.pendingText = " ";
            app.smsListener.log = "";

            inStream = connection.openDataInputStream();
            outStream = connection.openDataOutputStream();



            // The sender needs the output stream, so it can only be built after the streams are
            // open.
            sender = new MessageSender(app, outStream);

            while (running) {


                readMessage();

                // Pauses half a second before the next blocking read.
                Thread.sleep(500);
            }

            cache.state = 0;

        } catch (InterruptedIOException iioe) {

            // die is true when closeStreams caused the interruption, so a deliberate shutdown
            // stays silent.
            if (!die) {


                addMessage("Hata olu\u015ftu.run  iioe.=" + iioe, 2);
                iioe.printStackTrace();
            }

        } catch (IOException ioe) {


            // This message text marks a server socket that could not be opened; it is reported as
            // port 5000 being in use.
            if ("ServerSocket Open".equals(ioe.getMessage())) {
                addMessage("Server, Port 5000 zaten kullan\u0131l\u0131uor." + ioe, 2);
            } else if (!die) {
                addMessage("Hata olu\u015ftu.runda ioe.=" + ioe, 2);
                ioe.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            addMessage("Hata olu\u015ftu.runda  e.=" + e, 2);
        }
        closeStreams();
    }

    /**
     * Reads one line up to '\n', decodes it as UTF-8 and dispatches on its prefix; a binary header
     * then pulls exactly the announced number of bytes, so header and payload must stay in step or
     * later lines are misread.
     */
    public final void readMessage() {
        try {


            int ch = 0;
            received.reset();
            try {
                // Stops on newline, end of stream (-1) or a cleared running flag; the newline
                // itself is not stored.
                while (((ch = inStream.read()) != '\n') && (ch != -1) && (running == true)) {
                    received.write(ch);
                }
            } catch (InterruptedIOException iioe) {
                // A read failure ends the session loop in run.
                running = false;
                if (!die) {
                    addMessage("Hata olu\u015ftu.Motor ch.isread iioe.=" + iioe, 2);
                    iioe.printStackTrace();
                }
            } catch (IOException ioe) {
                running = false;
                if (!die) {
                    addMessage("Hata olu\u015ftu.Motor ch.isread ioe.=" + ioe, 2);
                    ioe.printStackTrace();
                }
            } catch (Exception ex) {
                addMessage("Hata olu\u015ftu.Motor ch.isread ex.=" + ex, 2);
                ex.printStackTrace();
            }

            payload = received.toByteArray();

            try {
                message = "";
                message = new String(payload, "UTF-8");
                ToneHelper.playDefaultTone();
            } catch (UnsupportedEncodingException ueen) {
                // Falls back to the platform default encoding when UTF-8 is not supported.
                message = new String(payload);
            } catch (Exception ex) {
                addMessage("Hata olu\u015ftu.Motor sescal ex.=" + ex, 2);
                ex.printStackTrace();
            }

            // Header layout: "**byt" at positions 0-4, type at 5-7, ':' at 8 and the decimal
            // length from 9 on. For "**bytrsm:2048" the type is "rsm", incomingSize is 2048 and
            // the label reads "2.0kb".
            if (message.indexOf("**byt") != -1) {
                messageType = "";

                incomingSize = Integer.parseInt(message.substring(9));
                System.out.println("icerdeyiz boyut==" + incomingSize);

                messageType = message.substring(5, 8);

                String msgsize = "" + (incomingSize / 1024) + "." + ((incomingSize % 1024) * 10 / 1024) + "kb";
                // The label is added first because startPhoto and startSound attach to the latest
                // cache entry.
                addMessage(messageType + ": " + msgsize, 0);
                if (messageType.equals("rsm")) {
                    cache.startPhoto();
                }
                if (messageType.equals("ses")) {
                    cache.startSound();
                }

                received.reset();

                try {
                    // Reads byte by byte; end of stream stops both this loop and the session,
                    // leaving a short payload.
                    for (int i = 0; (i < incomingSize) && (running == true); i++) {
                        int b = inStream.read();
                        if (b == -1) {
                            running = false;
                            break;
                        }
                        received.write(b);
                    }
                    // to read byt delim
                    inStream.read();
                } catch (IOException ioe) {
                    running = false;
                    if (!die) {
                        addMessage("Hata olu\u015ftu.Motor byte isread ioe.=" + ioe, 2);
                        ioe.printStackTrace();
                    }
                } catch (Exception ex) {
                    addMessage("Hata olu\u015ftu.Motor byte isread ex.=" + ex, 2);
                    ex.printStackTrace();
                }
                // "rsm" payloads are decoded as images and "ses" payloads stored as sound; other
                // types are read and dropped.
                payload = received.toByteArray();

                if (messageType.equals("rsm")) {
                    addImage(payload);

                } else if (messageType.equals("ses")) {
                    addSound(payload);

                }
            }
            // End of stream during the line read ends the session once this last line is handled.
            if (ch == -1) {
                running = false;
            }

           // Lines containing "*amiral" belong to the battle game: "*harita" lines carry a map
           // from position 19 on and open the battle screen with the local turn set, the others
           // carry one move from position 12. Every other "**oyn" line is a dama move, which
           // creates the board if needed and gives the turn to the local player.
           if (message.indexOf("**oyn") != -1) {

            if (message.indexOf("*amiral") != -1) {

                        if (message.indexOf("*harita") != -1) 
                        {
                            if (battleView == null) {
                            openBattle();
                            battleView.myTurn = true;
                        
                        }
                            battleView.applyMoves(message.substring(19), false);}
                        else{ if (battleView != null) battleView.applyRemoteMove(message.substring(12));}
                        
            }                
                else{
                
                if (damaView==null) { createDama();}
                damaBridge.applyMove(message);
                damaView.myTurn = true;
                damaView.canMove = true;}

        }
            else {
           // Text lines lose their three-character "**y" prefix and are shown as kind 0; own
           // messages use kind 1 and status lines kind 2.
           if (message.indexOf("**y") != -1) {

                addMessage(message.substring(3), 0);
            }
            }
        } catch (Exception ex) {

            addMessage("Hata olu\u015ftu.Motor  ex.=" + ex, 2);
            System.out.println("Hata olu\u015ftu.Motor  ex.=" + ex);
            ex.printStackTrace();
        }

    }

    /**
     * Sends the field text with the "**y" prefix readMessage expects, shows it as kind 1 and
     * clears the field; when the cache state is not 2 it only shows a status line.
     */
    public final void sendText() {
        if (cache.state == 2) {
            try {
                String lastMsg = this.input.getString();
                this.input.setString("");
                sender.sendText("**y" + lastMsg);
                addMessage(lastMsg, 1);
                // After a message longer than 19 characters, the input field at position 1 is
                // removed, appended again and refocused.
                if (lastMsg.length() > 19) {
                    if (chatForm.get(1).equals(this.input)) {
                        chatForm.delete(1);
                        chatForm.append(this.input);
                        display.setCurrentItem(this.input);
                    }

                }

            } catch (Exception e) {
                addMessage("Hata olu\u015ftu.Send Tu\u015fu=" + e, 2);
            }
        } else {
            addMessage("once online olun..", 2);
        }


    }

    /**
     * Send is ignored while the app is paused. Menu picks arrive as List.SELECT_COMMAND, and their
     * index follows the append order in showMenu, so the two must change together.
     */
    public final void commandAction(Command c, Displayable s) {
        if ((c == sendCommand)&&(!app.isPaused())) {
            sendText();
        } else if (c == menuCommand) {
            showMenu();
        } else if (c == backCommand) {
            app.serverLink.showChat();
        } else if (c ==  List.SELECT_COMMAND) {
            List temp = (List) display.getCurrent();

            switch (temp.getSelectedIndex()) {
                case 0:

                    openVideoCapture();
                    break;
                case 1:
                    openAudioCapture();
                    break;
                case 2:
                    openIconList();
                    break;
                case 3:
                    openBattle();
                    break;
                case 4:
                    openInvite();
                    break;
                case 5:
                    openOptions();
                    break;
                case 6:
                    openSite();
                    break;
                case 7:
                    exitApp();
                    break;
                default:
                    System.out.println("sorun var play 12  den biri degil");
            }

        } else if (c == Alert.DISMISS_COMMAND) {
            // Dismissing an alert also exits the app.
            exitApp();
        }


    }

    /**
     * Marks the cache offline and sets die before closing, so the read thread's resulting
     * exceptions stay silent; each resource is closed in its own try, so one failing close does
     * not skip the rest.
     */
    public final void closeStreams() {
        try {
            cache.state = 0;
            die = true;

            if (this.sender != null) {
                System.out.println("sender");
                try {
                    this.sender.shutdown();
                } catch (Exception e) {
                    addMessage("sender", 2);
                }
            }
            if (this.inStream != null) {
                System.out.println("is");
                try {
                    this.inStream.close();
                } catch (Exception e) {
                    addMessage("is", 2);
                }
            }
            if (this.outStream != null) {
                System.out.println("os");
                try {
                    this.outStream.close();
                } catch (Exception e) {
                    addMessage("os", 2);
                }
            }
            if (this.connection != null) {
                System.out.println("sc");
                try {
                    this.connection.close();
                } catch (Exception e) {
                    addMessage("sc", 2);
                }
            }


            // On the client side the app's network worker is also marked closed and stopped.
            if (!isServer) {
                app.networkWorker.closed = true;
                app.networkWorker.stopConnection();
            }
        } catch (Exception e) {
            addMessage("Hata olu\u015ftu.server.Stop() .=" + e, 2);
        }
    }

    /**
     * Reshows the existing battle canvas once the local player has moved; otherwise it creates a
     * fresh GameBoardCanvas2, keeps it for incoming moves, and shows a separate GameBoardCanvas.
     */
    public final void openBattle() {
        if ((battleView!=null)&&(battleView.localMoved)) display.setCurrent(battleView );
        else
        {  battleView = new GameBoardCanvas2(this, cache, isServer);
           GameBoardCanvas battleScreen = new GameBoardCanvas(this,cache,isServer); 
            display.setCurrent(battleScreen);
        }
        
    }

    public final void addImage(byte[] bytes) {
        cache.addPhoto(bytes);
        chatCanvas.refreshDisplay();

    }

    public final void addSound(byte[] bytes) {
        cache.finishSound(bytes);
        chatCanvas.refreshDisplay();
    }

    /**
     * Resets the chat item's scroll to the newest line so each new entry is visible.
     */
    public final void addMessage(String message, int mtype) {
        cache.addMessage(message, mtype);
        chatCanvas.scrollLines = 0;
        chatCanvas.refreshDisplay();
    }

    /**
     * Camera capture is offered only when the device property is "true"; the capture controller
     * sends through the same sender.
     */
    public final void openVideoCapture() {
        System.out.println("supports.video.capture " + System.getProperty("supports.video.capture"));
        if ("true".equals(System.getProperty("supports.video.capture"))) {

            new CaptureController(this.app, this.sender);
        } else {
            addMessage("Görüntü yakalama desteği yok..", 2);
        }


    }

    public final void openIconList() {
        System.out.println("List menu cagrildi");
        new IconListScreen("Icon", this);
    }

    /**
     * Only the server side sends invitations; the client gets a status line and returns to its
     * previous screen.
     */
    public final void openInvite() {
        if (isServer) {
            System.out.println("davet FORM cagrildi");
            new PhoneNumberScreen(app);
        } else {
            addMessage("Sadece Server davet yollayabilir...", 2);
            app.restoreScreen();
        }

    }

    /**
     * Replaces the chat form contents with the voice bar above the chat item, leaving the input
     * field out, and focuses the voice bar; openChat runs first so the form has its commands.
     */
    public final void openAudioCapture() {
        System.out.println("supports.audio.capture " + System.getProperty("supports.audio.capture"));
        if ("true".equals(System.getProperty("supports.audio.capture"))) {
            if (!chatShown) {
                openChat();
            }
            if (audioView == null) {
                audioView = new VoiceBar("", this.app);
            }
            chatForm.deleteAll();

            chatForm.append(audioView);
            chatForm.append(chatCanvas);

            display.setCurrent(chatForm);
            display.setCurrentItem(audioView);

        } else {
            addMessage("Ses yakalama desteği yok..", 2);
        }


    }

    public final void openSite() {
        siteLink = new IpMenu("vendor.example", app);
    }

    public final void openOptions() {
        new MenuScreen(app);
    }

    /**
     * Closes the session before destroying the app; a failure while destroying is only logged.
     */
    public final void exitApp() {
       closeStreams();
        try {
            this.app.destroyApp(true);

        } catch (Exception e) {
            System.out.println("kapanirken hata");
        }


    }

    /**
     * Remembers the current screen so restoreScreen can return to it, and builds the list only
     * once; its entry order fixes the case numbers in commandAction.
     */
    public final void showMenu() {
        app.rememberScreen();
        if (menu == null) {
            menu = new List("Menu", Choice.IMPLICIT);
            menu.append("Resim Çek", Resources.cameraIcon);
            menu.append("Ses Yolla", Resources.recordIcon);
            menu.append("Icon Yolla", Resources.inviteIcon);
            menu.append("Amiral Battı", Resources.shipIcon);            
            menu.append("Davet Et", null);
            menu.append("Ayarlar", Resources.settingsIcon);
            menu.append("vendor.example", null);
            menu.append("Çıkış", null);
            menu.addCommand(backCommand);
            menu.setCommandListener(this);
        }
        display.setCurrent(menu);
    }

    /**
     * Builds the dama board view, the MoveParser that applies incoming moves to the shared
     * GameBoard, and the DamaChat form with the same commands and listener as the chat form;
     * errors are only logged and may leave damaView or damaForm null.
     */
    public final void createDama() {
        try {
            damaView = new GameBoardItem("", this, board, cache, isServer);
            damaView.myTurn = damaEnabled;
            damaBridge = new MoveParser(damaView, board);

            damaForm = new Form("DamaChat");
            damaForm.append(damaView);
            damaForm.addCommand(menuCommand);
            damaForm.addCommand(sendCommand);
            damaForm.setCommandListener(this);

        } catch (Exception e) {
            System.out.println("hata oldu damaekraniYarat().." + e);
        }

    }
}
