/*
 * Binds each Chapter to a BaseQuickAdapter row. The name view gets the child subject name, and the
 * count view gets the subject number followed by 题, so 12 shows as "12题".
 */
package com.lorrorel.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrorel.app.R;
import com.lorrorel.app.model.Chapter;

import java.util.List;

public class ChapterAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {
    public ChapterAdapter(@LayoutRes int layoutResId, @Nullable List<Chapter> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Chapter item) {
        helper.setText(R.id.name, item.getChildSubjectName())
                .setText(R.id.count, String.format("%d题", item.getSubjectNumber()));
    }
}
