package socket;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

final public class CaptureController
{
	CameraCanvas menuCanvas = null;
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
		menuCanvas = new CameraCanvas(this);
		previewCanvas = new MessageScreen(this);
		Display.getDisplay(chat).setCurrent(menuCanvas);
		menuCanvas.startPreview();
		
		if (parentForm == menuCanvas)
		{
			menuCanvas.startPreview();
		}
		return;
	}

	public final void sendPhoto()
	{
		chat.serverLink.sendImage(photo);
	}

	final void showPreview(byte[] bytes)
	{
		photo = bytes;
		menuCanvas.stopPreview();
		previewCanvas.setData(photo);
		Display.getDisplay(chat).setCurrent(previewCanvas);
	}

	final void showMenu()
	{
		Display.getDisplay(chat).setCurrent(menuCanvas);
		menuCanvas.startPreview();
	}
}
