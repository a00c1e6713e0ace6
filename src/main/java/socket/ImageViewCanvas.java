/*
 * Full-screen canvas that clears to white, then draws an optional image centred on the screen and
 * optional black text at the top-left corner. Each setter stores its value and asks for a repaint.
 */
package socket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageViewCanvas extends Canvas
{
	private int width;
	private int height;
	private String text;
	Image image = null;
	
	public ImageViewCanvas()
	{
		setFullScreenMode(true);
	}
	
	public final void setText(String text)
	{
		this.text = text;
		repaint();
	}
	
	public final void setImage(Image image)
	{
		this.image = image;
		repaint();
	}
	
	public final void paint(Graphics g) 
	{
		// The size is read on every paint, so the fill and the centring follow the canvas's
		// current dimensions.
		width  = getWidth();
		height = getHeight();
		
		g.setColor(255, 255, 255);
		g.fillRect(0, 0 , width, height);
		
		if(image != null)
			g.drawImage(image, width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
		
		if (text != null)
		{
			g.setColor(0, 0, 0);
			g.drawString(text, 5, 5, Graphics.TOP|Graphics.LEFT);
		}
    }
}
