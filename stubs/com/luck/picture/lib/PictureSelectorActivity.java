// Stand-in for PictureSelector 2.x picker and preview screens: lists the device pictures folder with checks, or shows images to preview.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * This stub lists only the image files that sit directly in the public Pictures folder, chosen by
 * file extension. PictureSelector instead gathers media through the device media store, grouped by
 * album. Preview mode here shows the given paths in a plain scrolling list.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MAX = "max", EXTRA_SELECTED = "selected", EXTRA_PREVIEW = "preview", EXTRA_POSITION = "position", EXTRA_RESULT = "result";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        ListView list = new ListView(this);
        ArrayList<String> preview = in.getStringArrayListExtra(EXTRA_PREVIEW);
        if (preview != null) {
            list.setAdapter(new ArrayAdapter<String>(this, 0, preview) {
                @Override public View getView(int p, View v, ViewGroup parent) {
                    ImageView iv = v instanceof ImageView ? (ImageView) v : new ImageView(getContext());
                    iv.setAdjustViewBounds(true);
                    Glide.with(iv).load(getItem(p)).into(iv);
                    return iv;
                }
            });
            list.setSelection(in.getIntExtra(EXTRA_POSITION, 0));
            setContentView(list);
            return;
        }
        ArrayList<String> paths = new ArrayList<>(), names = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) for (File f : files) if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) paths.add(f.getAbsolutePath());
        Collections.sort(paths);
        for (String p : paths) names.add(new File(p).getName());
        int max = in.getIntExtra(EXTRA_MAX, 9);
        ArrayList<String> selected = in.getStringArrayListExtra(EXTRA_SELECTED);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < paths.size(); i++) if (selected != null && selected.contains(paths.get(i)) && list.getCheckedItemCount() < max) list.setItemChecked(i, true);
        list.setOnItemClickListener((parent, view, pos, id) -> { if (list.getCheckedItemCount() > max) list.setItemChecked(pos, false); });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            ArrayList<LocalMedia> result = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < paths.size(); i++) if (checked.get(i)) result.add(new LocalMedia(paths.get(i)));
            setResult(result.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(done, -1, -2);
        setContentView(root);
    }
}
