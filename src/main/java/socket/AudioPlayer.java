package socket;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays a byte array as WAV on its own thread, started by either constructor.
 */
public final class AudioPlayer implements Runnable {
    ChatRise chatRise;
    private byte[] audioData;
    Thread playerThread;

    public AudioPlayer(ChatRise chatRise) {
        this.chatRise = chatRise;
        // Uses VoiceBar.audio as it is at construction time.
        this.audioData = VoiceBar.audio;
        this.playerThread = new Thread(this);
        this.playerThread.start();
    }

    public AudioPlayer(byte[] input) {
        this.audioData = input;
        this.playerThread = new Thread(this);
        this.playerThread.start();
    }

    public final void run() {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(this.audioData);
            // The data is always played as audio/x-wav, whatever it was recorded in.
            Player p = Manager.createPlayer(bais, "audio/x-wav");
            Thread.sleep(300L);
            p.realize();
            Thread.sleep(300L);
            p.start();
        } catch (Exception e) {
            // the byte[] constructor leaves chatRise unset
            if (this.chatRise != null) {
                this.chatRise.serverLink.addMessage("Hata:Ses çalmıyor; " + e, 2);
            }
            System.out.println("kayit etmedi bak sen su iseee" + e);
            e.printStackTrace();
        }
    }
}
