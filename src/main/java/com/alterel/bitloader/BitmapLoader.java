/*
 * Shows app icons in views along two paths: a cache hit is set at once, while a miss shows the
 * default icon, decodes on a two-thread pool and posts the result to the main looper. pending
 * keeps each view's latest requested key, and a decoded icon is applied only if its key is still
 * the one its view waits for. Icons are cached under a key prefixed by type, and the synchronous
 * loadIcon(String) shares the same cache and decoding.
 */
package com.alterel.bitloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.ixvatra.security.core.MoSecurityApplication;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads app icons (of installed packages, or of APK files by path) into ImageViews off the main
 * thread, keeping the bitmaps in a memory cache. A view shows the default icon until its own icon
 * is loaded; a view reused for another item in the meantime keeps the newer one.
 */
public class BitmapLoader {

    /** Where the key of a load points: an installed package name or the path of an APK file. */
    public enum TaskType {
        INSTALLED_APK,
        UNINSTLLED_APK
    }

    private static BitmapLoader instance = null;

    private final LruCache<String, Bitmap> cache;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap defaultBitmap = null;
    /** The key each view waits for; a view reused for another item waits for the newer key. */
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

    public static synchronized BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    private BitmapLoader() {
        // An eighth of the heap, counted in kilobytes of pixel data.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // A 96 x 96 ARGB_8888 icon has 384 bytes per row, so it counts as 384 * 96 / 1024
                // = 36 KB.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    private Context getContext() {
        Context context = BitLoaderManager.getInstance().getContext();
        // Before BitLoaderManager.init, the application instance is used instead.
        return context != null ? context : MoSecurityApplication.getInstance().getApplicationContext();
    }

    /**
     * Shows the icon of key in view; position is the list position of the view's item and is
     * not needed for loading.
     */
    public void loadIcon(final ImageView view, final String key, final TaskType type, Object position) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            // Clearing the view's pending key stops an earlier load for it from replacing the
            // default icon.
            pending.remove(view);
            view.setImageBitmap(getDefaultBitmap());
            return;
        }
        final String cacheKey = cacheKey(key, type);
        Bitmap cached = cache.get(cacheKey);
        // The key is recorded before the cache check, so even a cache hit makes an earlier,
        // still-running load for this view drop its result.
        pending.put(view, cacheKey);
        if (cached != null && !cached.isRecycled()) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageBitmap(getDefaultBitmap());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // This runs on a pool thread. decode also fills the cache, so a later request for
                // the key is a hit even when this view has moved on.
                final Bitmap bitmap = decode(key, type);
                if (bitmap == null) {
                    // On failure, the view keeps the default icon.
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A view that has since asked for another key, or been cleared by an empty
                        // key, ignores this result.
                        if (cacheKey.equals(pending.get(view))) {
                            pending.remove(view);
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public void load(ImageView view, String key, TaskType type) {
        loadIcon(view, key, type, null);
    }

    public void load(ImageView view, String key, TaskType type, Object position) {
        loadIcon(view, key, type, position);
    }

    public void loadImage(ImageView view, String key, TaskType type, Object position) {
        loadIcon(view, key, type, position);
    }

    /**
     * The icon of an installed package, loaded on the calling thread (from the cache when there);
     * null when the package is not installed.
     */
    public Bitmap loadIcon(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        // Shares the cache with the view loads; a miss decodes on the calling thread and then
        // caches the result.
        Bitmap cached = cache.get(cacheKey(pkgName, TaskType.INSTALLED_APK));
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }
        return decode(pkgName, TaskType.INSTALLED_APK);
    }

    public Bitmap loadBitmap(String pkgName) {
        return loadIcon(pkgName);
    }

    public Bitmap getAppIcon(String pkgName) {
        return loadIcon(pkgName);
    }

    /** The system's default app icon. */
    public synchronized Bitmap getDefaultBitmap() {
        if (defaultBitmap == null) {
            defaultBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                    android.R.drawable.sym_def_app_icon);
        }
        return defaultBitmap;
    }

    private static String cacheKey(String key, TaskType type) {
        // The prefix keeps a package name and a file path with the same text apart in the cache.
        return (type == TaskType.UNINSTLLED_APK ? "apk:" : "pkg:") + key;
    }

    /** Reads the icon and puts it into the cache; null when it cannot be read. */
    private Bitmap decode(String key, TaskType type) {
        Drawable drawable = null;
        try {
            PackageManager pm = getContext().getPackageManager();
            if (type == TaskType.UNINSTLLED_APK) {
                PackageInfo info = pm.getPackageArchiveInfo(key, 0);
                if (info != null && info.applicationInfo != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    // Pointing both source dirs at the archive lets loadIcon read the icon from
                    // that file.
                    appInfo.sourceDir = key;
                    appInfo.publicSourceDir = key;
                    drawable = appInfo.loadIcon(pm);
                }
            } else {
                // An unknown package throws NameNotFoundException, which is caught below and gives
                // null.
                drawable = pm.getApplicationIcon(key);
            }
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            // Running out of memory while loading an icon yields null instead of ending the pool
            // thread.
            return null;
        }
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap != null) {
            cache.put(cacheKey(key, type), bitmap);
        }
        return bitmap;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is returned, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; those are drawn at 96 x 96.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
