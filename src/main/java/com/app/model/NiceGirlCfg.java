/*
 * Process-wide holder for the paid greeting options delivered by the server.
 */
package com.app.model;

/**
 * 打招呼付费选项配置(服务器下发，setInstance 载入)
 */
public class NiceGirlCfg {

	private static NiceGirlCfg instance = new NiceGirlCfg();

	private NiceGirlInfo niceGirlInfo;

	public static NiceGirlCfg getInstance() {
		return instance;
	}

	public static void setInstance(NiceGirlCfg cfg) {
		// A null config is replaced by an empty one, so getInstance never returns null.
		instance = cfg != null ? cfg : new NiceGirlCfg();
	}

	public NiceGirlInfo getNiceGirlInfo() {
		return niceGirlInfo;
	}
}
