/*
 * Saves and loads objects with Java serialization in files under the app cache directory. Each
 * call goes from a public setter or getter, through saveObject or readObject, to getPath and then
 * to a stream factory. Every failure is swallowed: writes are silently dropped and reads return
 * null.
 */
package com.cyvavia.stylepanda.manager;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.List;

public class DataManager {

    /**
     * RECENT_SEARCH and DATE_SEARCH name the same file, so getRecentSearch reads what
     * setRecentSearch wrote.
     */
    private static final String RECENT_SEARCH = "/search.ser";
    private static final String USER_INFO = "/user_info.ser";
    private static final String EVENT_POPUP = "/event.ser";
    private static final String DATE_SEARCH = "/search.ser";

    private Context contex;

    public DataManager(Context contex){
        this.contex = contex;
    }

    private void saveObject(Object obj, String fileName){
        try {
            // getObjectOutput returns null when the file cannot be opened. The close call then
            // throws, and the outer catch swallows that along with any write error.
            ObjectOutput output = getObjectOutput(getPath(fileName));
            try {
                output.writeObject(obj);
            }
            finally {
                output.close();
            }
        }
        catch(Exception  ex){
        }
    }

   private Object readObject(String fileName){
       Object object = null;
        // Any failure, including a missing file or a class mismatch, leaves object as null.
        try {
            ObjectInput input = getObjectInput(getPath(fileName));
            try {
                object = input.readObject();
            }
            finally {
                input.close();
            }
        } catch(Exception  ex){
        }
        return object;
    }

    private String getPath(String path) {
        // The names already start with "/", so plain concatenation builds a valid path under the
        // cache directory.
        return contex.getCacheDir().getAbsolutePath()+ path;
    }

   private ObjectInput getObjectInput(String path){
       ObjectInputStream input = null;
       FileInputStream fis = null;
       try {
           fis = new FileInputStream(path);
           BufferedInputStream buf = new BufferedInputStream(fis);
           input = new ObjectInputStream(buf);
       } catch (Exception e) {
           // When the ObjectInputStream constructor fails, for example on an empty file with no
           // stream header, the raw file stream is closed here so it is not left open.
           try { if (fis != null) fis.close(); } catch (IOException ignored) { }
       }
       return input;
    }

    private ObjectOutput getObjectOutput(String path){
        ObjectOutputStream output = null;
        try {
            FileOutputStream fos = new FileOutputStream(path);
            BufferedOutputStream buf = new BufferedOutputStream(fos);
            output = new ObjectOutputStream(buf);
        } catch (IOException e) {
        }
        return output;
    }


    public void removeAll(){
        String path = contex.getCacheDir().getAbsolutePath();
        File directory = new File(path);
        // Lists only direct entries of the cache directory. File.delete cannot remove a directory
        // that still has contents.
        File[] files = directory.listFiles();
        for (File aFile : files)
            aFile.delete();
    }

    public void setRecentSearch(List<String> items){
        saveObject(items, RECENT_SEARCH);
    }

    public List<String> getRecentSearch(){
        Object obj = readObject(DATE_SEARCH);
        // The cast is unchecked: a file holding some other serialized type would fail later, when
        // the list is used.
        if(obj==null) return null;
        else return (List<String>) obj;
    }

}
