package com.lordenor.imagine.android.pojo;

/**
 * 后台的渠道数据
 */
public class ChannelAd {

	/**
	 * 渠道名字
	 */
	public String channelName;
	
	/**
	 * 是否允许广告
	 */
	public boolean isAdsOpen = false;
}
