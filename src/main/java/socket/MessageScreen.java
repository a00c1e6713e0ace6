/*
 * Shows a captured photo with Send and Back commands. Send transmits the photo only while the chat
 * session is online (cache state 2) and otherwise posts a status line; either way the camera is
 * stopped and the earlier screen restored. Back returns to the live camera view.
 */
package socket;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class MessageScreen extends PhotoCanvas implements CommandListener {

    private final CaptureController controller;
    private Command sendCommand = new Command("Gönder", Command.ITEM, 1);
    private Command backCommand = new Command("Geri", Command.BACK, 1);

    MessageScreen(CaptureController app) {
        controller = app;
        setFullScreenMode(false);
        this.addCommand(sendCommand);
        this.addCommand(backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable disp) {
        if (cmd == sendCommand) {
            if (controller.chat.serverLink.cache.state == 2) {
                controller.sendPhoto();
            } else {
                controller.chat.serverLink.addMessage("once online olun..", 2);
            }
            // Runs whether or not the photo was sent, so the camera is released in both cases.
            controller.cameraCanvas.stopCamera();
            controller.chat.restoreScreen();
        }
        if (cmd == backCommand) {

            controller.showCamera();
        }
    }

    public final void goBack() {
    }
}
