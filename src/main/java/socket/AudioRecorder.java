/*
 * Records a short clip from the microphone into memory and publishes it through static fields of
 * VoiceBar. startRecording sets the shared recording flag, starts a capture thread through
 * beginCapture, then starts a one-second timer thread that feeds the count to the listener and
 * calls stopRecording once the count passes 15. stopRecording, usually run on the timer thread,
 * stops and commits the RecordControl, copies recordBuffer into VoiceBar.audio and closes the
 * player. player, recordControl and recordBuffer are written by the capture thread and cleared by
 * closePlayer.
 */
package socket;

import java.io.ByteArrayOutputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;

public final class AudioRecorder {
    ChatRise owner;
    VoiceBar listener;
private Player player = null;
private RecordControl recordControl = null;
ByteArrayOutputStream recordBuffer;
/**
 * Asks for AMR encoding; beginCapture falls back to the plain capture locator when creating or
 * realizing this player fails.
 */
static String captureLocator =
                "capture://audio?encoding=amr";
    /**
     * Reset to 0 by each startRecording and raised once per timer tick.
     */
    int elapsedSeconds=0;
    boolean recording;
public AudioRecorder(){
    recording = false;
this.startRecording();
}
public AudioRecorder(ChatRise o,VoiceBar listener){
    this.owner=o;
    this.listener=listener;
    recording = false;
this.startRecording();
}
    public final void startRecording(){
        elapsedSeconds=0;
        recording = true;
        try {
Thread t=new Thread(){
   public final void run(){                   
 // The loop ends once stopRecording clears recording. Counts run 1, 2 and so on, and the stop
 // comes after the sleep that follows count 16, so a clip lasts about 16 seconds.
 while(recording) {         
try {  
  elapsedSeconds++;
listener.setLevel(elapsedSeconds);
sleep(1000);
    if(elapsedSeconds>15){
          stopRecording();
      }
  } catch (Exception e) {e.printStackTrace();}
  }
}};
  beginCapture();

  t.start();
  
        }catch(Exception e){
            System.out.println("hata seskayit consturkro icinde"+e);
                     owner.serverLink.addMessage("Hata:Thread'de; "+e,2);}
    }
    
    public final void stopRecording(){
 recording = false;
// The capture thread may not have created the player yet, or closePlayer already ran; clearing
// recording above still ends the timer loop.
if (player == null) return;
try {
player.stop();
recordControl.stopRecord();
// commit finishes writing the recording into recordBuffer, so the bytes are only copied after it.
recordControl.commit();
  VoiceBar.audio=recordBuffer.toByteArray();
  // Whole kilobytes, then the remainder in tenths of a kilobyte. For example 5300 bytes gives
  // 5300/1024=5 and (5300%1024)*10/1024=1, so "5.1kb".
  VoiceBar.audioName=((VoiceBar.audio.length/1024)+"."+(VoiceBar.audio.length%1024)*10/1024+"kb");
  closePlayer();

}catch(Exception e){owner.serverLink.addMessage("Hata:Durdurma başarısız; "+e,2);

System.out.println("durdururken"+e); e.printStackTrace();}
  }
    public final void beginCapture() {
        Thread t=new Thread(){


            public final void run() {
                try{
                    recordBuffer = new ByteArrayOutputStream();

                try {
                    player =
                        Manager.createPlayer(captureLocator);
                    player.realize();
                } catch (MediaException e) {
                         owner.serverLink.addMessage("Hata:player yaratilamadi; "+e,2);
                        player =
                        Manager.createPlayer("capture://audio");
                    player.realize();
                }catch (Exception e) {
                     owner.serverLink.addMessage("Hata:player yaratilamadi; "+e,2);
                        player =
                        Manager.createPlayer("capture://audio");
                    player.realize();

                }
                recordControl=(RecordControl) player.getControl("RecordControl");
                if (recordControl == null) {
                    closePlayer();
                    System.out.println("Unsupported:");
                    System.out.println("Can't get audio control");
                } else {
                 // The stream must be set before startRecord; audio goes into recordBuffer until
                 // stopRecording commits it.
                 recordControl.setRecordStream(recordBuffer);
                 recordControl.startRecord();
                 player.start();

                }
                System.out.println("kayit oluyor sanirim...");
            }catch(Exception e){
   owner.serverLink.addMessage("Hata:Ses Kaydedilemiyor; "+e,2);
                System.out.println("kayit etmedi bak sen su iseee"+e);e.printStackTrace();
            }
        }};
    t.start();
    }
    private final void closePlayer() {
         try {
    if (player != null) {
        player.close();
        player = null;
    }

    recordControl = null;
}catch(Exception e){owner.serverLink.addMessage("Hata:player ı;"+e,2);}
}
    }
