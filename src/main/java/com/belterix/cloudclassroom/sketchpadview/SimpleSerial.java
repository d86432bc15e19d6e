/*
 * Stores single objects in files with Java serialization and reads them back, reporting failures
 * by printing stack traces instead of throwing.
 */
package com.belterix.cloudclassroom.sketchpadview;

import com.belterix.cloudclassroom.utils.Encry;
import com.belterix.cloudclassroom.utils.bitmap.Closer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SimpleSerial{

	public static void main(String[] args){
		
		
		
	}

	
	/**
	 * Names the file from the current time as month-day-hour-minute-second, so two saves to one
	 * directory within the same second use the same name and the later replaces the earlier.
	 */
	public static void saveObject(String dir, Object _info){
		
		String file_name = Encry.getCurrentTimeStamp("MM-dd-HH-mm-ss");
		saveObject(dir, file_name, _info);
	}
	
	/**
	 * Creates the directory when absent and joins it to the name without a separator, so dir must
	 * end with one; any I/O failure is printed and the method returns normally.
	 */
	public static void saveObject(String dir, String file_name, Object _info){
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			File dir_path = new File(dir);
			if (!dir_path.exists()){
				dir_path.mkdirs();
			}
			fos = new FileOutputStream(dir+file_name);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(_info);
			oos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}finally{
			Closer.close(fos);
			Closer.close(oos);
		}
	}

	/**
	 * Returns the deserialized object, or null when the file is missing, unreadable, corrupt or
	 * names an unknown class; callers treat null as a bad file.
	 */
	public static Object readObject(String path) {

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			ObjectInputStream ois = new ObjectInputStream(fis);
			return ois.readObject();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}finally{
			Closer.close(fis);
		}
		return null;
	}

}
