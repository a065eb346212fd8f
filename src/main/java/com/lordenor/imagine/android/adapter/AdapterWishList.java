/*
 * Binds wishes to ListView rows, one row per wish, showing the head image, name, content, push
 * time and phone type. It reads the list that WishListActivity shares with it, so that list's
 * clear/addAll calls followed by notifyDataSetChanged change the rows. Rows are recycled through a
 * Holder kept in the view tag.
 */
package com.lordenor.imagine.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.pojo.WishPojo;
import com.lordenor.imagine.android.view.RoundImageView;

import java.util.ArrayList;

/**
 * 功能说明：许愿列表的适配器
 */
public class AdapterWishList extends BaseAdapter {

	Context context;
	ArrayList<WishPojo> listWish;
	/**
	 * 构造函数
	 * @param context
	 * @param listWish
	 */
	public AdapterWishList(Context context, ArrayList<WishPojo> listWish) {
		super();
		this.context = context;
		// The list is stored by reference, not copied; this is why the activity's in-place updates
		// show up here.
		this.listWish = listWish;
	}

	@Override
	public int getCount() {
		return listWish.size();
	}

	@Override
	public Object getItem(int position) {
		return listWish.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A new row is inflated and its five views are cached once. A recycled row reuses them
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_wish_list, null);
			holder = new Holder();
			holder.imgHead = (RoundImageView) convertView.findViewById(R.id.img_wisher);
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txtContent = (TextView) convertView.findViewById(R.id.txt_content);
			holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txtPhoneType = (TextView) convertView.findViewById(R.id.txt_phone_type);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		WishPojo wish = listWish.get(position);
		// The head drawable is built from the context on every bind, as are the four texts, so a
		// recycled row never keeps data from another wish.
		holder.imgHead.setBackgroundDrawable(wish.getDrawableHead(context));
		holder.txtName.setText(wish.userName);
		holder.txtContent.setText(wish.wishContent);
		holder.txtTime.setText(wish.pushTime);
		holder.txtPhoneType.setText(wish.phoneType);
		return convertView;
	}

	/**
	 * Caches a row's image and text views through setTag/getTag.
	 */
	static class Holder {
		/** 头像 */
		RoundImageView imgHead;
		/** 名字,内容,时间,手机型号 */
		TextView txtName, txtContent, txtTime, txtPhoneType;
	}
}
