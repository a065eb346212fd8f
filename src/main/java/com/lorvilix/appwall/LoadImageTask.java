/*
 * Downloads one image URL into the appwall image folder, decodes it with screen-based sampling and
 * posts the url and bitmap to the loader's handler as a message with what 0. Download and decode
 * failures are only logged, so the message is sent even when either step fails, with a null bitmap
 * marking the failure.
 */
package com.lorvilix.appwall;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class LoadImageTask implements Runnable {
    private final String url;
    private final Context context;
    private ImageLoader loader;

    LoadImageTask(ImageLoader loader,Context context,String imageUrl) {
    	this.loader=loader;
        this.context = context;
        this.url = imageUrl;
    }

    @Override
    public final void run() {
    	String fileName = PathUtil.getFilePath(context, "/adfeiwo/appwall/image", url);
        Bitmap bitmap = null;
        try{
          download(context,url);
        }catch(Exception e){
         Log.d("APPWALL", ""+e);
        }
        
        try{
           bitmap = ImageLoader.decodeSampledBitmap(context, fileName);
        }catch(Exception e){
          Log.d("APPWALL", ""+e);
        }
        
        // The handler receives an array holding the url and then the bitmap, in that order.
        loader.handler.sendMessage(loader.handler.obtainMessage(0, new Object[]{url, bitmap}));
    }

    private static void download(Context context, String imageUrl) {
    	String path = PathUtil.getFilePath(context, "/adfeiwo/appwall/image", imageUrl);
    	HttpURLConnection conn = null;
    	FileOutputStream fos = null;
    	// Data goes to a timestamped temp file and appears under the final name only through the
    	// rename after a full write.
    	File temp = new File(path + "." + System.currentTimeMillis() + ".temp");
        File savedFile = new File(path);
        // An existing file skips the network entirely.
        if (!savedFile.exists()) {	
	        try {
	            URL url = new URL(imageUrl);
	            conn = (HttpURLConnection) url.openConnection();
	            // Connecting and each read give up after 5000 ms, and the exception is caught
	            // below.
	            conn.setConnectTimeout(5000);
	            conn.setReadTimeout(5000);
	            conn.setRequestMethod("GET");
	            conn.connect();
	            InputStream inStream = conn.getInputStream();
	            fos = new FileOutputStream(temp);
	            byte[] buffer = new byte[1024];
	            int len = 0;
	            while ((len = inStream.read(buffer)) != -1) {
	                fos.write(buffer, 0, len);
	            }
	            fos.flush();
	            fos.close();
	            temp.renameTo(savedFile);
	        } catch (Exception e) {
	         Log.d("APPWALL", ""+e);
	         } finally {
	             try {
	            	 if (fos != null) {
	            		 fos.close();
	            	 }
	            	 if (conn != null) {
	                     conn.disconnect();
	            	 }
	             } catch (IOException e) {
	             	
	             }
	             // A transfer that failed, or a rename that failed, leaves no temp file behind.
	             temp.delete();
	         }
        }
    }
    
}
