// Stand-in for the ijkplayer video library: lets the caller fill the thumbnail image.
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
