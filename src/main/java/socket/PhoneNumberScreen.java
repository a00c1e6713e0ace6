/*
 * Shows a phone number box on the server link's display and, on send, starts an SmsInviter that is
 * stored both in sender and in owner.serverLink.smsInviter; back closes that sender's connection
 * and returns to the chat.
 */
package socket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Collects a phone number and passes it, with the own address and a space as the text, to a new
 * SmsInviter. The constructor makes the box current right away.
 */
public final class PhoneNumberScreen implements CommandListener{
	TextBox phoneBox;
	private Command backCommand = new Command("Geri", Command.BACK, 2);
	private Command sendCommand = new Command("Yolla", Command.OK, 1);
	private String messagePrefix;
	String phoneNumber;
	SmsInviter sender;
	ChatRise owner;
	public PhoneNumberScreen(ChatRise owner){
		this.owner=owner;		
		phoneBox=new TextBox("Phone","",25,TextField.PHONENUMBER);

phoneBox.addCommand(sendCommand);
	phoneBox.addCommand(backCommand);
phoneBox.setCommandListener(this);owner.serverLink.display.setCurrent(phoneBox);

	}
	public void commandAction(Command c, Displayable d) {
    // Any failure in either branch shows an alert instead of propagating.
    try{
       if (c == backCommand) {       
// A null sender means Send was never used, so there is no connection to close.
if(sender!=null)
    sender.closeConnection();
        owner.serverLink.showChat();
    }
       else if (c == sendCommand ) {
// The splash screen replaces the box before the SmsInviter is created.
SplashCanvas lscreen=new SplashCanvas(owner);
lscreen.setFullScreenMode(true);
owner.serverLink.display.setCurrent(lscreen);
           phoneNumber=phoneBox.getString().trim();
    if(phoneNumber!=null){
       messagePrefix = owner.networkWorker.localAddress + " ";
       owner.serverLink.smsInviter = sender = new SmsInviter(this, messagePrefix, phoneNumber);
    }
        }
}catch(Exception e){showError("hata command listener"+e);}
	}
    public final void showError(String errorMessage){
	   Alert alert= new Alert("SMS", null, null, AlertType.ERROR);
    alert.setTimeout(5000);
    alert.setString(errorMessage);
	// The alert closes after 5 seconds, and then the phone box becomes current again.
	owner.serverLink.display.setCurrent(alert,phoneBox);
 }

}
