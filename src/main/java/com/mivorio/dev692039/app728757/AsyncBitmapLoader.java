package com.mivorio.dev692039.app728757;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Used to load bitmaps asynchronous from assets.
 */
public class AsyncBitmapLoader
{

    private static final String TAG = AsyncBitmapLoader.class.getName();

    /**
     * A cache may report contains as true while get returns null, so callers here check both.
     */
    protected interface BitmapCache
    {
        /**
         * Gets a bitmap from the cache.
         *
         * @param path the path to the bitmap
         *
         * @return the bitmap or null if not found
         */
        Bitmap get(String path);

        /**
         * Puts a bitmap in the cache.
         *
         * @param path the path to the bitmap
         *
         * @param bitmap the bitmap 
         */
        void put(String path, Bitmap bitmap);

        /**
         * Returns true if the bitmap cache contains the specified path.
         *
         * @param path the path to the bitmap
         */
        boolean contains(String path);
    }

    /**
     * Whenever an image is loaded from the assets it is saved into this cache and reused as needed.
     *
     * <p>
     * This cache will hold a soft reference so that if memory is needed it can be GC'd.
     * </p>
     */
    protected static final class MemoryBitmapCache implements BitmapCache
    {

        /**
         * Entries are never removed. A cleared SoftReference stays under its key, so contains can
         * be true while get returns null. The worker puts while the main thread reads, so every
         * access holds this cache's lock.
         */
        private final HashMap<String, SoftReference<Bitmap>> bitmaps
            = new HashMap<>();

        @Override
        public final synchronized Bitmap get(String path)
        {
            return bitmaps.get(path).get();
        }

        @Override
        public final synchronized void put(String path, Bitmap bitmap)
        {
            bitmaps.put(path, new SoftReference<>(bitmap));
        }

        @Override
        public final synchronized boolean contains(String path)
        {
            return bitmaps.containsKey(path);
        }

    }

    public interface LoadCallback
    {

        void onLoaded(BitmapDrawable bitmap);

    }
    
    final class LoadRequest
    {

        final LoadCallback callback;
        final String path;

        public LoadRequest(String path, LoadCallback callback)
        {
            this.path = path;
            this.callback = callback;
        }

    }
    
    private final class LoadWorker implements Runnable
    {

        @Override
        public final void run()
        {
            // Only one worker object exists, so a restarted thread and an older one still running
            // take turns on this lock.
            synchronized (this)
            {
                // Drains the queue until it is empty, then the thread ends. Load starts a new one
                // once the worker has found the queue empty.
                while (hasRequests())
                {
                    final LoadRequest request;
                    // Only this worker removes, so a request is there after hasRequests.
                    synchronized (queue)
                    {
                        request = queue.remove(0);
                    }
                    if (request == null)
                    {
                        break;
                    }
                    
                    if (cache.contains(request.path))
                    {
                        // If the cached bitmap was collected, this falls through and reloads it
                        // from the assets.
                        if (cache.get(request.path) != null)
                        {
                            // Callbacks run on the handler's thread, never on the worker thread.
                            handler.post(new Runnable()
                            {

                                @Override
                                public void run()
                                {
                                    if (request.callback != null)
                                    {
                                        // Re-read on the handler thread because the soft reference
                                        // may have been cleared since the check. In that case the
                                        // callback is skipped.
                                        Bitmap bmp = cache.get(request.path);
                                        if (bmp != null)
                                        {
                                            request.callback.onLoaded(new BitmapDrawable(bmp));
                                        }
                                    }
                                }
                            });
                            continue;
                        }
                    }
                    
                    Context ctx = null;
                    // The context is held weakly. Once it is collected, remaining requests are
                    // dropped without a callback.
                    if (contextRef != null)
                    {
                        ctx = contextRef.get();
                    }

                    if (ctx != null)
                    {
                        // An IOException from open, decode or close drops this request without a
                        // callback, and the loop moves on to the next one.
                        try
                        {
                            InputStream stream = ctx.getResources().getAssets().open(request.path);
                            try
                            {
                                final Bitmap bitmap = BitmapDecoder.decode(stream);
                                // A null decode result leaves no cache entry and triggers no
                                // callback.
                                if (bitmap != null)
                                {
                                    cache.put(request.path, bitmap);
                                    final BitmapDrawable drawable = new BitmapDrawable(ctx.getResources(), bitmap);
                                    handler.post(new Runnable() 
                                    {

                                        @Override
                                        public void run()
                                        {
                                            if (request.callback != null)
                                            {
                                                request.callback.onLoaded(drawable);
                                            }
                                        }
                                    });
                                }
                            }
                            finally
                            {
                                stream.close();
                            }
                        }
                        catch (IOException e)
                        {
                            // Nothing to do
                        }
                    }
                }
            }
        }
        
    }

    /**
     * Tells whether requests wait. When none do, the worker is done: draining is cleared under
     * the queue's lock, so a load after that starts a new thread instead of leaving its request
     * to a worker that is ending.
     */
    private boolean hasRequests()
    {
        synchronized (queue)
        {
            draining = queue.size() > 0;
            return draining;
        }
    }

    final BitmapCache cache;
    /**
     * Handler() binds to the constructing thread's Looper, so create must be called on a thread
     * that has one. Callbacks are delivered there.
     */
    private final Handler handler = new Handler();
    /**
     * Shared by load on the main thread and the worker; every access holds its lock.
     */
    private final ArrayList<LoadRequest> queue;
    /**
     * True from the load that starts a worker until the worker finds the queue empty; guarded by
     * the queue's lock.
     */
    private boolean draining = false;
    private final LoadWorker worker = new LoadWorker();
    private WeakReference<Context> contextRef = null;
    /**
     * A Thread cannot be started twice, so load replaces a finished one with a new Thread over
     * the same worker.
     */
    private Thread thread = new Thread(worker);

    /**
     * A new instance.
     *
     * @param cache the image cache
     *
     * @param context the context
     */
    private AsyncBitmapLoader(BitmapCache cache, Context context) 
    {
        this.cache = cache;
        this.queue = new ArrayList<>();
        this.contextRef = new WeakReference<>(context);
    }
    
    /**
     * Creates a new instance of the manager with a basic memory cache.
     *
     * @param ctx the context
     */
    public static AsyncBitmapLoader create(Context ctx)
    {
        return new AsyncBitmapLoader(
                                    new MemoryBitmapCache(),
                                    ctx);
    }

    /**
    * Loads bitmap for the specified path and calls the callback when done.
    *
    * @param path the path to the asset
     * 
    * @param callback the callback that is called only if the call returns null, or null
     * 
    * @return the loaded bitmap, or null if not loaded (returns immediately)
    */
    public final BitmapDrawable load(String path, LoadCallback callback)
    {
        // A cache hit returns synchronously and the callback is not called.
        if (cache.contains(path))
        {
            Bitmap bitmap = cache.get(path);
            if (bitmap != null)
            {
                // The bitmap is already loaded
                return new BitmapDrawable(bitmap);
            }
        }
        
        final LoadRequest request = new LoadRequest(path, callback);
        // Duplicate paths are queued separately. Later ones are served from the cache if the first
        // load succeeded.
        synchronized (queue)
        {
            queue.add(request);

            // Start the thread that will load the bitmaps
            if (thread.getState() == Thread.State.NEW)
            {
                thread.start();
            }
            else if (!draining)
            {
                // The worker is done or ending; a new thread waits for it on the worker's lock.
                thread = new Thread(worker);
                thread.start();
            }
            draining = true;
        }

        // Null means the result arrives via the callback, or not at all if loading fails.
        return null;
    }

}
