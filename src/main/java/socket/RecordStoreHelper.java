/*
 * Wraps one RecordStore at a time: openStore opens or creates a named store, the add, delete and
 * load calls act on it, and closeStore closes it. Every failure is written to standard error and
 * swallowed, so callers go on even when no store is open. loadRecords puts each record's bytes
 * into records and its ID into recordIds at the same index.
 */
package socket;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RecordStoreHelper {
private RecordStore recordStore = null;
/**
 * Only appended to, so each loadRecords call adds to what earlier calls loaded.
 */
Vector records;
/**
 * After loadRecords this holds record IDs in enumeration order; it grows past 100 entries for a
 * larger store. The preset values at 1 to 3 stay only until that many records load.
 */
int[] recordIds=new int[100];
String lastRecord="";
byte[] buffer;
RecordStoreHelper(){
records=new Vector();
 recordIds[1]=80;
recordIds[2]=200;
recordIds[3]=70;
}
    public final void openStore(String name){
          
	try {
            recordStore = RecordStore.openRecordStore(name, true);
        }catch (Exception error) {
	    logError(error.toString());
           
	}
      
    }

    public final void deleteStore(String name){
        // listRecordStores returns null when the suite has no stores, and then nothing is deleted.
        if( RecordStore.listRecordStores()!= null) {
	    try {
		RecordStore.deleteRecordStore(name);                
	    } catch (Exception error) {
	    logError(error.toString());	
}
        }
    }
      public final void deleteRecord(int recId){
            try {
		recordStore.deleteRecord(recId);                
	    } catch (Exception error) {
	    logError(error.toString());	
            }
    }
    public final void closeStore(){
	try {
            recordStore.closeRecordStore();
        }catch (Exception error) {
	    logError(error.toString());
           
	}
       
    }

    public final void addStringRecord(String record){
         byte[] bytes;
        bytes = record.getBytes();
	try
        {
            recordStore.addRecord(bytes, 0, bytes.length);
        }catch (Exception error)
        {
	    logError(error.toString());
        }
    }

 public final void addRecord(byte[] bytes){
	
	try
        {
            recordStore.addRecord(bytes, 0, bytes.length);
        }catch (Exception error)
        {
	    logError(error.toString());
        }
  
    }

    public final void loadRecords(){
    RecordEnumeration recEnum;
    String rec;
    int recordId;
    int i=0;
   
	try
        {int n=recordStore.getNumRecords();
if (n > recordIds.length) recordIds = new int[n];
recEnum =recordStore.enumerateRecords(null, null, false);
while(recEnum.hasNextElement()) {
recordId = recEnum.nextRecordId();
// A new array per record, since records keeps a reference to each one; records under 10 bytes are
// stored in a 10-byte array padded with zeros.
buffer = new byte[10]; // deger ne olursa olsun bunun eksigini de ayarlamaslazim
if(recordStore.getRecordSize(recordId) > buffer.length)
buffer = new byte[recordStore.getRecordSize(recordId)];

recordIds[i]=recordId;
int num = recordStore.getRecord(recordId, buffer, 0);

records.addElement(buffer);

// num is the real record length, so lastRecord holds only the bytes read, as text in the platform
// default encoding.
rec = new String(buffer, 0, num);
lastRecord=rec;
i++;
}
recEnum.destroy();
        }catch (Exception error)
        {
	    logError(error.toString());
        }
      }
    private final void logError(String errorMessage) {
	System.err.println("Hata Mesajı: "+errorMessage);
    }

}
