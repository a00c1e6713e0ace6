/*
 * Speaker stand-in for a played clip where this machine has no
 * sound line: start() writes the clip it was given to a file of the phone's own,
 * USER_HOME/speaker/clipNNN.wav, that a user can check (for example with sox).
 */
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.media.MediaException;

public final class SpeakerPlayer extends DevicePlayer {
    private static int clips;
    private final byte[] clip;

    public SpeakerPlayer(byte[] clip) {
        super("");
        this.clip = clip;
    }

    public synchronized void start() throws MediaException {
        File folder = new File(System.getProperty("user.home"), "speaker");
        folder.mkdirs();
        File file;
        do {
            file = new File(folder, "clip" + String.valueOf(1000 + ++clips).substring(1) + ".wav");
        } while (file.exists());
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(clip);
            out.close();
        } catch (IOException e) {
            throw new MediaException(e.toString());
        }
        System.out.println("speaker: " + file);
        super.start();
    }
}
