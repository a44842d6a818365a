/*
 * Immutable event with three flags fixed at construction. YYApplication.refreshUser posts it as
 * (true, false, false): changed, no icon update, no completion.
 */
package com.app.event;

/**
 * 资料修改
 */
public class ChangeInfoEvent {

	private boolean isChange;
	/** 头像修改 */
	private boolean updateUserIcon;
	/** 资料完善 */
	private boolean fishUpdate;

	public ChangeInfoEvent(boolean isChange, boolean updateUserIcon, boolean fishUpdate) {
		this.isChange = isChange;
		this.updateUserIcon = updateUserIcon;
		this.fishUpdate = fishUpdate;
	}

	public boolean getIsChange() {
		return isChange;
	}

	public boolean isUpdateUserIcon() {
		return updateUserIcon;
	}

	public boolean isFishUpdate() {
		return fishUpdate;
	}
}
