/*
 * Sets up SMS-triggered startup on port 7502. The constructor registers a push entry when the
 * suite has none, and checks whether the app was launched by a waiting push connection. It asks
 * for an IP address only when it was not, then in both cases opens an SMS server connection on
 * that port with itself as listener. For each received text message, the payload up to its first
 * space becomes chat.ipAddress, is shown and logged, and triggers chat.saveIpAndConnect. Errors
 * are shown as five-second alerts, after which the display moves to the loading canvas.
 */
package socket;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.PushRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

public final class SmsPushListener implements MessageListener 
{
	private MessageConnection _connection;
	private String _smsPort = "7502";
	ChatRise chat;
	String log="";
	String[]connections;
	boolean autoStarted = false;
	
	/**
	 * Entries build up in one string, each prefixed with "--", and the whole log is copied into
	 * chat.pendingText every time.
	 */
	private final void appendLog(String msg)
	{
		System.out.println(msg);
		log += "--" + msg;
		chat.pendingText = log;
	}
	
	private final void showError(String errorMessage)
	{
		Alert errorAlert = new Alert("Push.", null, null, AlertType.ERROR);
		errorAlert.setTimeout(5000);
		errorAlert.setString(errorMessage);
		ChatRise.display.setCurrent(errorAlert, chat.loadingCanvas);
	}
	
	public SmsPushListener(ChatRise chatRise) 
	{
		chat = chatRise;
		
		registerPush();
		
		autoStarted = checkExistingConnections();
		if(!autoStarted)
		{
			chat.showIpEntry();
			listen(_smsPort);
		}else
		{
			listen(_smsPort);
		}
	}
	
	public final void notifyIncomingMessage(MessageConnection conn) 
	{
		// Only messages on the connection opened by listen are handled; callbacks for any other
		// connection are ignored.
		if (_connection == conn) 
		{
			try 
			{
				Message msg = conn.receive();
				if (msg instanceof TextMessage) 
				{
					handleMessage((TextMessage) msg);
				}
			}catch (Exception e) 
			{
				showError("Exception: " + e.toString());
			}
		}
	}
	
	// ! mesaji aldik burada
	public final void handleMessage(TextMessage message)
	{
		String addr = message.getAddress();
		chat.loadingCanvas.setText(addr+"'den SMS alındı..");
		String text = message.getPayloadText();
		try
		{
			chat.ipAddress = text.substring(0, text.indexOf(" "));	
		}catch(Exception e)
		{
			chat.ipAddress = "127.0.0.1";
			chat.loadingCanvas.setText("SMS bozuk..");
		}
		// serverLink can still be null before the first connection, so the notice goes to the chat
		// only when a link exists.
		if(chat.serverLink != null)
			chat.serverLink.addMessage("SMS "+chat.ipAddress, 2);
		chat.loadingCanvas.setText("SMS "+chat.ipAddress);
		appendLog(" Davet yollayan="+addr+". Bağlanılan ip="+chat.ipAddress);
		chat.saveIpAndConnect();
	}
	
	public final void listen(String smsPort) 
	{
		try 
		{
			_connection = (MessageConnection) Connector
					.open(("sms://:" + smsPort));
			_connection.setMessageListener(this);
		} catch (Exception ex) 
		{
			showError("Exception during listen: " + ex.toString());
		}
	}
	
	/**
	 * listConnections(true) returns only push connections that have input waiting, so a non-empty
	 * result means an incoming SMS launched the app. Reading connections[0] inside is safe because
	 * the length was checked first.
	 */
	public final boolean checkExistingConnections()
	{
		// ! burada uygulamanin push ile baslatilip baslatilmadigini kontrol edecegiz
		connections = PushRegistry.listConnections(true);
		// ! sms yolu ile otomatik baglanma aktif mi kontrol ediyoruz
		if(connections.length > 0)
		{
			chat.loadingCanvas.setText("SMS ile Otomatik Başliyor.");
			
			try
			{
				// baglantilari ogrendik onlari loga yazsin diye
				appendLog("connections.length:"+connections.length+
							" connections:"+connections[0]+". ");
			}catch(Exception e)
			{
				showError("hata oldu bilgi alirken: "+e);
			}
			return true;
		}else
		{
			return false;
		}
	}
	
	/**
	 * listConnections(false) lists every connection this suite has registered, so registration
	 * happens only on the first run. The entry launches socket.ChatRise for SMS on the port from
	 * any sender, because of the "*" filter.
	 */
	public final void registerPush()
	{
		connections = PushRegistry.listConnections(false);
		// ! kayitli push baglantisi yoksa yeni bir tane kaydediyoruz
		if(connections.length == 0)
		{
			try 
			{// ! burada bir sms dinleyici tanimlamamiz lazim
				PushRegistry.registerConnection(("sms://:"+_smsPort), "socket.ChatRise", "*");
			} 
			catch (IOException ioe) 
			{
				showError("IoException during PushRegistry: "+ioe);
			}
			catch (Exception ioe) 
			{
				showError("Exception during PushRegistry: "+ioe);
			}
		}
	}
	
	/**
	 * Closing is skipped when listen never opened a connection, and close failures are only
	 * printed.
	 */
	public final void closeConnection()
	{
		try 
		{
			if (_connection!=null) 
			{
				_connection.close();
			}
		} catch (Exception ex) 
		{
			System.out.println("hata" + ex);
		}
	}
}
