package javax.microedition.lcdui;

import java.util.Vector;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Test helper: presses keys and commands on the phone's current screen as the host does: keys
 * through the host's display, commands through the screen's own command listener.
 */
public final class UserInput {

    private UserInput() {
    }

    /** Presses the soft key whose command has this label on the given screen. */
    public static void command(Displayable screen, String label) {
        Vector commands = screen.getCommands();
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label)) {
                screen.getCommandListener().commandAction(c, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    /** The command listener of a screen. */
    public static CommandListener listener(Displayable screen) {
        return screen.getCommandListener();
    }

    /** Chooses the row of an implicit List, as FIRE on that row does. */
    public static void choose(List list, int index) {
        list.setSelectedIndex(index, true);
        list.getCommandListener().commandAction(List.SELECT_COMMAND, list);
    }

    /**
     * Presses a key on the current screen: a game action (Canvas.FIRE ...) or a key code
     * (Canvas.KEY_NUM0 ...), and waits until the host has handled it.
     */
    public static void key(int actionOrKey) throws InterruptedException {
        int code = actionOrKey;
        if (actionOrKey >= Canvas.UP && actionOrKey <= Canvas.GAME_D) {
            code = Display.getKeyCode(actionOrKey);
        }
        DisplayAccess host = MIDletBridge.getMIDletAccess().getDisplayAccess();
        host.keyPressed(code);
        final Object done = new Object();
        final boolean[] ran = new boolean[1];
        synchronized (done) {
            host.getDisplay().callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        ran[0] = true;
                        done.notifyAll();
                    }
                }
            });
            for (int i = 0; i < 50 && !ran[0]; i++) {
                done.wait(100);
            }
        }
    }
}
