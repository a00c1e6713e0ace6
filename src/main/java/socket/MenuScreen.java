package socket;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.List;

/**
 * Settings menu. Sound, image and audio choices are saved to a record store when their form is
 * left with Back.
 */
public final class MenuScreen implements CommandListener {
    private Command exitCommand = new Command("Exit", Command.EXIT, 1);
    private Command backCommand = new Command("Geri", Command.BACK, 1);
    static Gauge soundVolumeGauge;
    static Gauge soundLengthGauge;
    static Gauge soundPitchGauge;
    static Gauge imageSizeGauge;
    List settingsList;
    Form soundForm;
    Form imageForm;
    Form audioForm;
    Form aboutForm;
    Form helpForm;
    private Display display;
    private ChoiceGroup imageFormatGroup;
    private ChoiceGroup imageResizeGroup;
    private ChoiceGroup audioFormatGroup;
    private SplashCanvas splashCanvas;
    String ipLookupUrl = "http://www.chatvendor.example/j2me/sohbet/ipnedir.php";
    Font font;
    ChatRise chatRise;

    public MenuScreen(ChatRise parent) {
        this.chatRise = parent;
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.display = Display.getDisplay(parent);
        // A pick arrives as List.SELECT_COMMAND. The append order must
        // match switch cases 0 to 6 in commandAction.
        this.settingsList = new List("Ayarlar", List.IMPLICIT);
        this.settingsList.append("ses ayarları", null);
        this.settingsList.append("Resim Formatı", null);
        this.settingsList.append("Ses Formatı", null);
        this.settingsList.append("Gerçek Ip", null);
        this.settingsList.append("Yardım", null);
        this.settingsList.append("Hakkında", null);
        this.settingsList.append("Yeniden Başlat", null);
        this.settingsList.addCommand(this.backCommand);
        this.settingsList.setCommandListener(this);
        this.display.setCurrent(this.settingsList);
    }

    public final void showSoundForm() {
        this.soundForm = new Form("Ses");
        // Each gauge starts from the current ToneHelper field, and saveSoundSettings writes it
        // back to the same field. The ranges are 0-10, 0-10 and 0-24.
        soundVolumeGauge = new Gauge("Ses ayarı", true, 10, ToneHelper.volume);
        soundLengthGauge = new Gauge("Sesin Uzunluğu", true, 10, ToneHelper.duration);
        soundPitchGauge = new Gauge("Ses Tonu", true, 24, ToneHelper.note);
        this.soundForm.append(soundVolumeGauge);
        this.soundForm.append(soundLengthGauge);
        this.soundForm.append(soundPitchGauge);
        this.soundForm.addCommand(this.backCommand);
        this.soundForm.setCommandListener(this);
        this.display.setCurrent(this.soundForm);
    }

    public final void showImageForm() {
        boolean working = true;
        int imageSize = 6;

        // Takes the text after "width=" up to "&height". For example,
        // "encoding=jpeg&width=120&height=90" gives 120, so the gauge is set to 6. Without
        // "width", the resize box starts unchecked.
        if (CaptureController.encodingParams.indexOf("width") != -1) {
            // Assumes "&height" follows the width value.
            String s1 = CaptureController.encodingParams.substring(CaptureController.encodingParams.indexOf("width") + 6, CaptureController.encodingParams.indexOf("&height"));
            int res = Integer.parseInt(s1);
            imageSize = res / 20;
        } else {
            working = false;
        }

        this.imageForm = new Form("Resim");
        imageSizeGauge = new Gauge("resim boyutu", true, 20, imageSize);
        // A single checkbox that controls whether width and height are
        // sent.
        this.imageResizeGroup = new ChoiceGroup("Resim boyutu", Choice.MULTIPLE);
        this.imageResizeGroup.append("Evet", null);
        this.imageResizeGroup.setSelectedIndex(0, working);
        // Long encoding strings wrap.
        this.imageFormatGroup = new ChoiceGroup("Resim Formatı", Choice.EXCLUSIVE);
        this.imageFormatGroup.setFitPolicy(Choice.TEXT_WRAP_ON);
        String capenc = System.getProperty("video.snapshot.encodings");
        System.out.println("video.snapshot.encodings :" + capenc);

        if (capenc != null) {
            // If the property contains no "jp", "encoding=jpeg" is offered first anyway.
            if (capenc.indexOf("jp") == -1) {
                this.imageFormatGroup.append("encoding=jpeg", null);
            }
            String temp = null;

            // The property is space-separated. Each token becomes one entry, and the last token is
            // added after the loop. For example, "encoding=jpeg encoding=png" gives two entries.
            while (capenc.indexOf(" ") != -1) {
                temp = capenc.substring(0, capenc.indexOf(" ")).trim();
                capenc = capenc.substring(capenc.indexOf(" ")).trim();
                System.out.println(".=  ::" + temp);
                this.imageFormatGroup.append(temp, null);
            }

            System.out.println(".=  ::" + capenc);
            this.imageFormatGroup.append(capenc, null);

            for (int i = 0; i < this.imageFormatGroup.size(); i++) {
                this.imageFormatGroup.setFont(i, this.font);
            }
        }

        this.imageForm.append(imageSizeGauge);
        this.imageForm.append(this.imageResizeGroup);
        this.imageForm.append(this.imageFormatGroup);
        this.imageForm.append("desteklenen=" + System.getProperty("video.snapshot.encodings"));
        this.imageForm.addCommand(this.backCommand);
        this.imageForm.setCommandListener(this);
        this.display.setCurrent(this.imageForm);
    }

