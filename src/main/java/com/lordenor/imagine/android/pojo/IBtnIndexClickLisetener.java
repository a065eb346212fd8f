package com.lordenor.imagine.android.pojo;

/**
 * 首页按钮点击监听器
 * 
 */
public interface IBtnIndexClickLisetener {
	
	
	/**
	 * 主页中，响应各个按钮的不同点击点击
	 * @param type 按钮类型
	 */
	public void clickIndex(int type);
}
