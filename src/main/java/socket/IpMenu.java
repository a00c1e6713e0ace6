/*
 * Shows an implicit list offering to fetch an IP list or to register, then refills that same list
 * with fetched entries. Each fetch runs an HttpFetchThread behind a full-screen SplashCanvas, and
 * showEntries replaces the items with the response's space-separated words. Choosing one of those
 * entries copies it into the server link's input field and restores the previous screen, or
 * without a server link into ipBox. Screen changes go through serverLink's display when serverLink
 * is set, otherwise through ChatRise.display.
 */
package socket;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.List;

public final class IpMenu
    implements CommandListener
{

    List menu;
    ChatRise chat;
    private Command backCommand;
    private Command listCommand;
    private Command registerCommand;
    String registerUrl;
    String listUrl;
    Font menuFont;

    public IpMenu(String title, ChatRise parent)
    {
        // All three commands have type BACK and priority 1, so commandAction tells them apart by
        // identity.
        backCommand = new Command("Geri", Command.BACK, 1);
        listCommand = new Command("iplist", Command.BACK, 1);
        registerCommand = new Command("ipkayit", Command.BACK, 1);
        // Server scripts for registering and for the list, fetched by openRegister and openList.
        registerUrl = "http://www.ipdirectory.example/j2me/sohbet/ipkayit.php";
        listUrl = "http://www.ipdirectory.example/j2me/sohbet/ipliste.php";
        chat = parent;
        menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Picking an entry delivers List.SELECT_COMMAND.
        menu = new List(title, List.IMPLICIT);
        menu.append("\u0130p liste", null);
        menu.append("Listeye kayit", null);
        menu.addCommand(registerCommand);
        menu.addCommand(listCommand);
        menu.addCommand(backCommand);
        menu.setCommandListener(this);
        // The menu is shown at once, on the display chosen by whether serverLink is set.
        if(parent.serverLink != null)
            chat.serverLink.display.setCurrent(menu);
        else
            ChatRise.display.setCurrent(menu);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if(command == backCommand)
        {
            chat.restoreScreen();
            return;
        }
        // Without a server link the register command does nothing: it falls through to the
        // SELECT_COMMAND check and returns.
        if(command == registerCommand)
        {
            if(chat.serverLink != null)
            {
                openRegister();
                return;
            }
        } else
        if(command == listCommand)
        {
            openList();
            return;
        }
        if(command != List.SELECT_COMMAND)
            return;
        // Items are matched by their text, so a fetched entry equal to either fixed label runs
        // that action instead of being copied.
        if(menu.getString(menu.getSelectedIndex()).equals("\u0130p liste"))
        {
            openList();
        } else
        {
            if(menu.getString(menu.getSelectedIndex()).equals("Listeye kayit"))
            {
                if(chat.serverLink != null)
                {
                    openRegister();
                    return;
                } else
                {
                    return;
                }
            }
            // Any other item is a fetched entry; the loop matches the selected index once and
            // copies that text.
            for(int i = 0; i <= menu.size(); i++)
                if(menu.getSelectedIndex() == i)
                {
                    System.out.println("ip0000" + menu.getString(menu.getSelectedIndex()));
                    if(chat.serverLink != null)
                    {
                        chat.serverLink.input.setString(menu.getString(menu.getSelectedIndex()));
                        chat.restoreScreen();
                    } else
                    {
                        chat.ipBox.setString(menu.getString(menu.getSelectedIndex()));
                        ChatRise.display.setCurrent(chat.ipBox);
                    }
                }

        }
    }

    public final void openRegister()
    {
        SplashCanvas splashCanvas = new SplashCanvas(chat);
        // The fetch runs on its own thread once the splash canvas is made current, so an error
        // alert comes after it; the tag passed with it tells the request apart from the list fetch.
        HttpFetchThread httpFetchThread = new HttpFetchThread(chat, splashCanvas, registerUrl, "ipkayit");
        splashCanvas.setFullScreenMode(true);
        if(chat.serverLink != null)
        {
            chat.serverLink.display.setCurrent(splashCanvas);
        } else
        {
            ChatRise.display.setCurrent(splashCanvas);
        }
        httpFetchThread.start();
    }

    public final void openList()
    {
        SplashCanvas splashCanvas = new SplashCanvas(chat);
        HttpFetchThread httpFetchThread = new HttpFetchThread(chat, splashCanvas, listUrl, "ipliste");
        splashCanvas.setFullScreenMode(true);
        if(chat.serverLink != null)
        {
            chat.serverLink.display.setCurrent(splashCanvas);
        } else
        {
            ChatRise.display.setCurrent(splashCanvas);
        }
        httpFetchThread.start();
    }

    public final void showEntries(String text)
    {
        // The fixed items are removed, so afterwards only fetched entries remain; null leaves the
        // list empty.
        menu.deleteAll();
        if(text != null)
        {
            // entries arrive separated by spaces
            while(text.indexOf(" ") != -1)
            {
                String entry = text.substring(0, text.indexOf(" ")).trim();
                text = text.substring(text.indexOf(" ")).trim();
                System.out.println(".=  ::" + entry);
                menu.append(entry, null);
            }
            System.out.println(".=  ::" + text);
            menu.append(text, null);
            for(int i = 0; i < menu.size(); i++)
                menu.setFont(i, menuFont);

        }
        if(chat.serverLink != null)
        {
            chat.serverLink.display.setCurrent(menu);
            return;
        } else
        {
            ChatRise.display.setCurrent(menu);
            return;
        }
    }
}
