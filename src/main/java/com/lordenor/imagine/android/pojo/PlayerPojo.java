/*
 * Holds a player's number and an optional head bitmap, and supplies a drawable for showing the
 * head.
 */
package com.lordenor.imagine.android.pojo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.db.ImagedApplication;
import com.lordenor.imagine.android.util.ImageHandleUtil;

public class PlayerPojo {
	
	/**
	 * 头像资源
	 */
	public Bitmap bitmapHead = null;
	/**
	 * 玩家编号
	 */
	public int playerNum;

	public Drawable getDrawableHead(){
		// Without a bitmap, the default_head resource is loaded through the application context.
		if(bitmapHead == null){
			return ImagedApplication.getContext().getResources().getDrawable(R.drawable.default_head);
		}else{
			return ImageHandleUtil.bitmapToDrawable(bitmapHead);
		}
	}
}
