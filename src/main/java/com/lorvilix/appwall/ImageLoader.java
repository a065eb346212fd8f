/*
 * Loads appwall images by URL, first from a weak in-memory map, then from a file under the image
 * folder, and otherwise queues the caller and downloads in the background. Misses submit a
 * LoadImageTask to a single-thread executor; that task downloads, decodes and posts the url and
 * bitmap to handler. pendingQueues groups callbacks per URL, so only the first miss for a URL
 * submits a task. init must run before getInstance, which returns null until then.
 */
package com.lorvilix.appwall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    private static ImageLoader instance=null;
    Handler handler = new ImageHandler(this);
    /**
     * Callbacks waiting per URL; a key present here means a download task has already been
     * submitted for it.
     */
    ConcurrentHashMap<String, Queue<LoadCallback>> pendingQueues = new ConcurrentHashMap<String, Queue<LoadCallback>>();
    /**
     * One thread, so downloads run one at a time in the order they were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Weak references let the garbage collector reclaim bitmaps; a cleared reference counts as a
     * miss.
     */
    ConcurrentHashMap<String, WeakReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, WeakReference<Bitmap>>();

    public static Bitmap decodeSampledBitmap(Context context,String path) {
    	Bitmap bitmap = null;
    	File file = new File(path);
  	    if (file.exists()) {
  	        BitmapFactory.Options options = new BitmapFactory.Options();
  	        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
  	        options.inJustDecodeBounds = true;
  	        BitmapFactory.decodeFile(path, options);
  	        
  	        // 原始尺寸
  	        int rawWidth = options.outWidth;
  	        int rawHeight = options.outHeight;
  	        int inSampleSize = 1;
  	        ScreenSize size = ScreenUtil.getScreenSize(context);
  	        // Halves while both halved sides still exceed the screen; for example, 2400x4000 on a
  	        // 1080x1920 screen becomes 1200x2000 with inSampleSize 2, then stops because 600 is
  	        // not above 1080.
  	        while (rawWidth / 2 > size.width && rawHeight / 2 > size.height) {
  	            rawWidth /= 2;
  	            rawHeight /= 2;
  	            inSampleSize <<= 1;
  	        }

  	        options.inPurgeable = true;
  	        options.inInputShareable = true;
  	        options.inSampleSize = inSampleSize;
  	        options.inJustDecodeBounds = false;
  	        if (file.exists()) {
  	            bitmap = BitmapFactory.decodeFile(path, options);
  	            //无法解码时删除该文件
  	            if (bitmap == null) {
  	                // Deleting an undecodable file lets the next download write it again, since
  	                // the download is skipped while the file exists.
  	                file.delete();
  	            }
  	        }
  	    }
  	    return bitmap;
    }

    public static void init() {  //做成单例模式
    	// Each call replaces the instance, dropping any pending queues and cached bitmaps held by
    	// the old one.
    	instance=new ImageLoader();
    }
    
    public static ImageLoader getInstance(){
    	return instance;
    }
    
    public final Drawable loadDrawable(Context context, final String imageUrl, LoadCallback callback){
    	
    	// The same folder and URL mapping is used by LoadImageTask, so downloaded files are found
    	// here.
    	String path = PathUtil.getFilePath(context, "/adfeiwo/appwall/image", imageUrl);
    	
    	Bitmap bitmap = null;
        boolean hasInQueue = false;
        WeakReference<Bitmap> weakReference = bitmapCache.get(imageUrl);
        if (weakReference != null) {
            bitmap = weakReference.get();
        }
        if (bitmap == null) {  //在mem里没有获取到image
            try{
            	bitmap = decodeSampledBitmap(context, path);
            }catch(Exception e){
              Log.d("APPWALL", ""+e);
            }
        }
        if (bitmap != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            return bitmapDrawable;
        } else { //通过网络获取图片
            // A later miss for a URL already pending only adds its callback, while the first miss
            // creates the queue and submits the task.
            if (pendingQueues.containsKey(imageUrl)) { //已有下载任务时不重复提交
                Queue<LoadCallback> queue = pendingQueues.get(imageUrl);
                queue.add(callback);
                hasInQueue = true;
            } else {
                Queue<LoadCallback> queue = new ConcurrentLinkedQueue<LoadCallback>();
                queue.add(callback);
                pendingQueues.put(imageUrl, queue);
            }
            
            if(hasInQueue==false) {
              executor.submit(new LoadImageTask(this, context, imageUrl));
            }
        }
        // A null return means the image will be delivered later through the handler.
        return null;
    }
    
    
}
