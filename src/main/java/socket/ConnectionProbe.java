/*
 * Opens a socket connection to port 81 on a background thread, to a configured or default host,
 * and closes it again at once; any failure is only printed.
 */
package socket;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public final class ConnectionProbe implements Runnable
{
	SocketConnection connection=null;
	public final void start()
	{
		// run executes on its own thread, so the blocking open does not hold up the caller.
		new Thread(this).start();
	}

	public final void run()
	{
		try
		{
			// the system property probe.host, where set, names the address probed instead
			String host = System.getProperty("probe.host");
			this.connection = (SocketConnection)Connector.
					open("socket://" + (host != null ? host : "203.0.113.10") + ":81");
			System.out.println("bakalim ne olacak");
			connection.close();
		}catch(Exception e)
		{
			System.out.println("sistemin ciktisi=="+e);
		}
	}
}
