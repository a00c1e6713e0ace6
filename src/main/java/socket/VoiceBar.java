/*
 * Draws a one-row voice-note control inside a form and turns Fire presses into recorder, player,
 * send and close actions. Left and right move the selection over five spots: record, play, stop, a
 * send label and a close box. The send spot is skipped while no clip is held. The clip and its
 * name are static fields, so every VoiceBar shares them, and sendAudio frames them and hands them
 * to the server link's sender.
 */
package socket;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class VoiceBar extends CustomItem {
	ChatRise chat;
	Font font;
	int level = 0, segments;
	boolean needsLayout = true;
	int contentWidth;
	 AudioRecorder recorder;
	 ByteArrayOutputStream buffer;
	 static byte[] audio;
	 static String audioName;
	
		
	public VoiceBar(String label,ChatRise chat) {
		super(label);
		this.chat = chat;
		font=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}
		protected int getPrefContentWidth(int width) {
			return chat.loadingCanvas.getWidth();
		}
		protected int getPrefContentHeight(int height) {
			return 27;
		}

		public void layout() {
			contentWidth = getMinContentWidth();
			// Reserves 85 pixels for the buttons and level digits, and each segment is 16 pixels
			// wide, so a 240-wide item gets 9 segments.
			segments = (contentWidth - 85) / 16;
		}

		protected int getMinContentWidth() {
			return chat.loadingCanvas.getWidth();
		}

		protected int getMinContentHeight() {
			return 27;
		}

		protected void paint(Graphics g, int w, int h) {
			// Layout runs once, on the first paint, so a later width change is not picked up.
			if (needsLayout) {
				layout();
				needsLayout = false;
			}
			g.setColor(100, 100, 100);
			g.fillRect(0, 0, contentWidth, 30);
			g.setFont(font);
			g.setColor(0, 0, 0);
			g.drawRect(75, 2, segments * 16, 8);
			// The fill is segments * level wide, so a level of 16 fills the outline; with 9
			// segments, a level of 8 draws 72 pixels.
			g.fillRect(75, 2, segments * level, 8);
			g.fillRect(2, 3, 20, 20);
			g.fillRect(24, 3, 20, 20);
			g.fillRect(46, 3, 20, 20);
			g.fillRect(contentWidth-8,1, 6, 6);
			g.setColor(255,0,0);
			g.fillArc(5, 5, 15, 15, 360, 360);
			g.drawLine(contentWidth-7, 2, contentWidth-3, 6);
			g.drawLine(contentWidth-7, 6, contentWidth-3, 2);
			g.setColor(0, 255, 0);
			g.fillTriangle(29, 6, 29, 18, 42,12 );
			g.setColor(255,255,150);
			g.fillRect(51, 8, 10, 10);
			
			// Buttons sit 22 pixels apart starting at x 2, so the frame for index 1 starts at x
			// 23.
			if(selected<3)
			g.drawRect(1 + selected * 22, 2, 22, 22);
			else if(selected==3)
				g.drawRect(87, 12, font.stringWidth("g\u00f6nder")+2, font.getHeight());
			else if(selected==4)
				g.drawRect(contentWidth-9,0,8,8);
				
			
			g.drawString("" + level, 73, 10, Graphics.TOP | Graphics.LEFT);
			
			if(audio!=null){
			g.setColor(200,0,0);
			g.drawString("g\u00f6nder", 88, 12, Graphics.TOP | Graphics.LEFT);
			g.setColor(50,255,50);
			g.drawString(audioName, 88+font.stringWidth("g\u00f6nder")+4, 12, Graphics.TOP | Graphics.LEFT);
			}

		}
		int selected = 0;
		
		/**
		 * Each direction goes to moveSelection, which ignores up and down. Left and right stay
		 * inside this item; up and down let the focus go on to the other form items.
		 */
		protected  boolean traverse(int dir , int viewportWidth, int viewportHeight, int[] visRect_inout)	{
					
			
				moveSelection(dir);
				System.out.println("travese");
				
			return dir != Canvas.UP && dir != Canvas.DOWN;
		}

		public void moveSelection(int move) {
			System.out.println(move);
			switch (move) {
			case Canvas.LEFT:
				if (selected > 0)
					selected--;
				// With no clip, index 3 is hidden, so left from 4 lands on 2.
				if(audio==null&&selected==3) selected--;
				break;
			case Canvas.RIGHT:
				System.out.println("sagfa bastiniz");
				if (selected < 4)
					selected++;
				// In the same way, right from 2 jumps to 4 while no clip is held.
				if(audio==null&&selected==3) selected++;
				break;
			}
			repaint();
		}
	
			public void keyPressed(int key) {
		        System.out.println(" keycode a girdi "+key);
				switch (getGameAction(key)) {

				case Canvas.FIRE:
					switch (selected) {
					case 0:
						// Clears the running recorder's flag before a new recorder replaces it.
						if(recorder!=null)recorder.recording = false;
					    recorder = new AudioRecorder(this.chat,this);
						break;

					case 1:
						new AudioPlayer(chat);
												
						break;

					case 2:
						if(recorder!=null)recorder.stopRecording();
						break;

					case 3:
						if (chat.serverLink.cache.state == 2) {
							 sendAudio();
						} else {
							chat.serverLink.addMessage("once online olun..", 2);
						}
						System.out.println("gonder");
						break;
					case 4:
						chat.serverLink.resetChatForm();
						break;

					default:
						System.out.println("sorun var play 12345 den biri degil");
						break;
					}

					break;

				}
				repaint();
			}

		
			public void setLevel(int level) {
				this.level = level;
				repaint();
			}
			public  void sendAudio(){
				
				try {
					buffer=new ByteArrayOutputStream();
					// The header gives the byte count before the raw bytes, and the sender then
					// adds a trailing newline. A null clip throws here and is reported by the
					// catch.
					buffer.write(("**bytses:"+audio.length+"\n").getBytes());
					buffer.write(audio);
					
					chat.serverLink.sender.sendBytes(buffer.toByteArray());
					chat.serverLink.addMessage(" :)2 ses:"+audioName, 1);
					audio=null;
					// Moves off the send spot, which is hidden now that the clip is gone.
					selected++;
				} catch (Exception e) {
					chat.serverLink.addMessage("Hata:Ses g\u00f6nderilemiyor; " + e,
							2);
					System.out.println("arza var kamera.java gonder fonk"+e);
				}
			
			}
		}
