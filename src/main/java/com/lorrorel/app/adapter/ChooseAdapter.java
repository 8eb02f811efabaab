/*
 * Binds each Question to a row that shows only its 1-based layout position as the question number.
 * No field of the question is read, so the first row shows "1" and the second shows "2".
 */
package com.lorrorel.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrorel.app.R;
import com.lorrorel.app.model.Question;

import java.util.List;

public class ChooseAdapter extends BaseQuickAdapter<Question, BaseViewHolder> {
    public ChooseAdapter(@LayoutRes int layoutResId, @Nullable List<Question> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Question item) {
        helper.setText(R.id.questionNum, String.valueOf(helper.getLayoutPosition() + 1));
    }
}
