/*
 * Lists the images saved in the icon record store, sends a chosen one through the ChatController
 * owner, and deletes checked ones. reloadStore fills a fresh RecordStoreHelper, and showIconList
 * builds an implicit list of thumbnails from store.records, keeping each listed image's bytes in
 * iconData under its list row. Selecting a row sends those bytes when the owner's cache state is
 * 2. The delete form maps each checkbox to an RMS record ID, deletes the checked records, then
 * reloads and shows the list again.
 */
package socket;

import java.util.Enumeration;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class IconListMenu  implements CommandListener{
	
	List iconList;
	RecordStoreHelper store;
	ChoiceGroup deleteChoices;
Image currentImage;

	/**
	 * Rewritten from index 0 by both showIconList and showDeleteForm.
	 */
	byte[][] iconData =new byte[50][];
	int[] recordIds=new int[50];
	private Command backCommand = new Command("Geri", Command.BACK, 1);
	private Command deleteCommand = new Command("Sil", Command.SCREEN, 1);
Form deleteForm;
String title;
    Font font;
    ChatController owner;
	public IconListMenu(String title,ChatController o) {
       this.title=title; 
 this.owner=o; 
font  =Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_SMALL);

		reloadStore();
		showIconList();

	}
	public void reloadStore(){try{
        // A new helper each time, since loadRecords only appends to its records vector.
        store=new RecordStoreHelper();
		store.openStore("icon");
		store.loadRecords();
		store.closeStore();
		}catch(Exception e){
		System.out.println("onbellege alirken sorun oldu listmenu");store.closeStore();}
}
	public void showIconList() {
	
			iconList = new List(title, List.IMPLICIT);
			Enumeration lines = store.records.elements();
			int count=0;
			while (lines.hasMoreElements()) {
				try {
					// count moves on only when an entry is listed, keeping iconData aligned with
					// the list rows.
					iconData[count] = ((byte[]) lines.nextElement());
					currentImage = Image.createImage(iconData[count], 0,
							iconData[count].length);
			// The label shows the stored size and the full image's dimensions, read before any
			// scaling.
			String data=currentImage.getWidth()+"x"+currentImage.getHeight();
			// Thumbnails taller than 20 pixels are scaled to 20 pixels wide with the aspect kept;
			// for example 40x30 becomes 20x15.
			if(20<currentImage.getHeight()){currentImage=ImageScaler.scaleImage(currentImage,20);}
			String sizeText=((iconData[count].length/1024)+"."+(iconData[count].length%1024)*10/1024+"kb  ");
					 iconList.append(sizeText+data,currentImage);
	count ++;	
				} catch (Exception e) {
						System.out.println("listicon Error:"+e);}
	}
				
			
            for (int i = 0; i < iconList.size();i++){
				   iconList.setFont(i,font );
				}
		iconList.addCommand(backCommand);

iconList.addCommand(deleteCommand);

		iconList.setCommandListener(this);
		owner.display.setCurrent(iconList);
	}

	public void showDeleteForm() {
		deleteChoices = new ChoiceGroup("Kayıt silme", Choice.MULTIPLE);
		Enumeration lines = store.records.elements();
		int count=0;
		while (lines.hasMoreElements()) {
			try {
		iconData[count] = ((byte[]) lines.nextElement());
		currentImage = Image.createImage(iconData[count], 0, iconData[count].length);
				// Holds the RMS ID of each checkbox, so an entry that failed to decode shifts nothing.
				recordIds[deleteChoices.append(count+":",currentImage)]=store.recordIds[count];
			} catch (Exception e) {
			System.out.println("v choicelist Error:"+e);
			}
			// Unlike the list, count advances even when decoding fails, because it indexes
			// store.recordIds in enumeration order.
			count ++;	
			}

		deleteForm = new Form("Sil");
		deleteForm.append(deleteChoices);
		deleteForm.addCommand(backCommand);
		deleteForm.addCommand(deleteCommand);
		deleteForm.setCommandListener(this);
		owner.display.setCurrent(deleteForm);
	}

    public  void commandAction(Command c, Displayable d) {
        if (c == backCommand) {owner.app.restoreScreen();
		}
        else if( d == iconList && c == deleteCommand){showDeleteForm();}
	else if( c == List.SELECT_COMMAND){
// Sending needs state 2. Otherwise the user only gets a notice.
if(owner.cache.state==2){
for (int n = 0; n <= iconList.size(); n++) {
         if(iconList.getSelectedIndex() == n ){owner.app.restoreScreen();
            owner.sendImage(iconData[n]);
         }
	}}
else{
	    owner.addMessage("once online olun..",2);
	owner.app.restoreScreen();}		
	}

   else if (d == deleteForm && c == deleteCommand) {

    // reloadStore closed the helper's store, so it is reopened for the deletes.
    store.openStore("icon");
// Checkbox i maps to recordIds[i], the RMS ID of the record it shows.
boolean[] selected = new boolean[deleteChoices.size()];
deleteChoices.getSelectedFlags(selected);

for (int i = 0; i<deleteChoices.size(); i++) {//choiceList sayisi kadar donmesi gerekli
if(selected[i]==true)
store.deleteRecord(recordIds[i]);
}

store.closeStore();
// Reloading rebuilds records and IDs, so the list and later delete forms reflect the removed
// records.
reloadStore();
showIconList();
    }

		
	}
        
}
