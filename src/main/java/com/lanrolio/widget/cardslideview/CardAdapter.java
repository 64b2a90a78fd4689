package com.lanrolio.widget.cardslideview;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * 为 CardViewPager 的每张卡片生成视图。卡片 Fragment 经 Bundle 拿到本适配器，所以它是 Serializable
 * （实现类把不能序列化的字段标为 transient）。
 */
public interface CardAdapter<T> extends Serializable {

    View onBind(Context context, T data, int position, int viewType);
}
