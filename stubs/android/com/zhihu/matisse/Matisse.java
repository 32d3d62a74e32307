/*
 * Stand-in for the matisse image picker (com.zhihu.matisse, not served here): hands on to the
 * system's image chooser (ACTION_GET_CONTENT, image/*, several at once) and turns its answer into
 * file paths, told to the listeners that were set.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {
    private static Matisse current;
    private final Activity activity;
    private int maxSelectable = 1;
    private OnSelectedListener onSelectedListener;
    private OnCheckedListener onCheckedListener;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public Matisse maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public Matisse setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
        return this;
    }

    public Matisse setOnCheckedListener(OnCheckedListener listener) {
        onCheckedListener = listener;
        return this;
    }

    /** Opens the system's image chooser; its answer comes to the activity's onActivityResult. */
    public void forResult(int requestCode) {
        current = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), requestCode);
    }

    /** The file paths of the images the chooser gave back, at most maxSelectable of them. */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        Matisse picker = current;
        // The system chooser sets no limit, so images beyond maxSelectable are dropped here,
        // unlike Matisse, whose picker stops the user from selecting more.
        int max = picker == null ? uris.size() : Math.min(uris.size(), picker.maxSelectable);
        uris = new ArrayList<>(uris.subList(0, max));
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = picker == null ? uri.getPath() : picker.pathOf(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        // The listeners are told once, when the result is read, unlike Matisse, which calls
        // onSelected each time the selection changes in its own picker.
        if (picker != null && picker.onSelectedListener != null) {
            picker.onSelectedListener.onSelected(uris, paths);
        }
        if (picker != null && picker.onCheckedListener != null) {
            picker.onCheckedListener.onCheck(paths.size() >= picker.maxSelectable);
        }
        return paths;
    }

    private String pathOf(Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
