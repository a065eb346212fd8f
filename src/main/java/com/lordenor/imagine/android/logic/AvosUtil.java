/*
 * Reads and writes the never_WishList table on the AVOS cloud service, and decides for each
 * channel whether ads are shown. getWishList turns pages of rows into WishPojo objects, and
 * isAdsOpenWithChannel searches the rows that getChannelList reads. Each call runs its query in
 * the calling thread and turns service errors into an empty result or a log line.
 */
package com.lordenor.imagine.android.logic;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.lordenor.imagine.android.pojo.ChannelAd;
import com.lordenor.imagine.android.pojo.WishPojo;
import com.lordenor.imagine.android.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AvosUtil {
	
	
	/**
	 * Page size for getWishList; both the limit and the skip offset come from it.
	 */
	private static final int PageCount = 20;
	/**
	 * 获取想法列表
	 * @param page 传每次请求的页数，从1开始
	 * @return 想法列表
	 */
	public static ArrayList<WishPojo> getWishList(int page){
		ArrayList<WishPojo> listWish = new ArrayList<WishPojo>();
		
		AVQuery<AVObject> query = new AVQuery<AVObject>("never_WishList");
	    query.orderByDescending("createdAt");
	    query.setLimit(PageCount);
	    // Pages start at 1: page 1 skips 0 rows, and page 3 skips 40 and returns rows 41 to 60.
	    query.setSkip((page-1) * PageCount);
	    try {
			List<AVObject> list =  query.find();
			
			for(AVObject o:list){
				WishPojo wish = new WishPojo();
				
				Date date = o.getCreatedAt();
				final long time = date.getTime();
				// pushTime is not sent by pushAWishToAvos; on reading it is rebuilt from the row's
				// createdAt as descriptive text.
				wish.pushTime = DateUtil.toDescribeTime(time);
				
				wish.userName = o.getString("userName");
				wish.wishContent = o.getString("wishContent");
				wish.refSource = o.getString("refSource");
				wish.phoneNumber = o.getString("phoneNumber");
				wish.phoneType = o.getString("phoneType");
				
				listWish.add(wish);
			}
		} catch (AVException e) {
			 // A failed query leaves the list empty, so callers cannot tell an error apart from
			 // having no data.
			 Log.e("失败", "查询错误: " + e.getMessage());
		}
		
		return listWish;
	}
	
	/**
	 * 提交想法到avos
	 */
	public static void pushAWishToAvos(WishPojo wish){
		AVObject wishObject = new AVObject("never_WishList");
		wishObject.put("userName", wish.userName);
		wishObject.put("wishContent", wish.wishContent);
		wishObject.put("refSource", wish.refSource);
		wishObject.put("phoneType", wish.phoneType);
		wishObject.put("phoneNumber", wish.phoneNumber);
		try {
			// Save errors are only printed, and the caller gets no sign that the wish was not
			// stored.
			wishObject.save();
		} catch (AVException e) {
			e.printStackTrace();
		}
	}
	
	
	
	//============================== 渠道控制================================================
	
	public static ArrayList<ChannelAd> getChannelList(){
		ArrayList<ChannelAd> listChannel = new ArrayList<ChannelAd>();
		
		final String TableName = "Table_is_ads_open";
		AVQuery<AVObject> query = new AVQuery<AVObject>(TableName);
	    // Only the first 100 channel rows are read, so a channel beyond them is treated as
	    // unknown.
	    query.setLimit(100);
	    try {
			List<AVObject> list =  query.find();
			
			for(AVObject o:list){
				ChannelAd channel = new ChannelAd();
				
				channel.channelName = o.getString("channel");
				channel.isAdsOpen = o.getBoolean("isOpen");
				listChannel.add(channel);
			}
		} catch (AVException e) {
			 Log.e("失败", "查询错误: " + e.getMessage());
		}
		
		return listChannel;
	}
	
	
	public static boolean isAdsOpenWithChannel(String channelValue){
		boolean result = false;
		
		if(channelValue == null){
			result = false;
		}else if(channelValue.equals("General")){
			result = true;
		}else
		
		try {
			ArrayList<ChannelAd> channelList = AvosUtil.getChannelList();
			
			int size = channelList.size();
			for(int i=0; i<size; i++){
				ChannelAd channel = channelList.get(i);
				
				if(channel.channelName.equals(channelValue)){
					result = channel.isAdsOpen;
					break;
				}
			}
		} catch (Exception e) {
		}
		
		// An unknown channel, or any exception such as a row with a null channel name, leaves
		// result false.
		return result;
	}
}
