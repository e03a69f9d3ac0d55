/*
 * Returns the current display width and height in pixels from the context's DisplayMetrics, and
 * holds size fractions measured against a 1080 by 1920 design.
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils2 {

	private static final float DESIGN_WIDTH = 1080;
	private static final float DESIGN_HEIGHT = 1920;

	/**
	 * Width-based fractions are design pixels over 1080, for example RATIO_D = 276 / 1080 ≈ 0.256.
	 * The f suffix forces float division; without it, 276 / 1080 would be the integer 0.
	 */
	public static final float RATIO_D = 276 / 1080f;
	public static final float RATIO_E = 500 / 1080f;
	public static final float RATIO_F = 43 / 1080f;
	public static final float RATIO_G = 43 / 1080f;
	public static final float OFFSET_TOP = -30f;
	/**
	 * Height-based fractions are design pixels over the 1920 design height.
	 */
	public static final float RATIO_H = 413 / 1920f;
	public static final float RATIO_I = 43 / 1920f;
	public static final float RATIO_J = 813f / 1080f;
	public static final float RATIO_K = 230 / 1920f;
	public static final float RATIO_L = 533 / 1080f;

	public static int getScreenHeight(Context context){//获取屏幕高度
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Follows the current orientation, so width and height swap when the device rotates.
		return displayMetrics.heightPixels;
	}

	public static int getScreenWidth(Context context){//获取屏幕宽度
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return displayMetrics.widthPixels;
	}

}
