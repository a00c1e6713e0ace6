package socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.UserInput;

import org.junit.Test;

public class IconTest extends LinkedPhone {

    static List openIconList() throws Exception {
        return (List) Phone.waitForOther(Phone.chatMenu(app, 2));
    }

    @Test
    public void deletingTheFirstKeptPictureLeavesTheOtherWhichCanBeSent() throws Exception {
        byte[] big = PhotoTest.picture(40, 30);
        byte[] small = PhotoTest.picture(20, 10);
        RecordStoreHelper kept = new RecordStoreHelper();
        kept.openStore("icon");
        kept.addRecord(big);
        kept.addRecord(small);
        kept.closeStore();

        List faces = openIconList();
        UserInput.choose(faces, 0);
        List pictures = (List) Phone.waitForOther(faces);
        assertEquals(2, pictures.size());
        boolean bigFirst = pictures.getString(0).endsWith("40x30");
        byte[] other = bigFirst ? small : big;
        assertTrue(pictures.getString(bigFirst ? 1 : 0).endsWith("20x10"));

        UserInput.command(pictures, "Sil");
        Form delete = (Form) Phone.waitFor(Form.class);
        ((IconListMenu) UserInput.listener(delete)).deleteChoices.setSelectedIndex(0, true);
        UserInput.command(delete, "Sil");
        List left = (List) Phone.waitForOther(delete);
        assertEquals(1, left.size());
        assertTrue(left.getString(0).endsWith(bigFirst ? "20x10" : "40x30"));

        UserInput.choose(left, 0);
        InputStream fromPhone = peer.getInputStream();
        assertEquals("**bytrsm:" + other.length, Phone.readLine(fromPhone));
        assertArrayEquals(other, Phone.readBytes(fromPhone, other.length));
    }

    @Test
    public void aKeptPictureThatCannotBeShownDoesNotShiftDeleting() throws Exception {
        byte[] good = PhotoTest.picture(20, 10);
        RecordStoreHelper kept = new RecordStoreHelper();
        kept.deleteStore("icon");
        kept.openStore("icon");
        kept.addRecord("bozuk".getBytes());
        kept.addRecord(good);
        kept.addRecord("bozuk".getBytes());
        kept.closeStore();

        List faces = openIconList();
        UserInput.choose(faces, 0);
        List pictures = (List) Phone.waitForOther(faces);
        assertEquals(1, pictures.size());
        UserInput.command(pictures, "Sil");
        Form delete = (Form) Phone.waitFor(Form.class);
        ((IconListMenu) UserInput.listener(delete)).deleteChoices.setSelectedIndex(0, true);
        UserInput.command(delete, "Sil");
        assertEquals(0, ((List) Phone.waitForOther(delete)).size());
        kept.openStore("icon");
        kept.loadRecords();
        kept.closeStore();
        assertEquals(2, kept.records.size());
        kept.deleteStore("icon");
    }

    @Test
    public void aFaceChosenFromTheChatFormGoesIntoTheInput() throws Exception {
        app.serverLink.input.setString("merhaba");
        UserInput.choose(openIconList(), 2);
        assertEquals("merhaba :)1 ", app.serverLink.input.getString());
    }
}
