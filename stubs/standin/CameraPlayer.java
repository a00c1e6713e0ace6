/*
 * Camera stand-in behind Manager.createPlayer("capture://video"):
 * its VideoControl's getSnapshot draws a picture of the time and a shot counter, so each shot
 * differs, at the width and height the parameters ask for (default 160x120) and encodes it in the
 * asked encoding, jpeg or png. The viewfinder shows no live picture.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VideoControl;

public final class CameraPlayer extends DevicePlayer implements VideoControl {
    private static int shots;

    public CameraPlayer() {
        super("VideoControl");
    }

    public Object initDisplayMode(int mode, Object arg) {
        return null;
    }

    public int getDisplayWidth() {
        return 160;
    }

    public int getDisplayHeight() {
        return 120;
    }

    public void setDisplayLocation(int x, int y) {
    }

    public void setVisible(boolean visible) {
    }

    public byte[] getSnapshot(String imageType) throws MediaException {
        String encoding = param(imageType, "encoding", "png");
        int width = Integer.parseInt(param(imageType, "width", "160"));
        int height = Integer.parseInt(param(imageType, "height", "120"));
        if (!encoding.equals("png") && !encoding.equals("jpeg")) {
            throw new MediaException("unsupported encoding " + encoding);
        }
        if (width <= 0 || height <= 0) {
            throw new MediaException("bad size " + width + "x" + height);
        }
        int shot = ++shots;
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((shot % 12) / 12f, 0.4f, 1f)));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        g.drawRect(0, 0, width - 1, height - 1);
        g.fillOval(width / 2 - height / 8, height / 2 - height / 8, height / 4, height / 4);
        g.drawString(new SimpleDateFormat("HH:mm:ss").format(new Date()), 4, 14);
        g.drawString("#" + shot, 4, height - 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, encoding, out);
        } catch (IOException e) {
            throw new MediaException(e.toString());
        }
        return out.toByteArray();
    }

    private static String param(String params, String name, String fallback) {
        if (params == null) {
            return fallback;
        }
        String[] pairs = params.split("&");
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i].startsWith(name + "=")) {
                return pairs[i].substring(name.length() + 1);
            }
        }
        return fallback;
    }
}
