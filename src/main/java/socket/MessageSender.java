/*
 * Writes outgoing chat data on its own thread. sendText or sendBytes puts one payload in a single
 * slot and wakes the loop, which writes it with a newline, flushes and empties the slot. The
 * thread starts in the constructor.
 */
package socket;

import java.io.DataOutputStream;
import java.io.IOException;

public final class  MessageSender extends Thread {
	private DataOutputStream out;
	private byte[] pending;
	ChatRise chat;
	boolean running = true;
	public MessageSender(ChatRise chat,DataOutputStream out) {
		this.chat=chat;
		this.out=out;
		start();
	}
	public synchronized void sendText(String message) {
		try {
			 pending=message.getBytes("UTF-8");
		} catch (Exception e) {
			chat.serverLink.addMessage(
					"Hata:Sender'da UTF-8 encoding"
					+ e, 2);
			System.out.println("hata olustu ecocede ederken"+e);
		}

		notify();
	}
	public synchronized void sendBytes(byte[] message) {
		pending = message;
		
		notify();
	}
	
	public synchronized void run() {
		while (running) {

			if (pending == null) {

				try {
					wait();
				} catch (InterruptedException ie) {
					chat.serverLink.addMessage("Hata:senderin icinde interrupted="
							+ ie, 2);
					System.out.println("senderin icinde interrupted="+ie);
				}
			}

			// Woken with nothing queued, as after shutdown, the thread ends instead of looping
			// again.
			if (pending == null) {
				return;
			}
		
			
			
			try {
				out.write(pending);out.write("\n".getBytes());
				out.flush();
			} catch (IOException ioe) {
				chat.serverLink.addMessage("Hata:senderin icinde ioexception="
						+ ioe, 2);
				System.out.println("senderin icinde ioexception="+ioe);
				ioe.printStackTrace();
			}

			// Cleared even after a write error, so a failed payload is dropped, not retried.
			pending = null;

		}
	}

	public synchronized void shutdown() {

		running = false;
		notify();
	}
}
