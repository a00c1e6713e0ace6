package socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.UserInput;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

    @Test
    public void startShowsMainMenuAndExitEndsTheMidlet() throws Exception {
        ChatRise app = Phone.start();
        assertNotNull(MIDletBridge.getMIDletContext(app));
        MainMenuCanvas menu = (MainMenuCanvas) Phone.current();
        assertEquals("Sunucu", menu.items[0]);
        assertEquals("Çıkış", menu.items[3]);
        UserInput.key(Canvas.DOWN);
        UserInput.key(Canvas.DOWN);
        UserInput.key(Canvas.DOWN);
        UserInput.key(Canvas.FIRE);
        assertNull(MIDletBridge.getMIDletContext(app));
    }
}
