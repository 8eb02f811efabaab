// Stand-in for Matisse's SelectionCreator (no registry serves it at a fitting version): builds and starts the pick request.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {
    private final Activity mActivity;
    private Set<MimeType> mMimeTypes = MimeType.ofImage();

    SelectionCreator(Activity activity) {
        mActivity = activity;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        mMimeTypes = mimeTypes;
        return this;
    }

    /** One image at a time: the picker is asked for a single file. */
    public SelectionCreator maxSelectable(int maxSelectable) {
        return this;
    }

    /** Starts the system picker; the result comes back in onActivityResult. */
    public void forResult(int requestCode) {
        List<String> types = new ArrayList<>();
        for (MimeType type : mMimeTypes) {
            types.add(type.mMimeType);
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        mActivity.startActivityForResult(intent, requestCode);
    }
}
