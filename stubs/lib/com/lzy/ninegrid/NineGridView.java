// Stand-in for the NineGridView image-grid library: only the process-wide image loader the
// application registers (no layout uses the grid itself).
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class NineGridView {

    public static void setImageLoader(ImageLoader loader) {
    }

    /** Loads one grid picture into its ImageView. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }
}
