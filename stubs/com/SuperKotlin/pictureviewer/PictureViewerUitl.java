// Stand-in for PictureViewer (com.SuperKotlin.pictureviewer): opens the image pager screen at the given index.
package com.SuperKotlin.pictureviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;

public class PictureViewerUitl {
    public static void showPictureViewer(List<String> urls, int position, Context context) {
        Intent i = new Intent(context, ImagePagerActivity.class)
                .putStringArrayListExtra(ImagePagerActivity.EXTRA_URLS, new ArrayList<>(urls)).putExtra(ImagePagerActivity.EXTRA_POSITION, position);
        if (!(context instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
