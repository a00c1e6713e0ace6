package socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.UserInput;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PhotoTest extends LinkedPhone {

    static byte[] picture(int width, int height) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    @Test
    public void a_photosGoBothWaysEachOnItsOwnMessage() throws Exception {
        MessageCache cache = app.serverLink.cache;
        OutputStream toPhone = peer.getOutputStream();
        byte[] first = picture(40, 30);
        byte[] second = picture(100, 120);
        toPhone.write("**yönce bir satır\n".getBytes("UTF-8"));
        for (byte[] photo : new byte[][] {first, second}) {
            toPhone.write(("**bytrsm:" + photo.length + "\n").getBytes());
            toPhone.write(photo);
            toPhone.write('\n');
        }
        toPhone.write("**ysonra bir satır\n".getBytes("UTF-8"));
        toPhone.flush();
        Phone.waitForMessage(cache, "sonra bir satır");
        int line = Phone.waitForMessage(cache, "önce bir satır");
        assertEquals("rsm: 0." + (first.length * 10 / 1024) + "kb", cache.texts[line + 1]);
        assertArrayEquals(first, MessageCache.imageBytes[line + 1]);
        assertArrayEquals(second, MessageCache.imageBytes[line + 2]);
        assertTrue(cache.photoPending[line + 1] && cache.photoPending[line + 2]);
        assertEquals(80, MessageCache.thumbs[line + 2].getWidth());

        Phone.chatMenu(app, 0);
        Phone.waitFor(CameraCanvas.class);
        UserInput.key(Canvas.FIRE);
        MessageScreen preview = (MessageScreen) Phone.waitFor(MessageScreen.class);
        UserInput.command(preview, "Gönder");

        InputStream fromPhone = peer.getInputStream();
        String header = Phone.readLine(fromPhone);
        assertTrue(header, header.startsWith("**bytrsm:"));
        byte[] sent = Phone.readBytes(fromPhone, Integer.parseInt(header.substring(9)));
        assertEquals('\n', fromPhone.read());
        int own = cache.count - 1;
        assertEquals(1, cache.kinds[own]);
        assertTrue(cache.texts[own].startsWith("rsm: "));
        assertArrayEquals(sent, MessageCache.imageBytes[own]);
        assertNotNull(MessageCache.photos[own]);
    }

    @Test
    public void b_leftAndRightStepTheSnapshotWidthByTwenty() throws Exception {
        CaptureController.encodingParams = "encoding=png&width=120&height=90";
        new CaptureController(app, app.serverLink.sender);
        Phone.waitFor(CameraCanvas.class);
        UserInput.key(Canvas.RIGHT);
        assertEquals("encoding=png&width=140&height=105", CaptureController.encodingParams);
        UserInput.key(Canvas.LEFT);
        UserInput.key(Canvas.LEFT);
        assertEquals("encoding=png&width=100&height=75", CaptureController.encodingParams);
        CaptureController.encodingParams = "encoding=png&width=400&height=300";
        UserInput.key(Canvas.RIGHT);
        assertEquals("encoding=png&width=400&height=300", CaptureController.encodingParams);
        CaptureController.encodingParams = "encoding=png";
        UserInput.key(Canvas.RIGHT);
        assertEquals("encoding=png", CaptureController.encodingParams);
    }

    @Test
    public void c_poundSavesTheOpenedPhotoUnderTheNextFileName() throws Exception {
        String[] saved = new String[2];
        for (int n = 0; n < 2; n++) {
            app.serverLink.chatCanvas.showFullScreen();
            Phone.waitFor(app.serverLink.chatCanvas.fullScreen);
            UserInput.key(Canvas.FIRE);
            PhotoCanvas photo = (PhotoCanvas) Phone.waitFor(PhotoCanvas.class);
            UserInput.key(Canvas.KEY_POUND);
            for (int i = 0; i < 100 && photo.status.equals(""); i++) {
                Thread.sleep(100);
            }
            saved[n] = photo.status;
            UserInput.key(Canvas.FIRE);
        }
        assertTrue(saved[0], saved[0].endsWith("ChatRiseIMG/ChatRise_001.jpg"));
        assertTrue(saved[1], saved[1].endsWith("ChatRiseIMG/ChatRise_002.jpg"));
    }

    @Test
    public void d_aPhoneThatDoesNotTellItsCaptureSupportSaysThereIsNone() throws Exception {
        System.clearProperty("supports.video.capture");
        System.clearProperty("supports.audio.capture");
        try {
            Phone.chatMenu(app, 0);
            Phone.waitForMessage(app.serverLink.cache, "Görüntü yakalama desteği yok..");
            Phone.chatMenu(app, 1);
            Phone.waitForMessage(app.serverLink.cache, "Ses yakalama desteği yok..");
        } finally {
            System.setProperty("supports.video.capture", "true");
            System.setProperty("supports.audio.capture", "true");
        }
    }
}
