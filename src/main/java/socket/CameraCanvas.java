/*
 * Shows a live camera preview on a canvas and turns snapshots into image bytes handed to the
 * CaptureController owner. The constructor creates and realizes a video capture player and places
 * its VideoControl on this canvas; any failure closes the camera and leaves an error title and
 * detail that paint draws. startPreview and stopPreview toggle the player and overlay under a
 * running flag. The Capture command snapshots on a new thread through run, while the FIRE key
 * snapshots directly. Left and right keys rewrite the shared static
 * CaptureController.encodingParams, which sets the size of later snapshots.
 */
package socket;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

final class CameraCanvas extends Canvas implements CommandListener,Runnable {
    private final CaptureController owner;
    private Command captureCommand = null;
    Command backCommand = new Command("Geri", Command.BACK, 1);
    private Player player = null;
    private VideoControl videoControl = null;
    /**
     * True between a startPreview and a stopPreview that both saw a player; guards against
     * starting or stopping twice.
     */
    private boolean running = false;
    private String errorTitle = null; //messages displayed to inform
    private String errorDetail = null; //the user about the status
CameraCanvas(CaptureController o){      
      this.owner=o;    
        addCommand(backCommand);
        setCommandListener(this);
        try {
            player = Manager.createPlayer("capture://video");
           player.realize();
            // The player must be realized before getControl can return the VideoControl.
            videoControl = (VideoControl) player.getControl("VideoControl");
            if (videoControl == null) {
                stopCamera();
                errorTitle = "Unsupported:";
                errorDetail = "Can't get video control";
            } else {
        // Direct video draws the camera image onto this canvas itself, and the location set below
        // is relative to it.
        videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO,this);

                int canvasWidth = getWidth();
                int canvasHeight = getHeight();

                int displayWidth = videoControl.getDisplayWidth();
                int displayHeight = videoControl.getDisplayHeight();

                // Centers the video; for example a 176x208 canvas and 160x120 video give x=8,
                // y=44. A video larger than the canvas gives a negative offset.
                int x = (canvasWidth - displayWidth) / 2;
                int y = (canvasHeight - displayHeight) / 2;

                videoControl.setDisplayLocation(x, y);

                // Only added when a VideoControl exists; after stopCamera, captureSnapshot sees a
                // null player and does nothing.
                captureCommand = new Command("Capture", Command.SCREEN, 1);
                addCommand(captureCommand);
            }
        } catch(IOException ioe) {
            stopCamera();
            errorTitle = "IOException:";
            errorDetail = ioe.getMessage();
        } catch(MediaException me) {
            stopCamera();
            errorTitle = "MediaException:";
            errorDetail = me.getMessage();
        } catch(SecurityException se) {
            stopCamera();
            errorTitle = "SecurityException";
            errorDetail = se.getMessage();
        }
    }
    /**
     * Closes and drops the player and control; afterwards every method guarded by player != null
     * does nothing, and a new CameraCanvas is needed to preview again.
     */
    public final void stopCamera(){
  try{    
    if (player != null) {
        player.close();
        player = null;
    }
    videoControl = null;
}catch(Exception e){
System.out.println("duzgun discard edilemedi"+e);
}
}
    public final void paint(Graphics g) {
        // Draw a yellow background.
        g.setColor(0xffff00);
        g.fillRect(0, 0, getWidth(), getHeight());

        // Show the error, if any.
        if (errorTitle != null) {
            // Error text is drawn in black at the top-left, with the detail one font height lower.
            g.setColor(0x000000);
            g.drawString(errorTitle, 1, 1, Graphics.TOP | Graphics.LEFT);
            if (errorDetail != null) g.drawString(errorDetail, 1,
                    1 + g.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }
    /**
     * running is set true even when start throws, so a second call does not retry; the stored
     * error shows at the next paint.
     */
    final synchronized void startPreview() {
        if(player != null && !running) {
            try {
                player.start();
                videoControl.setVisible(true);
            } catch(MediaException me) {
                errorTitle = "Mediaexception:";
                errorDetail = me.getMessage();
            } catch(SecurityException se) {
                errorTitle = "SecurityException";
                errorDetail = se.getMessage();
            }
            running = true;
        }
    }
    /** Stop the camera preview. */
    final synchronized void stopPreview() {
        if(player != null && running) {
            try {
                // Hides the overlay before stopping the player, the reverse of the order in
                // startPreview.
                videoControl.setVisible(false);
                player.stop();
            } catch(MediaException me) {
                errorTitle = "MediaException:";
                errorDetail = me.getMessage();
            }
            running = false;
        }
    }
      /**
       * Lets the Capture command take the snapshot off the event thread. Any exception is shown.
       */
      public void run() {
                        try{
                        captureSnapshot();
                        } catch( Exception e ){
            errorTitle = "Exception:";
            errorDetail = e.toString();
            repaint();
                      }
      }
    public void commandAction(Command c, Displayable d) {
        if (c == captureCommand) {
          new Thread(this).start();
        }else if (c == backCommand) {
        // The camera is closed before the chat screen returns, so the player's resources are
        // released first.
        this.stopCamera();
        owner.chat.restoreScreen();
        }
    }
	public void keyPressed(int keyCode) {
	// FIRE snapshots on the calling event thread, not on a new thread as the Capture command does.
	if (getGameAction(keyCode) == Canvas.FIRE) {

captureSnapshot();

		}
    // The width is read from just past "width=" up to "&height", so the string needs "&width"
    // followed by "&height". Steps down by 20, e.g. 170 gives 8, then 7, then 140, with height
    // 140*3/4=105, and stops at 20x15. Everything from "&width" on is rebuilt with only width
    // and height.
    if (getGameAction(keyCode) == Canvas.LEFT||keyCode==Canvas.KEY_NUM4) {
if(CaptureController.encodingParams.indexOf("width")!=-1){
    System.out.println("burda kamera yazisi ne oona bak'yorzu==="+CaptureController.encodingParams.substring(CaptureController.encodingParams.indexOf("width")));
System.out.println(CaptureController.encodingParams.substring(CaptureController.encodingParams.indexOf("width") + 6 , CaptureController.encodingParams.indexOf("&height")));
   
int c= Integer.parseInt(CaptureController.encodingParams.substring(CaptureController.encodingParams.indexOf("width") + 6 , CaptureController.encodingParams.indexOf("&height")));
 int w=(c/20);if(w>1){w--;}w=(w*20);
 
        System.out.println(CaptureController.encodingParams.substring(0,CaptureController.encodingParams.indexOf("&width"))+"&width="+w+"&height="+((w*3)/4));
     CaptureController.encodingParams=CaptureController.encodingParams.substring(0,CaptureController.encodingParams.indexOf("&width"))+"&width="+w+"&height="+((w*3)/4);
  
}}
    else if (getGameAction(keyCode) == Canvas.RIGHT||keyCode==Canvas.KEY_NUM6) {
        // Same parsing as the left key, but steps up by 20 until the width reaches 400: 170 gives
        // 8, then 9, then 180 with height 135; 400 gives 20 and stays 400x300.
        if(CaptureController.encodingParams.indexOf("width")!=-1){
                    System.out.println("burda kamera yazisi ne oona bak'yorzu==="+CaptureController.encodingParams.substring(CaptureController.encodingParams.indexOf("width")));
                    System.out.println(CaptureController.encodingParams.substring(CaptureController.encodingParams.indexOf("width") + 6 , CaptureController.encodingParams.indexOf("&height")));
                    
                       int c= Integer.parseInt(CaptureController.encodingParams.substring(CaptureController.encodingParams.indexOf("width") + 6 , CaptureController.encodingParams.indexOf("&height")));
                        int w=(c/20);if(w<20){w++;}w=(w*20);
                             
                             System.out.println(CaptureController.encodingParams.substring(0,CaptureController.encodingParams.indexOf("&width"))+"&width="+w+"&height="+((w*3)/4));
                             
                            
                             CaptureController.encodingParams=CaptureController.encodingParams.substring(0,CaptureController.encodingParams.indexOf("&width"))+"&width="+w+"&height="+((w*3)/4);
                       
                    }
      }
}
/**
 * Passes owner.showPreview whatever bytes getSnapshot returns; nothing is passed when the player
 * is gone.
 */
private final void captureSnapshot() {
    byte[] raw = null;
    if(player != null) {
        try {
System.out.println("format su::"+CaptureController.encodingParams);
    try {
      // Any failure with the current parameters, including a format the device rejects, retries
      // with null, the device's default snapshot format; if that also throws MediaException the
      // error is stored and showPreview is skipped.
      raw = videoControl.getSnapshot(CaptureController.encodingParams);
    }catch(Exception e) {
      raw = videoControl.getSnapshot(null);
    }

            owner.showPreview(raw);
        } catch(MediaException me) {System.out.println("camera hatasi=="+me);
            errorTitle = "MediaException:";
            errorDetail = me.getMessage();
        }
    }
}
}
