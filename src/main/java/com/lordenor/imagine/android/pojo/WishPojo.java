/*
 * Carries one wish message, holding the fields AvosUtil sends to and reads from the cloud list,
 * plus an optional head bitmap turned into a drawable for display.
 */
package com.lordenor.imagine.android.pojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.util.ImageHandleUtil;

/**
 * 留言实体
 */
public class WishPojo {

	/**
	 * 用户名，非必填
	 */
	public String userName = "";
	
	/**
	 * 头像资源
	 */
	public Bitmap bitmapHead = null;
	
	/**
	 * 手机型号
	 */
	public String phoneType = "Android";
	/**
	 * 内容，必填
	 */
	public String wishContent;
	/**
	 * 参考资料来源，非必填
	 */
	public String refSource;
	/**
	 * QQ 、电话或者邮箱，非必填
	 * 
	 */
	public String phoneNumber;
	
	/**
	 * 提交时间，非必填
	 */
	public String pushTime;
	
	
	public Drawable getDrawableHead(Context context){
		if(bitmapHead == null){
			// The caller supplies the Context, and with no bitmap the default_head2 resource is
			// returned.
			return context.getResources().getDrawable(R.drawable.default_head2);
		}else{
			return ImageHandleUtil.bitmapToDrawable(bitmapHead);
		}
	}
}
