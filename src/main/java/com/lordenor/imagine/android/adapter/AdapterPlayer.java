/*
 * Lists players for a ListView. Each row shows a round head image and a round number badge, both
 * taken from the caller's list. Rows are recycled through a Holder stored in the view tag, and
 * getPicIdByPlayerNumber picks the badge drawable for each player number.
 */
package com.lordenor.imagine.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.pojo.PlayerPojo;
import com.lordenor.imagine.android.view.RoundImageView;

import java.util.ArrayList;

/**
 * 成员列表适配器
 */
public class AdapterPlayer extends BaseAdapter{

	Context context;
	/** 球员数据列表 */
	ArrayList<PlayerPojo> listPlayer;
	
	/**
	 * 构造函数
	 * @param context
	 * @param listPlayer 球员数据列表
	 */
	public AdapterPlayer(Context context, ArrayList<PlayerPojo> listPlayer) {
		super();
		this.context = context;
		// Keeps the caller's list rather than a copy, so the caller's changes show up after a
		// notify.
		this.listPlayer = listPlayer;
	}

	@Override
	public int getCount() {
		return listPlayer.size();
	}

	@Override
	public Object getItem(int position) {
		return listPlayer.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A new row is inflated and its views are cached in a Holder. A recycled row gets its
		// Holder back from the tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_player, null);
			holder = new Holder();
			holder.imgHead = (RoundImageView) convertView.findViewById(R.id.img_player);
			holder.imgNum = (RoundImageView) convertView.findViewById(R.id.img_number);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		PlayerPojo player = listPlayer.get(position);
		// Both images are set on every call, because a recycled row still shows the previous
		// player.
		holder.imgHead.setBackgroundDrawable(player.getDrawableHead());
		holder.imgNum.setBackgroundResource(getPicIdByPlayerNumber(player.playerNum));
		return convertView;
	}
	
	/**
	 * Maps numbers 1 to 20 to the matching num_N drawable. Any other value, such as 0, a negative
	 * or 21, keeps the default_head fallback; for example, 7 gives num_7 and 25 gives
	 * default_head.
	 */
	private int getPicIdByPlayerNumber(int playerNum) {
		int result = R.drawable.default_head;
		switch (playerNum) {
		case 1: result = R.drawable.num_1; 
			break;
		case 2: result = R.drawable.num_2; 
			break;
		case 3: result = R.drawable.num_3; 
			break;
		case 4: result = R.drawable.num_4; 
			break;
		case 5: result = R.drawable.num_5; 
			break;
		case 6: result = R.drawable.num_6; 
			break;
		case 7: result = R.drawable.num_7; 
			break;
		case 8: result = R.drawable.num_8; 
			break;
		case 9: result = R.drawable.num_9; 
			break;
		case 10: result = R.drawable.num_10; 
			break;
		case 11: result = R.drawable.num_11; 
			break;
		case 12: result = R.drawable.num_12; 
			break;
		case 13: result = R.drawable.num_13; 
			break;
		case 14: result = R.drawable.num_14; 
			break;
		case 15: result = R.drawable.num_15; 
			break;
		case 16: result = R.drawable.num_16; 
			break;
		case 17: result = R.drawable.num_17; 
			break;
		case 18: result = R.drawable.num_18; 
			break;
		case 19: result = R.drawable.num_19; 
			break;
		case 20: result = R.drawable.num_20; 
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * Caches a row's two image views through setTag/getTag.
	 */
	static class Holder {
		/** 头像,号码 */
		RoundImageView imgHead, imgNum;
	}
}
