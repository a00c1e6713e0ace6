/*
 * Full-screen viewer for an image passed in as encoded bytes. setData decodes the bytes into the
 * preview image, and paint draws a cyan background, the image at a movable centre, the byte count,
 * a small dot at the bottom and any status text. Arrow keys pan the image in 20-pixel steps. Star
 * stores the raw bytes in the "icon" record store. Pound saves them to a file on a worker thread
 * when the FileConnection API is present, and fire returns through the owner's app. The status
 * string is shared with ImageSaver, which writes its result into it.
 */
package socket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class PhotoCanvas extends Canvas
{
	// ! gosterilecek fotograf
	private Image preview = null;
	int width, height, centerX, centerY;
	// ! byte cinsinden fotografin uzunlugu
	int byteCount;
	byte [] data;
	ChatController owner;
	String status="";
	boolean firstPaint = true;
	
	PhotoCanvas()
	{
		new Command("Kaydet", Command.BACK, 1);
		super.setFullScreenMode(true);
	}
	
	PhotoCanvas(ChatController parent)
	{
		new Command("Kaydet", Command.BACK, 1);
		owner = parent;
		super.setFullScreenMode(true);
	}
	
	public final void updateLayout()
	{
		width = getWidth();
		height = getHeight();
		centerX = width/2;
		centerY = height/2;
	}
	
	public final void paint(Graphics g) 
	{
		// The layout is read only once, at the first paint, because updateLayout resets centerX
		// and centerY; calling it on every paint would undo any panning.
		if(firstPaint == true)
		{
			updateLayout();
			firstPaint = false;
		}

		g.setColor(0, 255, 255);
		g.fillRect(0, 0, width, height);
		
		if(preview != null)
			g.drawImage(preview, centerX, centerY, Graphics.VCENTER|Graphics.HCENTER);
		g.setColor(0, 64, 128);
		
		if(byteCount != 0)
			g.drawString((byteCount+" byte"), 5, 5, Graphics.TOP|Graphics.LEFT);
		g.fillArc(width/2-4, height-10, 8, 8, 0, 360);
		// ! yazi yerini goster alta
		if(!status.equals(""))
			g.drawString(status, 5, height-2,Graphics.BOTTOM|Graphics.LEFT);
	}

	final void setData(byte[] data)
	{
		this.data = data;
		// A zero byteCount hides the size label in paint. Image.createImage throws if the bytes do
		// not decode to an image.
		byteCount = data.length;
		preview = Image.createImage(data, 0, byteCount);
	}
	
	// ! yon tuslari ile fotografi kaydiriyoruz, * ve # ile kaydediyoruz
	public final void keyPressed(int keyCode) 
	{
		if(preview != null)
		{
			int middleW = preview.getWidth()/2;
			int middleH = preview.getHeight()/2;
			// A non-empty status blocks star and pound, so after one save attempt has set the
			// status, later presses on this canvas save nothing more.
			if(keyCode == KEY_STAR && status.equals(""))
				saveIcon();
			
			if(keyCode == KEY_POUND && status.equals(""))
				if(System.getProperty("microedition.io.file.FileConnection.version") != null)
					saveToFile();
			// ! yon tuslari
			switch(getGameAction(keyCode))
			{
				// Moving the centre down by 20 is clamped so the image's top edge never goes below
				// the screen top. With a 200-pixel-high image, middleH is 100, so centerY 90
				// becomes 110 and is then clamped to 100.
				case Canvas.UP:
				{
					centerY+=20;
					System.out.println("UP Pressed!");
					if (centerY>middleH) centerY=middleH;
				}
				break;
				// This keeps the image's bottom edge at or below the screen bottom. With height
				// 160 and middleH 100, centerY cannot drop below 60.
				case Canvas.DOWN:
				{
					centerY-=20;
					System.out.println("down Pressed!");
					if (height-centerY>middleH) centerY=height-middleH;
				}
				break;
				case Canvas.LEFT:
				{
					centerX+=20;
					System.out.println("leftPressed!");
					if (centerX>middleW) centerX=middleW;
				}
				break;
				case Canvas.RIGHT:
				{
					// ! negatifi sola cekecek yon tusu
					centerX-=20;
					System.out.println("right Pressed!");
					if (width-centerX>middleW) centerX=width-middleW;
				}
				break;
				// After going back, the method still falls through to the print and repaint below.
				case Canvas.FIRE:
				{
					goBack();
					System.out.println("FIRE Pressed!");
					break;
				}
			}
			System.out.println(centerX + "y=" + centerY);
			repaint();
		}
	}
	
	public final void saveIcon()
	{
		RecordStoreHelper recordStoreHelper = new RecordStoreHelper();
		recordStoreHelper.openStore("icon");
		recordStoreHelper.addRecord(data);
		System.out.println("kaydedildi");
		status = "kaydedildi";
		recordStoreHelper.closeStore();
	}
	
	public final void saveToFile()
	{
		// The file save runs on its own thread because file access can block or wait for a
		// permission prompt. The repaint afterwards shows the status that ImageSaver set.
		new Thread(new Runnable()
		{
			public final void run()
			{
				ImageSaver imgSaver = new ImageSaver(owner, PhotoCanvas.this);
				imgSaver.setImageData(data);
				repaint();
			}
		}).start();
	}
	
	public void goBack() 
	{
		owner.app.restoreScreen();
	}
}
