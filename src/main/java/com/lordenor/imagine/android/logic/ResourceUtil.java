/*
 * Maps a player number to the drawable id of its number picture.
 */
package com.lordenor.imagine.android.logic;

import com.lordenor.imagine.android.R;

public class ResourceUtil {

	/**
	 * 通过玩家编号，获取对应的数字图片
	 * @param playerNum
	 */
	public static int getPicIdByPlayerNumber(int playerNum){
		// num_1 is the default, so numbers outside 1 to 20, such as 0 or 21, get the picture for
		// 1.
		int picId = R.drawable.num_1;
		
		// Each case from 1 to 20 picks the drawable of the same number; for example, 7 gives
		// num_7.
		switch (playerNum) {
		case 1:
			picId = R.drawable.num_1;
			break;
		case 2:
			picId = R.drawable.num_2;
			break;
		case 3:
			picId = R.drawable.num_3;
			break;
		case 4:
			picId = R.drawable.num_4;
			break;
		case 5:
			picId = R.drawable.num_5;
			break;
		case 6:
			picId = R.drawable.num_6;
			break;
		case 7:
			picId = R.drawable.num_7;
			break;
		case 8:
			picId = R.drawable.num_8;
			break;
		case 9:
			picId = R.drawable.num_9;
			break;
		case 10:
			picId = R.drawable.num_10;
			break;
		case 11:
			picId = R.drawable.num_11;
			break;
		case 12:
			picId = R.drawable.num_12;
			break;
		case 13:
			picId = R.drawable.num_13;
			break;
		case 14:
			picId = R.drawable.num_14;
			break;
		case 15:
			picId = R.drawable.num_15;
			break;
		case 16:
			picId = R.drawable.num_16;
			break;
		case 17:
			picId = R.drawable.num_17;
			break;
		case 18:
			picId = R.drawable.num_18;
			break;
		case 19:
			picId = R.drawable.num_19;
			break;
		case 20:
			picId = R.drawable.num_20;
			break;
		}
		
		return picId;
	}
}
