package socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.UserInput;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VoiceTest extends LinkedPhone {

    @Test
    public void a_aRecordedClipIsSentToThePeer() throws Exception {
        Phone.chatMenu(app, 1);
        Phone.waitFor(app.serverLink.chatForm);
        UserInput.key(Canvas.FIRE);
        Thread.sleep(2500);
        UserInput.key(Canvas.RIGHT);
        UserInput.key(Canvas.RIGHT);
        UserInput.key(Canvas.FIRE);
        for (int i = 0; i < 50 && VoiceBar.audio == null; i++) {
            Thread.sleep(100);
        }
        byte[] clip = VoiceBar.audio;
        assertTrue(new String(clip, 0, 4, "ISO-8859-1").equals("RIFF"));
        assertTrue(clip.length > 44 + 2 * 8000);
        UserInput.key(Canvas.RIGHT);
        UserInput.key(Canvas.FIRE);

        InputStream fromPhone = peer.getInputStream();
        assertEquals("**bytses:" + clip.length, Phone.readLine(fromPhone));
        assertArrayEquals(clip, Phone.readBytes(fromPhone, clip.length));
        assertEquals(1, app.serverLink.cache.kinds[Phone.waitForMessage(app.serverLink.cache, " :)2 ses:")]);
    }

    @Test
    public void b_aClipFromThePeerIsLoadedAndPlayedByFire() throws Exception {
        byte[] clip = Files.readAllBytes(new File(getClass().getResource("/mrise.png").toURI()).toPath());
        OutputStream toPhone = peer.getOutputStream();
        toPhone.write(("**bytses:" + clip.length + "\n").getBytes());
        toPhone.write(clip);
        toPhone.write('\n');
        toPhone.flush();
        MessageCache cache = app.serverLink.cache;
        int m = Phone.waitForMessage(cache, "Yüklendi..");
        assertEquals(" :)2 ses: 0." + (clip.length / 100) + "kb Yüklendi..", cache.texts[m]);
        assertArrayEquals(clip, MessageCache.sounds[m]);

        app.serverLink.chatCanvas.showFullScreen();
        Phone.waitFor(app.serverLink.chatCanvas.fullScreen);
        UserInput.key(Canvas.FIRE);
        File played = new File(System.getProperty("user.home"), "speaker/clip001.wav");
        for (int i = 0; i < 50 && !played.exists(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        assertArrayEquals(clip, Files.readAllBytes(played.toPath()));
    }

    @Test
    public void c_downLeavesTheVoiceBarForTheChatLog() throws Exception {
        peer.getOutputStream().write("**yselam\n".getBytes());
        Phone.waitForMessage(app.serverLink.cache, "selam");
        Phone.chatMenu(app, 1);
        Phone.waitFor(app.serverLink.chatForm);
        app.serverLink.input.setString("");
        UserInput.key(Canvas.DOWN);
        UserInput.key(Canvas.FIRE);
        assertEquals("selam", app.serverLink.input.getString());
    }
}
