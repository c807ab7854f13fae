/*
 * An ImageView that loads its picture in one of two ways: from a URL through Glide, or from a
 * MediaStore micro thumbnail fetched on a shared static operation queue. Each load records its key
 * in _identifier. The queued work and its callback compare against that key, so a view that has
 * since been bound to another key ignores stale results. Local thumbnails are kept in a static LRU
 * cache measured in bytes, and an optional listener is told when a local bind finishes. Empty URLs
 * fall back to a placeholder drawable instead of loading.
 */
package com.cyvavia.stylepanda.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.provider.MediaStore;
import android.support.annotation.DimenRes;
import android.support.v4.graphics.BitmapCompat;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyvavia.stylepanda.R;

import ra.genius.work.queue.Operation;
import ra.genius.work.queue.OperationQueue;

public class GImageView extends ImageView {
    private static final int QUEUE_SIZE = 20;
    private static final String QUEUE_NAME = "networkImage";
    /**
     * Both queues are static and shared by every instance, and each is created on the first call
     * to its getter.
     */
    private static OperationQueue NETWORK_IMGAGE_QUEUE = null;
    private static OperationQueue LOCAL_IMGAGE_QUEUE = null;
    /**
     * The limit is one tenth of the maximum heap, in bytes, because sizeOf counts bitmap bytes.
     * For example, a maximum heap of 268,435,456 bytes gives a limit of 26,843,545 bytes.
     */
    public static final BitmapCache CACHE = new BitmapCache(Math.round(Runtime.getRuntime().maxMemory() / 10));
    /**
     * The key of the most recent request. Asynchronous work checks it before binding a result.
     */
    private Object _identifier;

    private OnBindingCompleteListener completeListener;

    public GImageView(Context context) {
        super(context);
    }

    public GImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static OperationQueue getOperationQueue() {
        if (NETWORK_IMGAGE_QUEUE == null) {
            NETWORK_IMGAGE_QUEUE = OperationQueue.createQueue(QUEUE_NAME, QUEUE_SIZE);
        }
        return NETWORK_IMGAGE_QUEUE;
    }

    public static OperationQueue getLocalOperationQueue() {
        if (LOCAL_IMGAGE_QUEUE == null) {
            LOCAL_IMGAGE_QUEUE = OperationQueue.createQueue(QUEUE_NAME, QUEUE_SIZE);
        }
        return LOCAL_IMGAGE_QUEUE;
    }

    /**
     * Calls clearOperation on the network queue only; the local thumbnail queue is untouched.
     */
    public static void clearOperation() {
        getOperationQueue().clearOperation();
    }
    
    public void setImageURL2(String url){
    	_identifier = url;
    	// url must be non-null, because equals is called on it directly.
    	if(url.equals(""))
    		setImageResource(R.drawable.img_profile_blind_medium);
    	else
        {
    	 try {
			// thumbnail(0.1f) shows a tenth-size preview while the full image loads, and the error
			// drawable replaces it if the load fails. Any exception thrown while starting the load
			// is swallowed.
			Glide.with(getContext()).load(url).error(R.drawable.img_profile_blind_medium).thumbnail(0.1f).into(this);
		} 
         catch (Exception e) {
		}
        }

    }
    
    public void setImageURL(String url){
    	Log.d("GImageView 이미지경로",String.valueOf(url));
    	_identifier = url;
    	// TextUtils.isEmpty treats both null and "" as empty, so this overload also accepts a null
    	// url.
    	if(TextUtils.isEmpty(url))
    		setImageResource(R.drawable.img_profile_blind_medium);
    	else
        {
    	 try {
			Glide.with(getContext()).load(url).error(R.drawable.img_profile_blind_medium).thumbnail(0.1f).into(this);
		} 
         catch (Exception e) {
		}
        }

    }

