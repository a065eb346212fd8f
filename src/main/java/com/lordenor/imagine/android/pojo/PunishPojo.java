package com.lordenor.imagine.android.pojo;

/**
 * 惩罚实体
 */
public class PunishPojo {

	/**
	 * 不同版本的用户，筛选更多的词汇
	 * 0：cn: 中文版
	 * 1：en：英文版
	 */
	public int wordType = 0;
	
	/**
	 * 惩罚类型
	 * 0：GroupPunish 群体惩罚
	 * 1：PlayerPunish 单个玩家惩罚
	 */
	public int punishType = 0;
	
	/**
	 * 惩罚词
	 */
	public String punishWord;
	
	/**
	 * 记录id
	 */
	public int id;
	
}
