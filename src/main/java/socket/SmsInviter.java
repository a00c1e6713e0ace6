/*
 * Sends one SMS invitation in the background: the constructor stores the screen, text and number
 * and starts its own thread, so creating the object is enough. run opens an sms connection to the
 * number on port 7502, sends the text, then posts a confirmation to the chat and shows it. Open
 * and send failures go to the invite screen's showError, and the connection is closed after any
 * send attempt.
 */
package socket;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends an invitation text message to the given number on its own thread.
 */
public final class SmsInviter implements Runnable {
   
    /**
     * The MessageConnection used to send the invitation.
     */
    private MessageConnection connection;
    PhoneNumberScreen inviteScreen;
 
String phone,text;

public SmsInviter(PhoneNumberScreen inviteScreen,String text,String phone){
this.inviteScreen=inviteScreen;
this.phone=phone;
this.text=text;
new Thread(this).start();
}

                public final void run () {
                    try {
                        connection = (MessageConnection) Connector.open("sms://"+phone+":7502");
                    } catch (Exception e) {
                        inviteScreen.showError("Exception during listen: con yaratirken" + e);
                        return;
                    }
                    
                    TextMessage textMessage = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
                    textMessage.setPayloadText(text);
                    try {
                        connection.send(textMessage);
                        // Reached only when send did not throw, so the confirmation and chat
                        // screen appear only then.
                        inviteScreen.owner.serverLink.addMessage(phone+" numarasına davet yollandı",2);
                        inviteScreen.owner.serverLink.showChat();
                    } catch (IOException ioe) {
                        inviteScreen.showError("IOException_send: " + ioe);
                    } catch (SecurityException se) {
                        inviteScreen.showError("SecurityException_send: " + se.toString());
                    } catch (Exception e) {
                        inviteScreen.showError("Exception_send: " + e.toString());
                    } finally {
                        closeConnection();
                    }
                }

    /**
     * Closes the message connection.
     */
    public final void closeConnection () {
        try {
            connection.close();
        } catch (Exception e) {}
        System.out.println("hata");
    }
      
}
