/*
 * Stand-in for the JSR-135 (Mobile Media API) type javax.microedition.media.control.RecordControl,
 * which no registry serves: only the members ChatRise calls.
 */
package javax.microedition.media.control;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.Control;

public interface RecordControl extends Control {
    void setRecordStream(OutputStream stream);

    void startRecord();

    void stopRecord();

    void commit() throws IOException;
}
