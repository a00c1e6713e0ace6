/*
 * Fetches one line of text over HTTP on its own thread, shows progress on a SplashCanvas, and
 * hands the text to one of three handlers chosen by requestType. fetchResponse opens the URL,
 * reads bytes until a newline, end of stream or 500 characters, maps some byte values to the
 * letters listed in the code, closes the stream and connection, and then dispatches. An
 * IOException instead closes whatever is open and reports through owner.showError.
 */
package socket;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpFetchThread extends Thread {
	private ChatRise owner;
	private HttpConnection connection;
private SplashCanvas statusScreen;
	private String url;
	private boolean cancelled;
        private String requestType;
	
	public HttpFetchThread(ChatRise owner,SplashCanvas s, String url,String requestType) {
		this.owner = owner;
	this.statusScreen=s;
                this.url=url;
		cancelled = false;
                this.requestType=requestType;
        }


	public void run() {
		fetchResponse();
	}

	void fetchResponse() {
		StringBuffer response = new StringBuffer();
		DataInputStream din = null;
		try {
            statusScreen.showText("Bağlanıyor...");
			connection = (HttpConnection)Connector.open(url);
			din = connection.openDataInputStream();
		statusScreen.showText("Ip bilgisi isteniyor...");					
			
			int tempChar;
		 int count=0;
			// The newline itself is not kept. A 0 byte becomes a space.
			while (((tempChar = din.read()) != '\n')
				&& (tempChar != -1) && count<500) {
	            count++;
			char kar=(char)tempChar;
			if(tempChar<=0){
if(tempChar==0){kar=' ';}			
if(tempChar==-2){kar='ş';}			
if(tempChar==-34){kar='Ş';}
if(tempChar==-4){kar='ü';}
if(tempChar==-36){kar='Ü';}			
if(tempChar==-25){kar='ç';}
if(tempChar==-57){kar='Ç';}
if(tempChar==-3){kar='ı';}
if(tempChar==-10){kar='ö';}
if(tempChar==-42){kar='Ö';}
if(tempChar==-16){kar='ğ';}
if(tempChar==-35){kar='İ';}												
			
			}
			// Bytes of 199 and above that are listed here become the letters shown; any other byte
			// is cast to char unchanged.
			if(tempChar>=199){
if(tempChar==254){kar='ş';}			
if(tempChar==222){kar='Ş';}
if(tempChar==252){kar='ü';}
if(tempChar==220){kar='Ü';}			
if(tempChar==231){kar='ç';}
if(tempChar==199){kar='Ç';}
if(tempChar==253){kar='ı';}
if(tempChar==221){kar='İ';}
if(tempChar==246){kar='ö';}												
if(tempChar==214){kar='Ö';}
if(tempChar==240){kar='ğ';}												
			}			 			  			   			
				 response.append(kar);

	
			}

			String sonuc = response.toString();
			
if (din != null) {
			din.close();
		}
		if (connection != null) {
			connection.close();
		}
 System.out.print("sonuc===="+sonuc);
        // An unmatched requestType still reads the line but calls no handler.
        if(this.requestType.equals("gercekip")) handleRealIp(sonuc);
        if(this.requestType.equals("ipkayit")) handleRegisteredIp(sonuc);
            if(this.requestType.equals("ipliste")) handleIpList(sonuc);
		} catch (final IOException e) {
			// Reports only when not cancelled; the flag is cleared either way for the next fetch.
			if (!cancelled) {
                                try {
					if (din != null) {din.close();}
					if (connection != null) {connection.close();}
				} catch (IOException e1) {}
				owner.showError(e);
			}
			cancelled = false;
		}
	}

    public void handleRealIp(String sonuc){
     	
		if(owner.serverLink != null){owner.serverLink.addMessage("Gerçek Ip Numaranız: "+sonuc, 2);}
				
			  owner.restoreScreen();	
    }

    public void handleRegisteredIp(String sonuc){
		if(owner.serverLink != null){owner.serverLink.addMessage("Gerçek Ip Numaranız: "+sonuc+" talkhub.example serverına 20 dakıkalığına kaydedildi.", 2);}
										
			  owner.restoreScreen();
    }

   public void handleIpList(String sonuc){
    // The list goes to the site link when a server link exists, otherwise to the web link.
    if(owner.serverLink != null){owner.serverLink.siteLink.showEntries(sonuc);} else{owner.webLink.showEntries(sonuc);}
    }

	

}
