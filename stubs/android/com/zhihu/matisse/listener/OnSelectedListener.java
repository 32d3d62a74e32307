/*
 * Stand-in for matisse's selection listener (com.zhihu.matisse, not served here): told the chosen
 * images, as content or file uris and as file paths.
 */
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