    public void setImageURL(String url ,GImageView view){
    	_identifier = url;
    	// Here the placeholder is set as the background of the passed view, while the Glide load
    	// still targets this view.
    	if("".equals(url)||TextUtils.isEmpty(url) )
    		view.setBackgroundResource(R.drawable.img_profile_blind_medium);
    	else
    	{
    	 try {
 			Glide.with(getContext()).load(url).error(R.drawable.img_profile_blind_medium).thumbnail(0.1f).into(this);
 		} 
          catch (Exception e) {
 		}
         }
    }
    
    public void setImageURL(GImageView imageView ,String url){
    	_identifier = url;
    	if(url.equals(""))
    		setImageResource(R.drawable.img_profile_blind_medium);
    	else{

    		try {
    			Glide.with(getContext()).load(url).error(R.drawable.img_profile_blind_medium).thumbnail(0.1f).into(this);
    		} 
    		catch (Exception e) {
    		}
    	}

    }

    public void setImageDefalutURL(GImageView imageView ,String url){
    	_identifier = url;
    	if(url.equals(""))
    		setImageResource(R.drawable.img_profile_blind_medium);
    	else{

    		try {
    			Glide.with(getContext()).load(url).error(R.drawable.img_profile_blind_medium).thumbnail(0.1f).into(this);
    		} 
    		catch (Exception e) {
    		}
    	}

    }

    /**
     * Both int arguments are dimension resource ids, converted to pixels. Following the
     * constructor's parameter order, w becomes the transformation's radius and r its margin.
     */
    public void setImageURLWithRound(String url,@DimenRes int width, @DimenRes int radius) {
        final int w  = getResources().getDimensionPixelSize(width);
        final int r  = getResources().getDimensionPixelSize(radius);
        _identifier = url;
        if(url.equals(""))
            setImageResource(R.drawable.img_profile_blind_medium);
        else
        {
            try {
            // CenterCrop is applied first, and the rounded corners are then drawn on the cropped
            // bitmap.
            Glide.with(getContext())
                .load(url)
                .thumbnail(0.1f)
                .error(R.drawable.img_profile_blind_medium)
                .bitmapTransform(new CenterCrop(getContext()), new RoundedCornersTransformation(getContext(), w, r))
                .into(this);
            } 
            catch (Exception e) {
            }
        }
    }

    public void setImageURLWithRound(String url,@DimenRes int width, @DimenRes int radius,boolean flag) {
        final int w  = getResources().getDimensionPixelSize(width);
        final int r  = getResources().getDimensionPixelSize(radius);
        _identifier = url;
        if(url.equals(""))
            setImageResource(R.drawable.img_profile_blind_medium);
        else
        {
            try {
                // When flag is true a tenth-size preview is shown first. When it is false the
                // thumbnail multiplier is 1.0, so the thumbnail is the same size as the full
                // image.
                float sizeMultiplier = flag ? 0.1f : 1.0f;
                Glide.with(getContext())
                        .load(url)
                        .error(R.drawable.img_profile_blind_medium)
                        .thumbnail(sizeMultiplier)
                        .bitmapTransform(new CenterCrop(getContext()), new RoundedCornersTransformation(getContext(), w, r))
                        .into(this);
            } 
            catch (Exception e) {
            }
        }
    }

    /**
     * A Glide bitmap transformation that paints the source through a shader into a rounded
     * rectangle inset by the margin.
     */
    public class RoundedCornersTransformation implements Transformation<Bitmap> {

        private BitmapPool mBitmapPool;
        private int mDiameter;
        private int mRadius;
        private int mMargin;

        public RoundedCornersTransformation(Context context, int radius, int margin) {
            this(Glide.get(context).getBitmapPool(), radius, margin);
        }

        public RoundedCornersTransformation(BitmapPool pool, int radius, int margin) {
            mBitmapPool = pool;
            mRadius = radius;
            // mDiameter only appears in getId.
            mDiameter = mRadius * 2;
            mMargin = margin;
        }

        @Override
        public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
            Bitmap source = resource.get();

            int width = source.getWidth();
            int height = source.getHeight();

