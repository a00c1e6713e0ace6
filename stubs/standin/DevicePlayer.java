/*
 * Base of the device stand-ins (camera, microphone, speaker): a MicroEmulator BasicPlayer that
 * hands out the one control its device has.
 */
package standin;

import javax.microedition.media.Control;

import org.microemu.midp.media.BasicPlayer;

abstract class DevicePlayer extends BasicPlayer {
    private final String controlName;

    DevicePlayer(String controlName) {
        this.controlName = controlName;
    }

    public Control getControl(String name) {
        return name.equals(controlName) || name.endsWith("." + controlName) ? (Control) this : null;
    }

    public Control[] getControls() {
        return this instanceof Control ? new Control[] {(Control) this} : new Control[0];
    }

    public String getContentType() {
        return "";
    }

    public void close() {
        setState(CLOSED);
    }
}
