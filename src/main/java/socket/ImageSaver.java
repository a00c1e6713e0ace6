package socket;

import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class ImageSaver 
{
	private String rootPath;
	int maxIndex = 0;
	String fileName = "";
	FileConnection connection;
	String folderName = "ChatRiseIMG/";
	byte[] imageData;
	PhotoCanvas owner;
	
	// ! kayit dizinini belirler
	public ImageSaver(ChatController controller, PhotoCanvas owner) 
	{
		this.owner = owner;
		rootPath = "/";
		
		try 
		{
			// ! listRoots metodu cihazda kullanilabilen root(en ust dizin) dizinlerini almaya yarar
			Enumeration e = FileSystemRegistry.listRoots();	
			while(e.hasMoreElements())
			{
				rootPath = (String) e.nextElement();
				// ! burada artik dosyalari kaydedecegimiz dizini kurduk
				rootPath = rootPath.concat(folderName);
			}
		}
		// ! izin yoksa burada SecurityException hatasi alinir
		catch (SecurityException se)
		{			
			owner.status = "izin verin";
		} 
		catch (Exception ex) 
		{
			System.out.println("Exception"+ex);
			owner.status = "hata olustu kaydedemedi..";
		}
	}
	
	// ! resmi kaydettik
	final void saveImage() 
	{
		String preFix = "ChatRise_";
		OutputStream os = null;
		
		try 
		{
			connection = (FileConnection) Connector.open("file://localhost/" + rootPath, Connector.READ);
			
			// ! dizinin var olup olmadigini kontrol ettik
			if(connection.exists() == false) 
			{
				connection.close();
				connection = (FileConnection) Connector.open("file://localhost/" + rootPath, Connector.READ_WRITE);
				// ! dizin yoksa yaratttik
				connection.mkdir();
			}
			
			// ! dizin icindeki dosyalari listeledik
			Enumeration pathList = connection.list();
			
			// ! dosyaya isim verebilmek icin
			while (pathList.hasMoreElements()) 
			{
				String element = (String) pathList.nextElement();
				if (element.length() > (preFix.length() + 6))
					if (element.substring(0, preFix.length()).equals(preFix))
					{
						setMaxIndex(Integer.parseInt(element.substring(preFix.length(), element.indexOf('.'))));
					}
			}
			
			// ! konulacak dosyaya bir isim ve uzanti verdik
			fileName = preFix + nextFileSuffix()+ ".jpg";
			connection.close();
			connection = (FileConnection) Connector.open("file://localhost/" + rootPath + fileName, 
												  Connector.WRITE);
			// ! dosyayi yarattik
			connection.create();
			// ! yeni yaratilan dosyayi yazmak icin actik
			os = connection.openOutputStream();
			os.write(imageData);
			os.close();
			connection.close();
			owner.status = rootPath + fileName;			
		}
		catch (SecurityException se)
		{			
			owner.status = "izin verin";
		} 
		catch (Exception ex) 
		{
			System.out.println("hata dosya kaydet.."+ex);
			owner.status = "Hata kaydedemedi..";
			// ! yazma yarida kalirsa akisi ve dosyayi kapattik
			try
			{
				if (os != null)
					os.close();
				if (connection != null)
					connection.close();
			}
			catch (Exception e) {}
		}
	}
	
	public final void setMaxIndex(int idx) 
	{
		if (idx > maxIndex)
			maxIndex = idx;
	}
	
	public final void setImageData(byte[] data)
	{
		imageData = data;
		saveImage();
	}

	public final String nextFileSuffix() 
	{
		maxIndex++;
		if(maxIndex < 10)
			return "00" + maxIndex;
		else if(maxIndex < 100)
			return "0" + maxIndex;
		else
			return String.valueOf(maxIndex);
	}
}
