/*
 * Stand-in for Fresco's SimpleDraweeView (com.facebook.drawee.view); Fresco is served, but its
 * image pipeline needs native code that does not load under Robolectric. An ImageView that shows
 * the file (file://, content://) or the http(s) address it is given; a web image is fetched on a
 * background thread.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    @Override
    public void setImageURI(final Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if ("file".equals(scheme)) {
            // decoded here: ImageView's own decoder (ImageDecoder) does not open files under Robolectric on JDK 17
            setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
            return;
        }
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            super.setImageURI(uri);
            return;
        }
        setTag(uri);
        setImageDrawable(null);
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(uri.toString()).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // an image that cannot be fetched stays empty
            }
            final Bitmap shown = bitmap;
            post(() -> {
                if (uri.equals(getTag()) && shown != null) {
                    setImageBitmap(shown);
                }
            });
        }).start();
    }
}
