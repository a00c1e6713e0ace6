/*
 * Stand-in for the JSR-135 (Mobile Media API) type javax.microedition.media.control.VideoControl,
 * which no registry serves: only the members ChatRise calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {
    int USE_DIRECT_VIDEO = 1;

    Object initDisplayMode(int mode, Object arg);

    int getDisplayWidth();

    int getDisplayHeight();

    void setDisplayLocation(int x, int y);

    void setVisible(boolean visible);

    byte[] getSnapshot(String imageType) throws MediaException;
}
