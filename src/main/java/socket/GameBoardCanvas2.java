package socket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Board variant that shows the message log under a 10 by 10 grid and lets the player mark cells
 * once both sides have moved.
 */
public final class GameBoardCanvas2 extends GameBoardCanvas {
	private ChatController host;
	private MessageCache log;
	public GameBoardCanvas2(ChatController chatController,MessageCache log,boolean isServer){
		super(chatController,log,isServer);
		host=chatController;
		this.log=log;
		myTurn=false;
		this.setFullScreenMode(true);
		showGrid=true;
		
	}
	
 public void drawOverlay(Graphics g) {
  g.setColor(0,0,0);
  
  //  print log
  int top = log.count;
  // Works out to (height - boardSize) / 10, the number of 10-pixel log rows that fit below the
  // board. For example, height 320 and boardSize 220 give 10 rows.
  int logRows =   (10*(height-boardSize))/100;
  // Only the newest logRows entries are drawn. With fewer entries than that, drawing starts at entry
  // 0.
  int start = (top < logRows)?0:(top-logRows);  
  for (int i = start; i < top; i++) {
    // Stripes follow the entry index, not the screen row, so an entry keeps its shading as the log
    // scrolls.
    if ((i % 2) == 0) {
    	g.setColor(200,200,200);
      g.fillRect(2,boardSize+(i-start)*10,width,10);
    }
  }
  for (int i = start; i < top; i++) {
	  String s;
    if ((s = log.texts[i]) != null) {
      if (log.kinds[i] == 0) {
    	  g.setColor(138,13,47);
        
      } else {
    	  g.setColor(75, 45, 96);
      }
      g.drawString(s, 2, boardSize+(i-start)*10, 
                         Graphics.LEFT|Graphics.TOP);
    } 
  }
}
 
 public void drawCursor(Graphics g) {
 }
 
 public void keyPressed(int keyCode) {
	    // No return here, so the key is also passed through getGameAction and the screen repaints.
	    if(keyCode== Canvas.KEY_NUM0)
	    	 host.showChat();
	
	  int action = this.getGameAction(keyCode);
	  
	  if (action == Canvas.LEFT) {
		  cursorAtEdge=false;
		  System.out.println("LEFT");
		      int x = getCursorX() - 1;
		      if (x < 0) { 
		    	  x = 0; 
		    	  }
		      setCursorX(x);
		    } else if (action == Canvas.RIGHT) {
		      int x = getCursorX() + 1;
		      // Pressing right while already in column 9 sets cursorAtEdge, so the next FIRE opens
		      // chat instead of marking. Only a LEFT press clears it.
		      if (x > 9){ 
		    	  x = 9; 
		    	  cursorAtEdge=true;
		    	  }
		      setCursorX(x);
		    } else if (action == Canvas.UP) {
		      int y = getCursorY() - 1;
		      if (y < 0) { 
		    	  y = 0; 
		    	 }
		      setCursorY(y);
		    } else if (action == Canvas.DOWN) {
		      int y = getCursorY() + 1;
		      if (y > 9) { 
		    	  y = 9; 
		    	   }
		      setCursorY(y);
		    } else if (action == Canvas.FIRE) {
		    	if(cursorAtEdge)
		    	  this.host.showChat();
		    	else
		    	if(myTurn && localMoved && remoteMoved && this.getShip(getCursorX(),getCursorY())==0){
		    		this.markCell(this.getCursorX(), this.getCursorY());
		    		
		    	}
		    		
		      }
		    
		    repaint(); 
 
 		}
 
 public void drawFleet(Graphics g) {
 }

 public void setCell(int i,int j,int v){
	 this.markGrid[i][j]=v;
 }
 public int getCell(int i,int j){
	 return this.markGrid[i][j];
 }
 
 public void markCell(int x,int y){
	// Stores 2 where markGrid holds a positive value and 1 otherwise. sendMove then clears myTurn.
	if ( getCell(x, y)> 0 ){
			this.setShip(x,y,2);
			
	}else{
		this.setShip(x,y,1);
		
		}
	sendMove(x,y);	
	
}
 boolean  remoteMoved=false;
 boolean localMoved=false;
public void applyRemoteMove(String rm){
	myTurn=true;
	// Expects one digit for the column and one for the row. For example, "37" gives x=3, y=7. A
	// non-digit throws NumberFormatException.
	int mx=Integer.parseInt(rm.substring(0,1));
	int my=Integer.parseInt(rm.substring(1,2));
	if(getShot(mx, my)>0)
		this.setShot(mx, my, 2);
		else
		this.setShot(mx,my, 1);
}

public void applyMoves(String gs,boolean local){
	
	// each move is two digits: column then row
	String rest=gs;
	// Reads gs.length()/2 moves and ignores an odd trailing character. For example, "4512" gives
	// (4,5) and (1,2).
	for(int i=0;i<gs.length()/2;i++){
		String m=rest.substring(0,2);
		rest=rest.substring(2);
		
		int mx=Integer.parseInt(m.substring(0,1));
		int my=Integer.parseInt(m.substring(1,2));
		// Local moves go to the shot grid as 4. Remote moves go to markGrid as 1, which markCell
		// later reads.
		if(local){
			this.setShot(mx, my,4);
			localMoved=true;
		}else{
				remoteMoved=true;
				this.setCell(mx,my,1);	
		}
	}
}


 public void sendMove(int x,int y){
	 // Coordinates stay in 0..9, so each is a single digit, matching the two-character parse in
	 // applyRemoteMove.
	 host.sender.sendText("**oyn*amiral"+x+y);
	 myTurn=false;
}

}