    public final void showAudioForm() {
        this.audioForm = new Form("Ses Kayıt");
        this.audioFormatGroup = new ChoiceGroup("Ses Formatı", Choice.EXCLUSIVE);
        this.audioFormatGroup.setFitPolicy(Choice.TEXT_WRAP_ON);
        String capenc = System.getProperty("audio.encodings");
        System.out.println("audio.encodings :" + capenc);

        if (capenc != null) {
            String temp = null;

            while (capenc.indexOf(" ") != -1) {
                temp = capenc.substring(0, capenc.indexOf(" ")).trim();
                capenc = capenc.substring(capenc.indexOf(" ")).trim();
                System.out.println(".=  ::" + temp);
                this.audioFormatGroup.append(temp, null);
            }

            System.out.println(".=  ::" + capenc);
            this.audioFormatGroup.append(capenc, null);
            // "default" is always last. Choosing it gives the locator without a query.
            this.audioFormatGroup.append("default", null);

            for (int i = 0; i < this.audioFormatGroup.size(); i++) {
                this.audioFormatGroup.setFont(i, this.font);
            }
        }

        this.audioForm.append(this.audioFormatGroup);
        this.audioForm.append("desteklenen=" + System.getProperty("audio.encodings"));
        this.audioForm.addCommand(this.backCommand);
        this.audioForm.setCommandListener(this);
        this.display.setCurrent(this.audioForm);
    }

    /**
     * Store "ses" ends up holding exactly three records, in the order ton, dur, vol, each a prefix
     * plus its number (note 12 is stored as "ton12").
     */
    public final void saveSoundSettings() {
        ToneHelper.volume = soundVolumeGauge.getValue();
        ToneHelper.duration = soundLengthGauge.getValue();
        ToneHelper.note = soundPitchGauge.getValue();
        RecordStoreHelper rsh = new RecordStoreHelper();
        // The store is deleted first so that only the latest values remain.
        rsh.deleteStore("ses");
        rsh.openStore("ses");
        rsh.addStringRecord("ton" + ToneHelper.note);
        rsh.addStringRecord("dur" + ToneHelper.duration);
        rsh.addStringRecord("vol" + ToneHelper.volume);
        rsh.closeStore();
    }

    public final void saveImageSettings() {
        RecordStoreHelper rsh = new RecordStoreHelper();
        rsh.deleteStore("resimcek");
        rsh.openStore("resimcek");
        rsh.addStringRecord(CaptureController.encodingParams);
        rsh.closeStore();
    }

    public final void saveAudioSettings() {
        RecordStoreHelper rsh = new RecordStoreHelper();
        rsh.deleteStore("seskayit");
        rsh.openStore("seskayit");
        rsh.addStringRecord(AudioRecorder.captureLocator);
        rsh.closeStore();
    }

    public final void commandAction(Command c, Displayable d) {
        // These Back checks are separate from the else-if chain below. Back on the image and audio
        // forms is handled in that chain instead.
        if (c == this.backCommand && d == this.helpForm) {
            this.chatRise.restoreScreen();
        }

        if (c == this.backCommand && d == this.settingsList) {
            this.chatRise.restoreScreen();
        }

        if (c == this.backCommand && d == this.aboutForm) {
            this.chatRise.restoreScreen();
        }

        if (c == this.backCommand && d == this.soundForm) {
            saveSoundSettings();
            this.chatRise.restoreScreen();
        }

        if (c == this.exitCommand) {
            this.chatRise.notifyDestroyed();
        } else if (c == List.SELECT_COMMAND) {
            // Only the settings list uses SELECT_COMMAND with this listener, so the current screen
            // is taken to be that List.
            List currentList = (List) this.display.getCurrent();

            switch (currentList.getSelectedIndex()) {
                case 0:
                    showSoundForm();
                    break;

                case 1:
                    showImageForm();
                    break;

                case 2:
                    showAudioForm();
                    break;

                case 3:
                    // Cases 3 and 6 do nothing when serverLink is null.
                    if (this.chatRise.serverLink != null) {
                        startRealIpChat();
                    }

                    break;

                case 4:
                    showHelp();
                    break;

                case 5:
                    showAbout();
                    break;

                case 6:
                    if (this.chatRise.serverLink != null) {
                        this.chatRise.serverLink.stopServer();
                    }

                    break;

                default:
                    System.out.println("sorun var play 12  den biri degil");
            }
        	}else if (c == this.backCommand && d == this.imageForm) {
            String encoding=null;

            try {
                encoding = this.imageFormatGroup.getString(this.imageFormatGroup.getSelectedIndex());
                String resol = "";
                // Width is the gauge value times 20, and height is three quarters of it. For
                // example, gauge 6 gives 120x90.
                int w = imageSizeGauge.getValue() * 20;
                int h = w * 3 / 4;
                // With resize unchecked, only the encoding string is stored.
                if (this.imageResizeGroup.isSelected(0)) {
                    resol = "&width=" + w + "&height=" + h;
                }

                CaptureController.encodingParams = encoding + resol;
                System.out.println("Kamera.rsmformati  " + CaptureController.encodingParams);
            } catch (Exception e) {
                CaptureController.encodingParams = "encoding=jpeg&width=120&height=90";
            }

            saveImageSettings();
            this.chatRise.restoreScreen();
        } else if (c == this.backCommand && d == this.audioForm) {
            String format = this.audioFormatGroup.getString(this.audioFormatGroup.getSelectedIndex());

            if (format.equals("default")) {
                AudioRecorder.captureLocator = "capture://audio" + "";
                System.out.println("default secildi ");
            } else {
                try {
                    AudioRecorder.captureLocator = "capture://audio?" + format;
                } catch (Exception e) {
                    AudioRecorder.captureLocator = "capture://audio";
                }
            }

            saveAudioSettings();
            this.chatRise.restoreScreen();
        }
    }

