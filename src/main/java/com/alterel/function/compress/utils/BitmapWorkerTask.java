/*
 * Loads a video's thumbnail on a background thread and shows it in an ImageView afterward.
 * doInBackground first asks the media store for a stored thumbnail file and, failing that, builds
 * a micro thumbnail from the video file. Any bitmap found is put in the shared compress cache
 * under "thumbnail" plus the video id. onPostExecute sets the bitmap only if the view still exists
 * and its tag still holds this task's video id, so a view rebound to another video meanwhile is
 * not given a stale image.
 */
package com.alterel.function.compress.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.alterel.function.compress.video.CompressCache;
import com.ixvatra.security.core.MoSecurityApplication;

import java.lang.ref.WeakReference;

public class BitmapWorkerTask extends AsyncTask<Integer, Integer, Bitmap> {
    /**
     * Held weakly so a pending task does not keep a discarded view alive; the view may be gone by
     * the time the result arrives.
     */
    private WeakReference<ImageView> imageRef;
    private String videoPath;
    private long videoId;

    public BitmapWorkerTask(ImageView imageView, String videoPath, long videoId) {
        this.imageRef = new WeakReference<ImageView>(imageView);
        this.videoPath = videoPath;
        this.videoId = videoId;
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        return loadThumbnail(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    protected Bitmap loadThumbnail(Integer... params) {
        Context c = MoSecurityApplication.getInstance().getApplicationContext();
        Bitmap thumbnail = getVideoThumbnail(c, videoId);
        if (thumbnail == null) {
            thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
        }

        // When the cache is null the thumbnail is still returned, just not cached.
        final BitmapLruCache cache = CompressCache.getInstance().getCache();
        if (cache != null && thumbnail != null) {
            cache.put("thumbnail" + videoId, thumbnail);
        }
        return thumbnail;
    }

    protected void showBitmap(Bitmap bitmap) {
        if (imageRef != null) {
            final ImageView imageView = imageRef.get();
            if (imageView != null) {
                // With no tag the id stays -2, so the view is cleared unless this task's videoId
                // is also -2; a tag, when set, must be a Long for the cast.
                long taskVideoId = -2;
                Object tag = imageView.getTag();
                if (tag!= null) {
                    taskVideoId = (Long) tag;
                }

                // A mismatch, e.g. tag 7 against task id 3, means the view now belongs to another
                // video, so the result is dropped and the view made transparent.
                if (bitmap != null && taskVideoId == videoId) {
                    imageView.setImageBitmap(bitmap);
                    fadeIn(imageView);
                } else {
                    imageView.setImageResource(android.R.color.transparent);
                }
            }
        }
    }

    /**
     * Fades the view from fully transparent to opaque over 200 ms, accelerating toward the end.
     */
    private void fadeIn(ImageView imageView) {
        Animation fade = new AlphaAnimation(0, 1);
        fade.setInterpolator(new AccelerateInterpolator());
        fade.setDuration(200);
        imageView.startAnimation(fade);
    }

    /**
     * Looks up the stored thumbnail path for videoId in the external video thumbnails table and
     * decodes it at a quarter of its width and height (inSampleSize 4, about one sixteenth of the
     * pixels). Any exception, such as reading from a cursor with no matching row, ends in the
     * catch and null is returned; the cursor is closed whenever it was obtained.
     */
    public static Bitmap getVideoThumbnail(Context context, long videoId) {
        Bitmap b = null;
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[]{MediaStore.Video.Thumbnails.DATA};
            String selection = "video_id=?";
            String[] selectArg = new String[]{String.valueOf(videoId)};
            cursor = cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, selection, selectArg, null);
            cursor.moveToFirst();
            String thumbPath = cursor.getString(0);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            b = BitmapFactory.decodeFile(thumbPath, options);
        } catch (Exception e) {
            // no stored thumbnail: the caller falls back to creating one
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return b;
    }
}
