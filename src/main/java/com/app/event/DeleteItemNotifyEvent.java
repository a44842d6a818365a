package com.app.event;

/**
 * 删除了一条新鲜事
 */
public class DeleteItemNotifyEvent {
}
