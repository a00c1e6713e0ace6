/*
 * Shows a list of face icons headed by a saved-picture entry and, on selection, either opens a
 * picture menu or puts a smiley code into the owner's chat input. The constructor builds and shows
 * the list at once, and the owner's app restores the earlier screen on Back or after a pick.
 */
package socket;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.List;

public final class IconListScreen implements CommandListener {
	private Command backCommand=new Command("Geri", Command.BACK, 1);
	String title;
	List list;
	ChatController owner;
	public IconListScreen(String title,ChatController owner){
		this.title=title;
		this.owner=owner;
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
		showIconList();
		
	}// IconListScreen
	public void showIconList(){

		list= new List(title, Choice.IMPLICIT );
		int count = Resources.faces.length;
		// Row 0 is this entry, so every face row sits one place below its index in
		// Resources.faces.
		list.append("Kay\u0131tl\u0131 Resim",  Resources.inviteIcon);
		for ( int i = 0; i < count; i++) { 
			try{
				list.append ("s\u0131r\u0131t\u0131k",Resources.faces[i][0]);	
			}catch(Exception e){
				System.out.println("listicon Error:"+e);
			}
        }
		list.addCommand(backCommand);
	    list.setCommandListener(this);
		owner.display.setCurrent(list);
	}// show
	public void commandAction(Command cmd, Displayable dsp) {
		if(cmd==backCommand){
			owner.app.restoreScreen();
		}else if(cmd==List.SELECT_COMMAND){
			if ( list.getSelectedIndex() == 0) {
				new IconListMenu("Icon",owner);
			}else{
				if(owner.cache.state==2){
						for(int i=0;i<= list.size();i++)
							if(list.getSelectedIndex()==i){
								owner.app.restoreScreen();
								// The code uses i - 1 to undo that shift: picking row 3 appends "
								// :)2 " to the input text.
								owner.input.setString(owner.input.getString()+" :)"+ (i - 1) + " ");
				    	    	// The text is sent straight away only when the screen being
				    	    	// returned to is not the chat form.
				    	    	if(!owner.app.returnScreen.equals( owner.chatForm))
				    	    		owner.sendText();
				    	    		
							}
				}else{
									owner.addMessage("once online olun..", 2);
						owner.app.restoreScreen();
				}
			}
			
		}
	}// commandAction


}
