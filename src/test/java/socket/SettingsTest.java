package socket;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.UserInput;

import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsTest {
    static ChatRise app;

    @BeforeClass
    public static void start() throws Exception {
        app = Phone.start();
    }

    /** Main menu Ayarlar, then a row of the settings list. */
    static MenuScreen open(int row) throws Exception {
        app.display.setCurrent(app.mainMenu);
        Phone.waitFor(app.mainMenu);
        for (int key : new int[] {Canvas.UP, Canvas.UP, Canvas.UP, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE}) {
            UserInput.key(key);
        }
        List settings = (List) Phone.waitFor(List.class);
        MenuScreen menu = (MenuScreen) UserInput.listener(settings);
        UserInput.choose(settings, row);
        Phone.waitForOther(settings);
        return menu;
    }

    static String[] store(String name) {
        RecordStoreHelper store = new RecordStoreHelper();
        store.openStore(name);
        store.loadRecords();
        store.closeStore();
        String[] records = new String[store.records.size()];
        for (int i = 0; i < records.length; i++) {
            records[i] = new String((byte[]) store.records.elementAt(i)).trim();
        }
        java.util.Arrays.sort(records);
        return records;
    }

    @Test
    public void thePictureFormatChosenIsReadBackAtTheNextStart() throws Exception {
        MenuScreen menu = open(1);
        MenuScreen.imageSizeGauge.setValue(8);
        ChoiceGroup encodings = (ChoiceGroup) menu.imageForm.get(2);
        assertEquals("encoding=png", encodings.getString(1));
        encodings.setSelectedIndex(1, true);
        UserInput.command(menu.imageForm, "Geri");
        assertEquals("encoding=png&width=160&height=120", CaptureController.encodingParams);

        CaptureController.encodingParams = "encoding=jpeg";
        app.loadSettings();
        assertEquals("encoding=png&width=160&height=120", CaptureController.encodingParams);
    }

    @Test
    public void theSoundStoreHoldsToneLengthAndVolume() throws Exception {
        MenuScreen menu = open(0);
        MenuScreen.soundVolumeGauge.setValue(3);
        MenuScreen.soundLengthGauge.setValue(4);
        MenuScreen.soundPitchGauge.setValue(20);
        UserInput.command(menu.soundForm, "Geri");
        assertEquals(20, ToneHelper.note);
        assertEquals(4, ToneHelper.duration);
        assertEquals(3, ToneHelper.volume);
        assertEquals("[dur4, ton20, vol3]", java.util.Arrays.toString(store("ses")));
    }

    @Test
    public void theVoiceFormatDefaultIsTheBareCaptureLocator() throws Exception {
        MenuScreen menu = open(2);
        ChoiceGroup formats = (ChoiceGroup) menu.audioForm.get(0);
        assertEquals("encoding=wav", formats.getString(0));
        formats.setSelectedIndex(0, true);
        UserInput.command(menu.audioForm, "Geri");
        assertEquals("capture://audio?encoding=wav", AudioRecorder.captureLocator);

        menu = open(2);
        formats = (ChoiceGroup) menu.audioForm.get(0);
        assertEquals("default", formats.getString(1));
        formats.setSelectedIndex(1, true);
        UserInput.command(menu.audioForm, "Geri");
        assertEquals("capture://audio", AudioRecorder.captureLocator);
        assertEquals("[capture://audio]", java.util.Arrays.toString(store("seskayit")));
        AudioRecorder.captureLocator = "capture://audio?encoding=amr";
        app.loadSettings();
        assertEquals("capture://audio", AudioRecorder.captureLocator);
    }
}
