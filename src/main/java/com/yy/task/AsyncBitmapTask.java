package com.yy.task;

import android.os.AsyncTask;

/**
 * 后台取图片、主线程显示的任务
 */
public abstract class AsyncBitmapTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