    public final void showHelp() {
        this.helpForm = new Form("Yardım");
        this.helpForm.append(
                "Bu program j2me midp2.0 destekli telefonlar için geliştirilmiştir. " +
                        "Series 60 diye adlandırılan Nokia 6600,6630,7610,6670 gibi modellerde sorunsuz çalışmaktadır.\n" +
                        "**Program ip den ip ye bağlantı kurmaktadır.Bazı operatörler mms yada baskonuş servislerinde olduğu gibi iplerede blok koymaktadır.Bu yuzden farklı operatörler arası bağlantı yapılamayabilir.\n" +
                        "*Server olduktan sonra ipnizi arkadaşınıza sms ile yollamakiçin  \"davet Yolla\" tuşunu seçin." +
                        "*Karşı tarafta program yüklü ve en az bir kere çalıştırılıp izin verildi  ise program otamatik çalışır.\n" +
                        "**Resimlerin büyük halini görmek için 5'e  basabilirsiniz.Resimlerin büyük halini gördüğünüz ekranda 0'a basıp resmi kaydedebilirsiniz.\n" +
                        "*Gelen sesleri dinlemek için 5'e  basabilirsiniz. (telefonun ses ayarı açık olmalı)\n" +
                        "*Oyunlari 5 tuşu ve yön tuşlarıyla oynayabilirsiniz.\n" +
                        "**Ikon Yolla menüsünden daha önce kaydettiğiniz resimleri ve ya ikonları yollayabilirsiniz ya da silebilirsiniz.\n" +
                        "*Eğer programin pc versiyonunu kullanirsaniz daha öne kaydettiğiniz resimleri kendinize yada arkaşınıza yollayıp kaydedebilirsiniz.\n" +
                        "**Eğer Ses yollamak istiyorsaniz , Sesi kaydedip yollayabilirsiniz.Sorun yaşarsaniz; telefonun sesinin açık olup olmadığnı kontrol ediniz.\n" +
                        "**Ayarlar menüsünden resim ve ses Formatını ayarlayabilirsiniz." +
                        "*Resim için jpeg en ideali ve ekonomik olanıdır.Ancak her telefon jpeg desteklemediği için sorun yaşadığınızda png fotmatını deneyin.\n" +
                        "*Ses için arm formatı en ideali ve ekonomik olanıdır.Ancak programın pc versiyonu amr'yi desteklemediği için pc ile konuşuyorsaniz wav formatini kullanabilirsiniz.\n" +
                        "**www.chatvendor.example  da programın pc versiyonunu bedavaya bulabilirsiniz.");
        this.helpForm.addCommand(this.backCommand);
        this.helpForm.setCommandListener(this);
        this.display.setCurrent(this.helpForm);
    }

    public final void showAbout() {
        this.aboutForm = new Form("Hakkında");
        this.aboutForm.append("ChatRise  0.99\n" +
                "Copyright © ChatVendor Tüm Hakları Saklıdır \n" +
                "Program,grafik :Deniz Kaya\n" +
                "daha fazla bilgi için , ya da başka programlar için\n www.chatvendor.example \n" +
                "info@chatvendor.example");
        this.aboutForm.addCommand(this.backCommand);
        this.aboutForm.setCommandListener(this);
        this.display.setCurrent(this.aboutForm);
    }

    /**
     * Shows a splash canvas while a separate thread fetches ipLookupUrl under the tag "gercekip".
     */
    public final void startRealIpChat() {
        this.splashCanvas = new SplashCanvas(this.chatRise);
        HttpFetchThread httpget = new HttpFetchThread(this.chatRise, this.splashCanvas, this.ipLookupUrl, "gercekip");
        this.splashCanvas.setFullScreenMode(true);
        this.display.setCurrent(this.splashCanvas);
        httpget.start();
    }
}
