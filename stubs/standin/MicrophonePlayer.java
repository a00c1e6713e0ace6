/*
 * Microphone stand-in behind Manager.createPlayer("capture://audio"):
 * between startRecord and stopRecord its RecordControl "hears" a generated tone, and commit writes
 * a WAV (8 kHz, 8 bit, mono) of exactly the time it recorded to the stream given with
 * setRecordStream; a commit with nothing recorded since the last one writes nothing. It records
 * WAV, the one encoding it offers (Manager refuses a locator that asks for another).
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.control.RecordControl;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public final class MicrophonePlayer extends DevicePlayer implements RecordControl {
    private static final float RATE = 8000f;
    private OutputStream stream;
    private long startedAt = -1;
    private long heardMillis;
    private boolean recorded;

    public MicrophonePlayer() {
        super("RecordControl");
    }

    public void setRecordStream(OutputStream stream) {
        this.stream = stream;
    }

    public synchronized void startRecord() {
        if (startedAt < 0) {
            startedAt = System.currentTimeMillis();
            recorded = true;
        }
    }

    public synchronized void stopRecord() {
        if (startedAt >= 0) {
            heardMillis += System.currentTimeMillis() - startedAt;
            startedAt = -1;
        }
    }

    public synchronized void commit() throws IOException {
        stopRecord();
        if (!recorded) {
            return;
        }
        byte[] samples = new byte[(int) (heardMillis * RATE / 1000)];
        for (int i = 0; i < samples.length; i++) {
            double pitch = 440 + 220 * Math.sin(2 * Math.PI * i / RATE);
            samples[i] = (byte) (60 * Math.sin(2 * Math.PI * pitch * i / RATE));
        }
        AudioFormat format = new AudioFormat(RATE, 8, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length),
                AudioFileFormat.Type.WAVE, stream);
        heardMillis = 0;
        recorded = false;
    }
}
