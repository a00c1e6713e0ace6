/*
 * Runs the chat application as a MIDlet. The constructor shows a loading canvas, loads the splash
 * image and fits it to the canvas width, and reads the tone, picture-capture and audio-capture
 * settings from record stores before any menu exists. The main menu then calls startServer,
 * showIpForm, showSettings or exitApp. The client path runs from the IP text box through
 * commandAction to confirmIp and saveIpAndConnect, which stores the address and starts a
 * ChatController and a ConnectionThread. pauseApp and startApp save and restore the current
 * screen, and destroyApp closes whichever SMS listeners, streams and connection thread exist.
 */
package socket;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class ChatRise extends MIDlet implements CommandListener {

    /**
     * Static so that the other classes, which get the MIDlet passed in, reach the same Display; it
     * is set first thing in the constructor, before any screen is shown.
     */
    static Display display;
    private boolean paused;
    String pendingText = "";
    Image splashImage;
    String ipAddress = "127.0.0.1";
    private Command exitCommand;
    private Command connectCommand;
    Command ipListCommand;
    Command backCommand;
    TextBox ipBox;
    boolean serverMode;
    ChatController serverLink;
    SmsPushListener smsListener;
    ImageViewCanvas loadingCanvas;
    MainMenuCanvas mainMenu;
    ConnectionThread networkWorker;
    /**
     * Set by pauseApp to the screen that was showing and put back by startApp on resume.
     */
    Displayable resumeScreen;
    /**
     * Set by rememberScreen before the settings menu opens and put back by restoreScreen, which
     * showError calls before it shows its alert.
     */
    Displayable returnScreen;
    IpMenu webLink;

    public ChatRise() {

        display = Display.getDisplay(this);
        loadingCanvas = new ImageViewCanvas();
        // The loading canvas is made current before the slow image and record-store work, so its
        // status text is visible while that work runs.
        display.setCurrent(loadingCanvas);
        loadingCanvas.setText("Arkaplan yükleniyor..");
        try {
            splashImage = Image.createImage("/mrise.png");
            // The image is only scaled when it is wider than the canvas. If scaling throws, the
            // unscaled image is loaded again. If the first createImage throws, splashImage stays
            // null and null is passed to setImage and later to the menu logo.
            if (splashImage.getWidth() > loadingCanvas.getWidth()) {
                try {
                    splashImage = ImageScaler.scaleImage(splashImage, loadingCanvas.getWidth());
                } catch (Exception e) {
                    splashImage = Image.createImage("/mrise.png");
                    System.out.println("hata oldu resize ederken");
                }
            }
        } catch (Exception e) {
            System.out.println("resimler yuklenirken hata oluştu=" + e);
        }
        loadingCanvas.setImage(splashImage);
        loadingCanvas.setText("Ayarlar okunuyor..");
        loadSettings();
        exitCommand = new Command("Exit", Command.EXIT, 1);
        connectCommand = new Command("Bağlan", Command.ITEM, 1);
        ipListCommand = new Command("İpListe", Command.ITEM, 1);
        new Command("Ayarlar", Command.SCREEN, 1);
        backCommand = new Command("Geri", Command.BACK, 1);
        smsListener = new SmsPushListener(this);
        paused = false;
    }

    /**
     * On the first start paused is false and the loading canvas stays current; after a pause, the
     * screen saved by pauseApp is shown again.
     */
    public final void startApp() {
        System.out.println("/////////////startup..");
        if (isPaused()) {
            display.setCurrent(resumeScreen);
        }
        paused = false;
    }

    /**
     * Creates ipBox with a default address and a fresh main menu carrying the logo, then shows the
     * menu. loadIp runs last because it writes into ipBox. showIpForm and confirmIp use ipBox, so
     * this method must have run before either of them.
     */
    public final void showIpEntry() {
        ipBox = new TextBox("Bağlanacağınız ip:", "127.0.0.1", 25, TextField.ANY);
        mainMenu = new MainMenuCanvas(this);
        mainMenu.setLogo(splashImage);
        display.setCurrent(mainMenu);
        loadIp();
    }

    public final boolean isPaused() {
        return paused;
    }

    public final void pauseApp() {
        System.gc();
        System.out.println("/////////////pauseApp..");
        // The current screen is saved before the SMS connections are closed, so startApp can
        // return to it later.
        resumeScreen = display.getCurrent();
        paused = true;
        smsListener.closeConnection();

        // smsInviter exists only on some ChatController instances, so both levels are checked for
        // null.
        if (serverLink != null && serverLink.smsInviter != null) {
            serverLink.smsInviter.closeConnection();
        }
    }

    /**
     * Each component is closed only if it was created. Any exception is caught and printed so that
     * notifyDestroyed is still reached.
     */
    public final void destroyApp(boolean flag) throws MIDletStateChangeException {
        try {
            System.out.println("/////////////program kapatiliyor.... destroyApp..");
            if (smsListener != null) {
                smsListener.closeConnection();
            }
            if (serverLink != null) {
                serverLink.closeStreams();
            }
            if (networkWorker != null) {
                networkWorker.stopConnection();
            }
            if (serverLink != null && serverLink.smsInviter != null) {
                serverLink.smsInviter.closeConnection();
            }
        } catch (Exception ex) {
            System.out.println("destroyApp icinde kapanirken hata== " + ex);
        }
        notifyDestroyed();
        System.out.println("/////////////program kapatdi.... destroyApp..");
    }

    /**
     * destroyApp(false) is the single shutdown path; exitApp only prints what it throws.
     */
    public final void exitApp() {
        try {
            destroyApp(false);
        } catch (MIDletStateChangeException e) {
            System.out.println("MIDletStateChangeException hata" + e);
        } catch (Exception e) {
            System.out.println("kapanirken hata" + e);
        }
    }

    public final void confirmIp() {
        ipAddress = ipBox.getString();
        saveIpAndConnect();
    }

    /**
     * Unlike the client path, this replaces serverLink and networkWorker on every call, even when
     * they already exist.
     */
    public final void startServer() {
        serverMode = true;
        serverLink = new ChatController(this, serverMode);
        networkWorker = new ConnectionThread(this, serverMode);
    }

    /**
     * The commands are added to the box that showIpEntry built; this same MIDlet handles them in
     * commandAction.
     */
    public final void showIpForm() {
        ipBox.addCommand(connectCommand);
        ipBox.addCommand(ipListCommand);
        ipBox.addCommand(backCommand);
        ipBox.setCommandListener(this);
        display.setCurrent(ipBox);
    }

    public final void showSettings() {
        rememberScreen();
        new MenuScreen(this);
    }

    /**
     * Commands are matched by identity against the instances built in the constructor. Any other
     * command is ignored.
     */
    public final void commandAction(Command cmd, Displayable d) {
        if (cmd == exitCommand) {
            exitApp();
        } else if (cmd == connectCommand) {
            confirmIp();
        } else if (cmd == ipListCommand) {
            // The menu object is kept in webLink, and this MIDlet is passed to it.
            webLink = new IpMenu("iplist.example", this);
        } else if (cmd == backCommand) {
            // Back always returns to the menu built by showIpEntry.
            display.setCurrent(mainMenu);
        }
    }

    /**
     * The store is deleted before it is reopened, so it holds only the newest address; loadIp then
     * reads that address as the last record. An existing serverLink is reused, while a new
     * ConnectionThread is started on every call.
     */
    public final void saveIpAndConnect() {
        RecordStoreHelper hafiza = new RecordStoreHelper();
        hafiza.deleteStore("ipkaydet");
        hafiza.openStore("ipkaydet");
        loadingCanvas.setText(ipAddress + " kaydediliyor..");
        hafiza.addStringRecord(ipAddress);
        hafiza.closeStore();
        loadingCanvas.setText("program yükleniyor..");
        serverMode = false;
        if (serverLink == null) {
            serverLink = new ChatController(this, serverMode);
        }
        loadingCanvas.setText("bağlantı kuruluyor..");
        networkWorker = new ConnectionThread(this, serverMode);
    }

    public final void showError(IOException ioe) {
        restoreScreen();
        Alert thealert = new Alert("Exception", ioe.toString(), null, null);
        thealert.setTimeout(Alert.FOREVER);
        // The alert stays up until the user dismisses it, and then the display goes to the main
        // menu rather than to the restored screen.
        display.setCurrent(thealert, mainMenu);
    }

    public final void rememberScreen() {
        returnScreen = display.getCurrent();
    }

    public final void restoreScreen() {
        if (returnScreen != null) {
            display.setCurrent(returnScreen);
        }
    }

    public final void loadIp() {
        try {
            RecordStoreHelper hafiza = new RecordStoreHelper();
            hafiza.openStore("ipkaydet");
            hafiza.loadRecords();
            System.out.println("hafiza.kayit" + hafiza.lastRecord);
            if (hafiza.lastRecord.length() > 0) {
                ipBox.setString(hafiza.lastRecord);
            }
            hafiza.closeStore();
        } catch (Exception e) {
            ipBox.setString("127.0.0.1");
        }
    }

    /**
     * Each store has its own try block, so a failure in one falls back to defaults for that store
     * only and the later stores are still read.
     */
    public final void loadSettings() {
        try {
            // a record is a three-letter key followed by its value
            RecordStoreHelper hafiza = new RecordStoreHelper();
            hafiza.openStore("ses");
            hafiza.loadRecords();
            // Only the last record loaded is applied. For example, "vol7" yields deger 7 and sets
            // ToneHelper.volume to 7, while note and duration keep their current values. A value
            // that is not a number throws, and the catch below then resets all three tone fields.
            int deger = Integer.parseInt(hafiza.lastRecord.substring(3));

            if (hafiza.lastRecord.substring(0, 3).equals("ton")) {
                ToneHelper.note = deger;
            } else if (hafiza.lastRecord.substring(0, 3).equals("dur")) {
                ToneHelper.duration = deger;
            } else if (hafiza.lastRecord.substring(0, 3).equals("vol")) {
                ToneHelper.volume = deger;
            }
            hafiza.closeStore();
        } catch (Exception error) {
            ToneHelper.note = 12;
            ToneHelper.duration = 2;
            ToneHelper.volume = 5;
        }


        try {
            RecordStoreHelper hafiza = new RecordStoreHelper();
            hafiza.openStore("resimcek");
            hafiza.loadRecords();
            // A record that does not begin with "enc" leaves encodingParams unchanged. The default
            // is set only when an exception occurs, for example when the record is shorter than
            // three characters.
            if (hafiza.lastRecord.substring(0, 3).equals("enc")) {
                CaptureController.encodingParams = hafiza.lastRecord;
            }
            hafiza.closeStore();
        } catch (Exception error) {
            CaptureController.encodingParams = "encoding=jpeg&width=120&height=90";
        }
        try {
            RecordStoreHelper hafiza = new RecordStoreHelper();
            hafiza.openStore("seskayit");
            hafiza.loadRecords();
            // The same rule holds here: only a record beginning with "cap" replaces
            // captureLocator, and the default below is used only when an exception occurs.
            if (hafiza.lastRecord.substring(0, 3).equals("cap")) {
                AudioRecorder.captureLocator = hafiza.lastRecord;
            }
            hafiza.closeStore();
        } catch (Exception error) {
            AudioRecorder.captureLocator = "capture://audio?encoding=amr";
        }
    }
}
