/*
 * Stand-in for infiniteindicator (cn.lightsky.infiniteindicator), the banner carousel, which no
 * registry here serves: how a page's image is put into its view.
 */
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void load(Context context, ImageView targetView, Object res);
}
