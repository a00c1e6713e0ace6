/*
 * Keeps recent chat entries in arrays of 50 that share one index: text, time stamp, kind and, for
 * some entries, a photo (full image, thumbnail, raw bytes) or a sound. Photos and sounds are
 * announced by startPhoto or startSound, which tag the latest entry, and filled in later by
 * addPhoto or finishSound. When the 50th entry is added, trim keeps the newest 11 at the front.
 * scrollPos counts how many entries the view is scrolled back from the newest.
 */
package socket;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Image;

public final class MessageCache {
//text mesajlarinin bulundugu yer
    public String[] texts = new String[50];
//text mesajlarinin baslama zamanlari
    public String[] times = new String[50];
//text mesajlarinin turleri
    public int[] kinds = new int[50];
//Resim icin cache
    public static Image[] thumbs = new Image[50];
    /**
     * Static, so the image and sound arrays are shared by every cache instance; each new instance
     * clears thumbs and photos.
     */
    public static Image[] photos = new Image[50];
    public static byte[][] sounds = new byte[50][];
    public static byte[][] imageBytes = new byte[50][];
    public int[] counts = new int[50];
    int count = 0;
    /**
     * 2 while a session is online, 0 otherwise; sending checks for 2.
     */
    int state = 0;
    /**
     * Entry index of the pending photo or sound, taken from count-1 when it is announced.
     */
    int photoIndex = 0;
    int soundIndex = 0;
    public boolean[] photoPending = new boolean[50];
    public boolean[] soundPending = new boolean[50];
    int scrollPos = 90;
    Calendar calendar;

    MessageCache() {
        int i;
        for (i = 0; i < 50; i++) {
            thumbs[i] = null;
            photos[i] = null;
        }
    }

    /**
     * Stamps the entry with the hour and zero-padded minutes, e.g. "9:05 ", or "**** " if the
     * calendar fails, stores it at count and scrolls back to the newest entry.
     */
    public final void addMessage(String text, int kind) {
        try {
            calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            times[count] = calendar.get(Calendar.HOUR_OF_DAY) + ":" + (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE) + " ";
        } catch (Exception ex) {
            times[count] = "**** ";
        }
        // An empty text is stored as a single space.
        if (text.equals("")) {
            text += " ";
        }

        texts[count] = text;
        counts[count] = 0;
        kinds[count] = kind;
        scrollPos = 0;

        count++;
        if (count == 50) {
            trim();
        }
    }

    /**
     * Clears entries 0-38 and their media, moves entries 39-49 with their media down to 0-10 and
     * leaves count at 11; photoIndex and soundIndex drop by 39 so they keep pointing at the same
     * entry.
     */
    public final void trim() {
        int i;
        for (i = 0; i < 39; i++) {
            texts[i] = "";

            times[i] = "";
            if (photoPending[i]) {
                photoPending[i] = false;
                thumbs[i] = null;
                photos[i] = null;
                imageBytes[i] = null;
            }
            if (soundPending[i]) {
                soundPending[i] = false;
                sounds[i] = null;

            }
        }
        for (i = 0; i < 11; i++) {
            texts[i] = texts[i + 39];

            times[i] = times[i + 39];
            kinds[i] = kinds[i + 39];
            if (photoPending[i + 39]) {
                photoPending[i] = true;
                thumbs[i] = thumbs[i + 39];
                photos[i] = photos[i + 39];
                imageBytes[i] = imageBytes[i + 39];
                photoPending[i + 39] = false;
                thumbs[i + 39] = null;
                photos[i + 39] = null;
                imageBytes[i + 39] = null;

            }
            if (soundPending[i + 39]) {
                soundPending[i] = true;
                sounds[i] = sounds[i + 39];

                sounds[i + 39] = null;
                soundPending[i + 39] = false;

            }
            count = 11;
        }
        photoIndex -= 39;
        soundIndex -= 39;
    }

    /**
     * Index of the newest visible entry: with 10 entries and scrollPos 3 it is 6.
     */
    public final int scrollRange() {
        return count - 1 - scrollPos;
    }

    /**
     * Scrolling up moves toward older entries; the result stays between 0 and count-1.
     */
    public final void scroll(boolean up) {
        if (up) {
            scrollPos++;
        } else {
            scrollPos--;
        }
        if (scrollPos < 0) {
            scrollPos = 0;
        }
        if (scrollPos > (count - 1)) {
            scrollPos = (count - 1);
        }
    }

    /**
     * Decodes into the slot set by startPhoto; images wider than 80 pixels get a scaled thumbnail,
     * narrower ones use the image itself. A decode failure is added as a status entry.
     */
    public final void addPhoto(byte[] bytes) {
        int screenWidth = 80;
        try {

            photos[photoIndex] = Image.createImage(bytes, 0, bytes.length);
            imageBytes[photoIndex] = bytes;


            if (screenWidth < photos[photoIndex].getWidth()) {
                try {
                    thumbs[photoIndex] = ImageScaler.scaleImage(photos[photoIndex], screenWidth);
                } catch (Exception ex) {
                    thumbs[photoIndex] = Image.createImage(bytes, 0, bytes.length);
                    System.out.println("hata oldu resize ederken");
                }

            } else {
                thumbs[photoIndex] = photos[photoIndex];
            }
        } catch (Exception ex) {
            addMessage("resimler yuklenirken hata olu\u015ftu=" + ex, 2);
            System.out.println("resimler yuklenirken hata olu\u015ftu=" + ex);
        }
    }

    /**
     * Uses the entry just added (count-1), so the caller's size label must come first; a loading
     * image serves as the thumbnail until addPhoto runs.
     */
    public final void startPhoto() {

        photoIndex = count - 1;
        photoPending[photoIndex] = true;
        try {
            thumbs[photoIndex] = Image.createImage("/loading.png");
        } catch (Exception e) {
        }

        System.out.println("fotosiraya giri hangi mesaj icin alin=" + texts[photoIndex]);
    }

    /**
     * Cuts the entry text just before the marker startSound appended and adds a finished marker;
     * without that marker indexOf returns -1, substring throws, and the error becomes a status
     * entry.
     */
    public final void finishSound(byte[] bytes) {

        try {

            sounds[soundIndex] = bytes;

            texts[soundIndex] = " :)2 " + (texts[soundIndex].substring(0, texts[soundIndex].indexOf("Yükleniyor"))) + "Yüklendi..";


        } catch (Exception ex) {
            addMessage("resimler yuklenirken hata olu\u015ftu=" + ex, 2);
            System.out.println("resimler yuklenirken hata olu\u015ftu=" + ex);
        }
    }

    /**
     * Tags the entry just added and appends the loading marker that finishSound later replaces.
     */
    public final void startSound() {

        soundIndex = count - 1;
        soundPending[soundIndex] = true;
        texts[soundIndex] = texts[soundIndex] + " Yükleniyor..";
        System.out.println("SESsiraya giri hangi mesaj icin alin=" + texts[soundIndex]);
    }
}