            // A pooled bitmap of matching size is reused when available; otherwise a new one is
            // allocated.
            Bitmap result = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // With a CLAMP shader, each source pixel is drawn at its own coordinates, so only the
            // shape of the rounded rectangle clips the image.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            drawRoundRect(canvas, paint, width, height);
            // Wrapping the result with the pool lets Glide return the bitmap to the pool once the
            // bitmap is released.
            return BitmapResource.obtain(result, mBitmapPool);
        }

        @Override
        public String getId() {
            // Glide uses this id as part of its cache key, so different radius or margin values
            // are cached separately.
            return "RoundedTransformation(radius=" + mRadius + ", margin=" + mMargin + ", diameter=" + mDiameter + ")";
        }

        private void drawRoundRect(Canvas canvas, Paint paint, float width, float height) {
            // The rectangle is inset by the margin on every side. For example, a 100x80 bitmap
            // with margin 4 gives (4,4) to (96,76).
            RectF rect = new RectF(mMargin, mMargin, width - mMargin, height - mMargin);
            canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        }

    }

    /**
     * Unlike the other loaders, this one leaves _identifier unchanged, applies centerCrop and sets
     * no error drawable.
     */
    public void setPath(String url){
        if(url.equals(""))
            setImageResource(R.drawable.img_profile_blind_medium);
        else
        try {
            Glide.with(getContext()).load(url).centerCrop().thumbnail(0.1f).into(this);
        } 
        catch (Exception e) {
        }
    }

    /**
     * On a cache hit the bitmap is bound and the listener notified at once; on a miss the fetch is
     * queued and both happen in the callback.
     */
    public void setImageFromLocalId(final String identifier, final String url) {
        _identifier = identifier;
        if (CACHE.get(identifier) != null) {
            System.out.println("***************setImageFromLocalId******************");
            setImageBitmap(CACHE.get(identifier));
            if (completeListener != null) completeListener.onBinded();
        } else {
            getLocalOperationQueue().addOperation(new LocalImageOperation(identifier, url));
        }
    }


    /**
     * execute builds a WorkResult for one thumbnail request, and callback binds a WorkResult to
     * this view.
     */
    private class LocalImageOperation implements Operation<WorkResult> {
        private String imageId;
        private String imageUrl;

        public LocalImageOperation(String id, String url) {
            imageId = id;
            imageUrl = url;
        }

        @Override
        public WorkResult execute() {
            // If the view has been bound to another key since queuing, the fetch is skipped. The
            // null result makes callback return without notifying the listener.
            if (!imageId.equals(_identifier)) return null;

            WorkResult result = new WorkResult();
            result.identifier = imageId;
            // imageId must parse as a long MediaStore image id, because Long.valueOf throws on
            // anything else.
            result.bitmap = MediaStore.Images.Thumbnails.getThumbnail(getContext().getContentResolver(), Long.valueOf(imageId), MediaStore.Images.Thumbnails.MICRO_KIND, null);
            return result;
        }

        @Override
        public void callback(WorkResult workResult) {
            if (workResult == null) return;

            // The key is checked again because the view may have been rebound while the thumbnail
            // was being fetched; only a matching result is cached and shown.
            if (_identifier.equals(workResult.identifier)) {
                if (workResult.bitmap != null) {
                    CACHE.put(workResult.identifier, workResult.bitmap);
                    setImageBitmap(workResult.bitmap);
                } else {
                    // A missing thumbnail clears the view rather than leaving the previous image.
                    setImageDrawable(null);
                }
            }

            // The listener fires for any non-null result, including one that was not bound because
            // the key no longer matched.
            if (completeListener != null) completeListener.onBinded();
        }
    }

    private class WorkResult {
        public String identifier;
        public Bitmap bitmap;
    }



    /**
     * Because sizeOf returns allocation bytes, the cache's maximum size is a byte count.
     */
    public static class BitmapCache extends LruCache<String, Bitmap> {
        BitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return BitmapCompat.getAllocationByteCount(value);
        }
    }

    public void setOnBindingCompleteListener(OnBindingCompleteListener listener) {
        this.completeListener = listener;
    }

    public interface OnBindingCompleteListener {
        void onBinded();
    }

}
