/*
 * Stand-in for MicroEmulator's javax.microedition.media.Manager (JSR-135), which returns null for
 * every locator. It stands before MicroEmulator's class on the class path. Capture locators give
 * the device stand-ins of the folder "standin": capture://video the camera, capture://audio the
 * microphone, which refuses, as a device does, an encoding that the audio.encodings property does
 * not list. Clips and tones go to MicroEmulator's own players and tone code, as its Manager does;
 * a wav clip goes to the speaker stand-in where this machine has no sound line.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

import standin.CameraPlayer;
import standin.MicrophonePlayer;
import standin.SpeakerPlayer;

public final class Manager {

    private static final PCTone pcTone = new PCTone();

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator.startsWith("capture://video")) {
            return new CameraPlayer();
        }
        if (locator.startsWith("capture://audio")) {
            int encoding = locator.indexOf("encoding=");
            if (encoding != -1 && System.getProperty("audio.encodings", "").indexOf(locator.substring(encoding)) == -1) {
                throw new MediaException("unsupported " + locator.substring(encoding));
            }
            return new MicrophonePlayer();
        }
        return null;
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if (type.equals("audio/x-wav") || type.equals("audio/basic") || type.equals("audio/mpeg")) {
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = stream.read(chunk)) != -1;) {
                read.write(chunk, 0, n);
            }
            byte[] clip = read.toByteArray();
            SampledAudioPlayer line = new SampledAudioPlayer();
            boolean opened;
            try {
                opened = line.open(new java.io.ByteArrayInputStream(clip), type);
            } catch (RuntimeException noSoundLine) {
                opened = false;
            }
            Player player = opened ? (Player) line : new SpeakerPlayer(clip);
            MIDletBridge.addMediaPlayer(player);
            return player;
        }
        if (type.equals("audio/midi")) {
            MidiAudioPlayer player = new MidiAudioPlayer();
            player.open(stream, type);
            MIDletBridge.addMediaPlayer(player);
            return player;
        }
        return null;
    }

    public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
        pcTone.play(note, duration, volume);
    }
}
