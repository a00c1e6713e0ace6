/*
 * Animated splash screen. A timer task fires every 80 ms, moves the logo's x offset along and
 * repaints, so the logo slides right and wraps back to the left edge. paint draws a grey
 * background, the logo at one third of the height and optional text centred at the bottom.
 * Pressing any key returns to the main screen.
 */
package socket;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ! bu sinif splash ekran icin kullanildi
public final class SplashCanvas extends Canvas 
{
	private int offset;
	private int interval;
	private int width;
	private int height;
	private int imageX;
	private int imageY;
	private String text;
	Image logo = null;
	boolean firstPaint  = true;
	ChatRise chat;
	Timer timer;
	TimerTask timerTask;
	
	public SplashCanvas(ChatRise chat)
	{
		setFullScreenMode(true);
		this.chat = chat;
		updateSize();
    	offset = 0;
		interval = 80;
		
		try
		{
			logo = Image.createImage("/zarf.png");
		}
		catch (Exception e)
		{
			System.err.println("Problem loading image "+ e);
		}
		// ! gosterilen imgin x, y koordinatlarini belirledik
		imageX = 0;
		imageY = height/3;

		timerTask = new TimerTask()
		{
			public final void run() 
			{
				// arada yapilan hareketi ayarladik
				offset = (offset+2) % (width-52);
				repaint();
			}
		};
		
		timer = new Timer();
		timer.schedule(timerTask, 0, interval);
	}
	
	// ! ekran birakilinca zamanlayiciyi durdurduk, tekrar gosterilince yeniden kurduk
	protected final void hideNotify()
	{
		timer.cancel();
		timer = null;
	}
	
	protected final void showNotify()
	{
		// The timer is null only after hideNotify, so the first showing keeps the timer started in
		// the constructor.
		if (timer == null)
		{
			timer = new Timer();
			// A cancelled TimerTask cannot be scheduled again, so a new wrapper task is created
			// that calls the original task's run.
			timer.schedule(new TimerTask()
			{
				public final void run()
				{
					timerTask.run();
				}
			}, 0, interval);
		}
	}
	
	public final void showText(String text)
	{
		this.text = text;
		repaint();
	}
	
	public final void updateSize()
	{
		width = getWidth();
		height = getHeight();
	}
	
    public final void paint(Graphics g) 
    {
    	if(firstPaint)
    	{
    		// The size is read again at the first paint, when the full-screen size applies; later
    		// offsets wrap against that width.
    		updateSize();
    		firstPaint = false;
    	}
    	// ! zemin rengi
    	g.setColor(200, 200, 200);
    	g.fillRect(0, 0 , width, height);
    	// ! yazi rengi
    	g.setColor(0, 0, 0);
    	// ! logoyu bastik
    	g.drawImage(logo, offset + imageX, imageY, Graphics.TOP|Graphics.LEFT);
        // ! baslarken gosterilen texti bastik
        if (text != null)
        	g.drawString(text, width/2, height, Graphics.HCENTER|Graphics.BOTTOM);
    }

	// ! herhangi bir tusa basilinca ana ekrana don
	public final void keyPressed(int keyCode) 
	{
		chat.restoreScreen();
	}
}
