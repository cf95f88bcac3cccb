// Stand-in for the ijkplayer video library: the player's own back button was pressed.
package com.dou361.ijkplayer.listener;

public interface OnPlayerBackListener {
    void onPlayerBack();
}
