package javax.microedition.lcdui;

import java.util.Vector;

/**
 * Test helper: presses keys and commands on the phone's current screen as the host does, through
 * the screen's own key handler and command listener.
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

    /** Chooses the row of an implicit List, as FIRE on that row does. */
    public static void choose(List list, int index) {
        list.setSelectedIndex(index, true);
        list.getCommandListener().commandAction(List.SELECT_COMMAND, list);
    }

    /** Presses a key on a screen (to a form's focused item): a game action (Canvas.FIRE ...) or a key code (Canvas.KEY_NUM0 ...). */
    public static void key(Displayable screen, int actionOrKey) {
        int code = actionOrKey;
        if (actionOrKey >= Canvas.UP && actionOrKey <= Canvas.GAME_D) {
            code = Display.getKeyCode(actionOrKey);
        }
        screen.keyPressed(code);
    }
}
