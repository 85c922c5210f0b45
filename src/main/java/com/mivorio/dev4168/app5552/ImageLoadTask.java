/*
 * Decodes an entry's image off the main thread for one list row. RssEntryAdapter tags the
 * ImageView with the task and executes it with the entry URI; doInBackground reads the bitmap
 * through the content resolver. onPostExecute caches the bitmap in the adapter's shared map and
 * sets it only if the view still carries this task.
 */
package com.mivorio.dev4168.app5552;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ImageLoadTask extends AsyncTask {
    
    final RssEntryAdapter owner;
    
    /**
     * Weak, so a pending task does not keep the view reachable.
     */
    private final WeakReference imageViewRef;
    /**
     * Set on the background thread in loadBitmap and read in onPostExecute, which runs afterwards.
     */
    private Uri uri;
    
    public ImageLoadTask(RssEntryAdapter owner, ImageView imageView) {
        this.owner = owner;
        imageViewRef = new WeakReference(imageView);
    }
    
    /**
     * Obtain the bitmap for the given URI on a background thread
     */
    @Override
    protected final Object doInBackground(Object[] params)
    {
        return loadBitmap((Uri[])params);
    }
    
    @Override
    protected final void onPostExecute(Object result)
    {
        // Update the image cache on the main thread
        Bitmap bitmap = (Bitmap)result;
        if (bitmap != null)
        	owner.imageCache.put(uri.toString(), new SoftReference(bitmap));
        
        if (imageViewRef != null)
        {
            ImageView imageView = (ImageView)imageViewRef.get();
            if (imageView != null && this == imageView.getTag())
            {
                // Only update if this the most recent task for this view
                if (bitmap != null)
                    imageView.setImageBitmap(bitmap);
                else
    	    		imageView.setImageResource(R.drawable.rss_feed_default);
                imageView.setTag(null);
            }
        }
    }
    
    private Bitmap loadBitmap(Uri... uris)
    {
    	Bitmap bmp = null;
    	uri = uris[0];
    	
        // Any exception leaves bmp null, so nothing is cached and the view gets the default
        // drawable.
        try{
    	    InputStream in = owner.context.getContentResolver().openInputStream(uri);
    	    BufferedInputStream buf = new BufferedInputStream(in, 4096); 
    	    bmp = BitmapFactory.decodeStream(buf);
    	    buf.close();
    	    in.close();
        } catch(Exception e){
			//ignore
        }

    	return bmp;
    }
}
