/*
 * Drives photo capture. The constructor switches the display to a camera canvas and starts its
 * live preview. showPreview keeps the captured bytes, stops the preview and shows those bytes on a
 * message screen. showCamera goes back to the live preview, and sendPhoto passes the bytes kept by
 * the latest showPreview call to the chat's server link.
 */
package socket;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

final public class CaptureController
{
	CameraCanvas cameraCanvas = null;
	// ! cekilen fotografi gosteren ekran
	private MessageScreen previewCanvas = null;
	ChatRise chat;
	private byte[] photo;
	// ! kamera yakalama parametreleri
	static String encodingParams = "encoding=jpeg&width=120&height=90"; 
	
	public CaptureController(ChatRise chat, MessageSender messageSender)
	{
		this.chat = chat;
		Displayable parentForm = Display.getDisplay(chat).getCurrent();
		cameraCanvas = new CameraCanvas(this);
		previewCanvas = new MessageScreen(this);
		Display.getDisplay(chat).setCurrent(cameraCanvas);
		cameraCanvas.startPreview();
		
		if (parentForm == cameraCanvas)
		{
			cameraCanvas.startPreview();
		}
	}

	public final void sendPhoto()
	{
		chat.serverLink.sendImage(photo);
	}

	final void showPreview(byte[] bytes)
	{
		photo = bytes;
		// The live preview is stopped before the screen is swapped, so the camera is not left
		// running behind the preview screen.
		cameraCanvas.stopPreview();
		previewCanvas.setData(photo);
		Display.getDisplay(chat).setCurrent(previewCanvas);
	}

	final void showCamera()
	{
		Display.getDisplay(chat).setCurrent(cameraCanvas);
		cameraCanvas.startPreview();
	}
}
