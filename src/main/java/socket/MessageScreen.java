package socket;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class MessageScreen extends PhotoCanvas implements CommandListener {

    private final CaptureController owner2;
    private Command sendCommand = new Command("Gönder", Command.ITEM, 1);
    private Command backCommand = new Command("Geri", Command.BACK, 1);

    MessageScreen(CaptureController app) {
        owner2 = app;
        setFullScreenMode(false);
        this.addCommand(sendCommand);
        this.addCommand(backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable disp) {
        if (cmd == sendCommand) {
            if (owner2.chat.serverLink.cache.state == 2) {
                owner2.sendPhoto();
            } else {
                owner2.chat.serverLink.addMessage("once online olun..", 2);
            }
            owner2.menuCanvas.stopCamera();
            owner2.chat.restoreScreen();
        }
        if (cmd == backCommand) {

            owner2.showMenu();
        }
    }

    public final void goBack() {
    }
}
