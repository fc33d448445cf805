/*
 * Skips act() for the group and all its children while paused, so one layer of a screen can freeze
 * while the others keep updating; drawing is not affected.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 游戏分层组管理(主要用于管理 一个游戏界面里有多个分层界面时, 暂停分层的更新逻辑时使用)
 */
public class GLayerGroup extends Group {

    private boolean pause;

    @Override
    public void act(float delta) {
        if (!pause) {
            super.act(delta);
        }
    }

    /**
     * 设置是否暂停更新层逻辑
     */
    public void setPause(boolean pause) {
        this.pause = pause;
    }

    /**
     * 是否处于暂停状态
     */
    public boolean isPause() {
        return pause;
    }
}
