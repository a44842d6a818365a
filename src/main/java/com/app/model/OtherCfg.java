package com.app.model;

/**
 * 其他配置
 */
public class OtherCfg {

	/** 视频是否露脸 1是 */
	private int isLeakingFacee;
	/** 图片模糊开关 2/3/4 开 */
	private String lbsFlag;

	public int getIsLeakingFacee() {
		return isLeakingFacee;
	}

	public void setIsLeakingFacee(int isLeakingFacee) {
		this.isLeakingFacee = isLeakingFacee;
	}

	public String getLbsFlag() {
		return lbsFlag;
	}
}
