package com.galbefen.movcy.mvp.view;

/**
 * 标记接口
 */

public interface ViewMarker {
}
