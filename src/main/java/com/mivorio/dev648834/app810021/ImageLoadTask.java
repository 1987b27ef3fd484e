/*
 * ImageCache.getDrawable starts this task on a miss. The asset is read through the view's
 * Resources, captured in the constructor, so the background step never touches the view.
 * onPostExecute runs on the main thread: it caches a good result and shows it only if the view's
 * tag still equals the path. A recycled view that has since been tagged with another path
 * therefore keeps its own picture.
 */
package com.mivorio.dev648834.app810021;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset picture off the main thread, caches it, and shows it if the view is still
 * tagged with that asset's path.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String path;
    private final Resources resources;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
        this.resources = imageView.getResources();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream stream = this.resources.getAssets().open(this.path)) {
            return new BitmapDrawable(this.resources, BitmapFactory.decodeStream(stream));
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // decodeStream returns null for undecodable data, which leaves a drawable with no bitmap.
        // That result and a failed read are both dropped, so nothing empty is cached.
        if (drawable == null || drawable.getBitmap() == null)
            return;
        ImageCache.getInstance(this.imageView.getContext()).put(this.path, drawable);
        if (this.path.equals(this.imageView.getTag()))
            this.imageView.setImageDrawable(drawable);
    }
}
