/*
 * Scales an image to a given width with the aspect ratio kept, sampling the nearest source pixels.
 */
package socket;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageScaler {
    ImageScaler(){}
    public final static Image scaleImage(Image src,int scaledWidth)
{
int w=src.getWidth();
int h=src.getHeight();
int scaledHeight=(scaledWidth*h)/w;
// aspect lari bozmuyacaz zaten
Image scaledImage=Image.createImage(scaledWidth,scaledHeight);
Graphics g=scaledImage.getGraphics();
for(int y=0;y<scaledHeight;y++)
{
for(int x=0;x<scaledWidth;x++)
{
g.setClip(x,y,1,1);
// Clips to one pixel and offsets the source so source pixel x*w/scaledWidth lands on x; for
// example w=40, scaledWidth=20, x=3 draws at -3, showing source pixel 6.
g.drawImage(src, x-(x*w/scaledWidth), y-(y*h/scaledHeight),Graphics.LEFT|Graphics.TOP);
}
}
	return Image.createImage(scaledImage);
}
}
