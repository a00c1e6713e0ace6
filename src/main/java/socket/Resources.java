/*
 * Holds the menu icons, face images, world frames and a faded background banner as static images.
 * The static block loads the icons, faces and world frames when the class is first used; the
 * constructor builds the banner. A failed load is only printed and leaves the affected images
 * null.
 */
package socket;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the icons, face and world images and the background banner.
 */
 public final class Resources {
     
   
    public static Image[][] faces;
    public static Image[] worlds;
    public static Image banner,inviteIcon,cameraIcon,recordIcon,settingsIcon,shipIcon;
    
   static{
            try{
                inviteIcon = Image.createImage("/iconyolla.png");
                cameraIcon = Image.createImage("/kamera.png");
                recordIcon = Image.createImage("/record.png");
                settingsIcon = Image.createImage("/ayarlar.png");
                shipIcon = Image.createImage("/gemi20.png");
            }
            catch (Exception ex){
            System.out.println("resimler yuklenirken hata olu\u015ftu="+ex);
        }
            
        // Face names join both indexes, e.g. i=2, j=1 gives "/yuz21.png"; an IOException ends both
        // loops, leaving that slot and all later ones null.
        faces=new Image[3][2];
 int i=0,j=0;
        try{
            for (i=0; i<3; i++){
            for (j=0; j<2; j++){
            faces[i][j] = Image.createImage("/yuz"+ i+j +".png");
                    }
            }
        }catch (IOException ex){
            faces[i][j]=null;
            System.out.println("resimler yuklenirken hata olu\u015ftu="+ex);
        }
        worlds = new Image[12];
int w=0;
       try{
            // Two-digit names: w=3 gives "/dunya03.png" and w=11 gives "/dunya11.png"; an
            // IOException leaves the remaining frames null.
            for (w=0; w<12; w++){            
            worlds[w] = Image.createImage("/dunya"+ (w<10?"0":"") + w +".png");
            }
        }catch (IOException ex){
            worlds[w]=null;
            System.out.println("dunya resimler yuklenirken hata olu\u015ftu="+ex);
        }
        
    }
   
    /**
     * Reads the top-left 100x25 pixels of the banner image, keeps each pixel's colour, replaces
     * its alpha, and builds a new RGB image with alpha processing on.
     */
    Resources() {
        
        try {
        int r1,g1,b1,a1;
            final int imgWidth = 100;
            final int imgHeight = 25;
            int[] memArray=new int[imgWidth *imgHeight];
            banner = Image.createImage("/Mobilerise.png");
             banner.getRGB(memArray,0, imgWidth, 0, 0, imgWidth, imgHeight);
int i=0;
           
while  (i<(imgWidth * imgHeight)) {
                a1 = memArray[i];
                r1 = (a1>>16)&0xFF;
                g1 = (a1>>8)&0xFF;
                b1 =a1 & 0xFF;
                // fixed, mostly transparent alpha for the background banner
                a1 = 50;
                // For example 0xFF336699 becomes 0x32336699, since 50 is 0x32.
                memArray[i] = (a1<<24) | (r1<<16) | (g1<<8) | b1;
                i++;
            }
                        banner =Image.createRGBImage(memArray,imgWidth,imgHeight,true);

        } catch (Exception ex) {
            System.out.println("arkaplan resmi yuklenemiyor" +ex);
        }

    }
}
