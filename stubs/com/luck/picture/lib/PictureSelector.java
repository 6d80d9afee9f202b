// Stand-in for PictureSelector 2.x (com.luck.picture.lib): opens the stand-in picker/preview screen and reads its result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    final Activity activity;

    private PictureSelector(Activity activity) { this.activity = activity; }

    public static PictureSelector create(Activity activity) { return new PictureSelector(activity); }

    public PictureSelectionModel openGallery(int mimeType) { return new PictureSelectionModel(this, 9); }

    // No camera here: the camera request picks a single image from the pictures folder instead.
    public PictureSelectionModel openCamera(int mimeType) { return new PictureSelectionModel(this, 1); }

    /**
     * The theme id is ignored in this stub, unlike PictureSelector, which applies it to its
     * screens.
     */
    public PictureSelector themeStyle(int themeStyleId) { return this; }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia m : medias) paths.add(m.getPath());
        activity.startActivity(new Intent(activity, PictureSelectorActivity.class)
                .putStringArrayListExtra(PictureSelectorActivity.EXTRA_PREVIEW, paths).putExtra(PictureSelectorActivity.EXTRA_POSITION, position));
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        ArrayList<LocalMedia> r = data == null ? null : (ArrayList<LocalMedia>) data.getSerializableExtra(PictureSelectorActivity.EXTRA_RESULT);
        return r == null ? new ArrayList<LocalMedia>() : r;
    }
}
