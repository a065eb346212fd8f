/*
 * Shows each punishment's text as a single row in a ListView. It reads from the list passed to the
 * constructor, and it recycles rows through a Holder kept in the view tag.
 */
package com.lordenor.imagine.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.pojo.PunishPojo;

import java.util.ArrayList;

/**
 * 功能说明：惩罚的适配器
 */
public class AdapterPunish extends BaseAdapter {

	/** 上下文 */
	Context context;
	/** 惩罚列表 */
	ArrayList<PunishPojo> listPunish;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param listPunish 惩罚列表
	 */
	public AdapterPunish(Context context, ArrayList<PunishPojo> listPunish) {
		super();
		this.context = context;
		// The caller's list is kept by reference, so the caller's edits followed by
		// notifyDataSetChanged update the rows.
		this.listPunish = listPunish;
	}

	@Override
	public int getCount() {
		return listPunish.size();
	}

	@Override
	public Object getItem(int position) {
		return listPunish.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is also used as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Inflate and cache only when no row is offered for recycling; otherwise reuse the Holder
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_punish, null);
			holder = new Holder();
			holder.txtWord = (TextView) convertView.findViewById(R.id.txt_content);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		PunishPojo punish = listPunish.get(position);
		// The text is reassigned on every bind so that a recycled row drops its old text.
		holder.txtWord.setText(punish.punishWord);
		
		return convertView;
	}
	
	static class Holder {
		/**	内容 */
		TextView txtWord;
	}

}
