/*
 * Holds the score-server URLs and fetches data over HTTP, either saving a raw response to a
 * private file or decoding it as an image, with small helpers to scan strings and read a stored
 * file back as text. SHOW and SUBMIT are built once when the class loads, with score 12345, so a
 * change to Name only reaches them after updateURL runs. The two download methods swallow
 * IOException and report failure as false or null. ReadSettings reports a missing or unreadable
 * file as the string "0".
 */
package com.elridor.game.ZombiesForm2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class Download {
	static Bitmap Icon[];
	static String split[];
    static float rating=5f;
	static int pos=0;
	

	private static String GameName="zombie";
	public static String Name="Player";
	public static String SHOW="http://www.gamescores.example/wap/test.php?gamename="+GameName+"&&player="+Name+"&&score=12345&&data=show";
	public static String SUBMIT="http://www.gamescores.example/wap/test.php?gamename="+GameName+"&&player="+Name+"&&score=12345&&data=submit";
	public static String LOCALFILE="d.dat";
	/**
	 * Rebuilds both URLs from the current GameName and Name. SHOW always carries score 0 and
	 * SUBMIT carries the given score, so updateURL(150) yields a SUBMIT ending in
	 * "score=150&&data=submit".
	 */
	static void updateURL(int score)
	{
		SHOW="http://www.gamescores.example/wap/test.php?gamename="+GameName+"&&player="+Name+"&&score=0&&data=show";
		SUBMIT="http://www.gamescores.example/wap/test.php?gamename="+GameName+"&&player="+Name+"&&score="+score+"&&data=submit";
	}
	
	
	
	
	/**
	 * Returns true only when the whole response was read and written to LOCALFILE. Any IOException
	 * leaves it false and returns quietly.
	 */
	public static Boolean DownloadFromUrl(Context con,String manourl) {
		Log.d("~~~~~~~~~~~~~~~~~~~~~~~","  "+manourl);
		boolean cont=false;
	    try {
	            URL url = new URL(manourl);
	            
	            // This File is resolved against the process working directory, while the write
	            // below goes through openFileOutput into the app's private files area.
	            File file = new File(LOCALFILE);
	            if(file.isFile())
	            {	
	            if(file.delete())
	            	Log.d("","file deleted");
	            else 
	            	Log.d("","file delete Error");
	            }
	            URLConnection ucon = url.openConnection();
	            // Only the connect step is bounded, to 3000 ms; no read timeout is set, so the
	            // read loop can block as long as the server keeps the stream open.
	            ucon.setConnectTimeout(3000);
	            ucon.connect();

	            InputStream is = ucon.getInputStream();
	            BufferedInputStream bis = new BufferedInputStream(is);

	            // The buffer starts at 100 bytes and grows as bytes are appended one at a time.
	            // The whole body is collected before anything is written, so a read that fails
	            // partway writes nothing.
	            ByteArrayBuffer baf = new ByteArrayBuffer(100);
	            int current = 0;
	            while ((current = bis.read()) != -1) {
	                    baf.append(current);
	            }
	            bis.close();
	            
	            // MODE_PRIVATE replaces any earlier content of LOCALFILE in the app's private
	            // storage.
	            FileOutputStream fos = con.openFileOutput(LOCALFILE, Context.MODE_PRIVATE);
	            try {
	                    fos.write(baf.toByteArray());
	            } finally {
	                    fos.close();
	            }
	            cont=true;
		Log.d("","---------------<==>--------------");
	    } catch (IOException e) {
	            
	    }
	    return cont;
	}
	public static Bitmap DownloadImgFromUrl(Context con,String manourl) {
		Bitmap bitmap =null;
	    try {
	            URL url = new URL(manourl);
	            URLConnection connection = url.openConnection();
	            connection.setConnectTimeout(3000);
	            connection.connect();
	            InputStream is = connection.getInputStream();
	            BufferedInputStream bis = new BufferedInputStream(is);
	            // decodeStream returns null when the bytes are not a decodable image, so callers
	            // get null both for that and for any IOException.
	            bitmap= BitmapFactory.decodeStream(bis);
	            bis.close();
	            is.close();
	            
	            
	    } catch (IOException e) {
	            
	    }
	    return bitmap;
	}
	
	
	/**
	 * Returns the index of the first c at or after start, or s.length() when there is none. For
	 * example, split("ab,cd", 0, ',') returns 2, and split("ab", 0, ',') returns 2 as well.
	 */
	static int split(String s,int start,char c)
	{
		
	   int i=start;
		while(i<s.length())
		{
			if(s.charAt(i)==c)break;
			i++;
		}
		return i;
	}
	
	public static String ReadSettings(Context context,String Filename){

	    FileInputStream fIn = null;
	    String data=null;
	    try{
	        fIn = context.openFileInput(Filename);
	        if (fIn!=null){
	           // available() is used as the file size, and a single read() fills the buffer. For a
	           // private file this normally returns the full length.
	           int size = fIn.available();
	           byte[] buffer = new byte[size];
	           fIn.read(buffer);
	           data = new String(buffer,0,size);
	           
	        }
	    }
	    catch(Exception e){
	        e.printStackTrace();
	    }
	    finally{
	        if(fIn!=null){
	            try {
	                fIn.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    // Returning "0" instead of null lets a caller pass the result straight to Integer.parseInt
	    // on first run, when the file does not yet exist.
	    return data==null?"0":data;
	}

}
