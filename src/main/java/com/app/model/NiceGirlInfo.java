/*
 * Greeting payment options: a flag for asking the greeting type first, a third option with its
 * service id and page, and a fourth option whose fourType picks one of two service ids.
 */
package com.app.model;

/**
 * 打招呼付费选项配置；服务id形如 id@type@price
 */
public class NiceGirlInfo {

	/** 1 打招呼前先查询打招呼类型 */
	private int totalFlag;
	/** 选项三：免密支付的服务id，及付费选择页 */
	private String threeServiceid;
	private String threeUrl;
	/** 选项四：1 用 fourServiceid，2 用 fourServiceid2 */
	private int fourType;
	private String fourServiceid;
	private String fourServiceid2;

	public int getTotalFlag() {
		return totalFlag;
	}

	public String getThreeServiceid() {
		return threeServiceid;
	}

	public String getThreeUrl() {
		return threeUrl;
	}

	public int getFourType() {
		return fourType;
	}

	public String getFourServiceid() {
		return fourServiceid;
	}

	public String getFourServiceid2() {
		return fourServiceid2;
	}
}
