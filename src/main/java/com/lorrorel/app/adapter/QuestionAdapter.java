/*
 * Binds each Question to a card with its number, a type-tagged title, an option list, the answer
 * and the explanation, and handles answering in place. Each bind builds a new OptionAdapter over
 * the question's own options. Option clicks and the submit button change option statuses and the
 * question's answered and passed flags, then refresh both the option list and this adapter. That
 * refresh rebinds the card, and for an answered question the rebind removes option clicks and
 * shows the explanation view.
 */
package com.lorrorel.app.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrorel.app.R;
import com.lorrorel.app.model.Anwser;
import com.lorrorel.app.model.Question;
import com.lorrorel.app.widget.NoScrollListview;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<Question, BaseViewHolder> {
    /**
     * White text and primary-color background for the type tag span, read once from resources in
     * the constructor.
     */
    private int highlightTextNormalColor;
    private int highlightBgNormalColor;

    public QuestionAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<Question> data) {
        super(layoutResId, data);
        highlightTextNormalColor = ContextCompat.getColor(context, R.color.color_FFFFFF);
        highlightBgNormalColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    protected void convert(BaseViewHolder helper, Question item) {
        // setGone shows the view when the flag is true, so the submit button appears only for
        // multiple choice (type 2) that is not answered yet.
        helper.setText(R.id.questionNum, String.valueOf(helper.getLayoutPosition() + 1))
                .setText(R.id.answerText, String.format("答案：%s", item.getAnswer()))
                .setText(R.id.parseText, String.format("解析：%s", item.getAnswerParse()))
                .setGone(R.id.submit, item.getSubjectType() == 2 && !item.isAnswered());
        QMUISpanTouchFixTextView qmuiSpanTouchFixTextView = helper.getView(R.id.subjectName);
        // Any type other than 1 is labelled multiple choice. The tag is put in front of the name
        // so that generateSp can find it and highlight it.
        String topicTypeName = item.getSubjectType() == 1 ? " 单选题 " : " 多选题 ";
        String topic = topicTypeName + item.getSubjectName();
        qmuiSpanTouchFixTextView.setMovementMethodDefault();
        qmuiSpanTouchFixTextView.setText(generateSp(topicTypeName, topic));
        NoScrollListview noScrollListview = helper.getView(R.id.listView);
        OptionAdapter optionAdapter = new OptionAdapter(mContext, item);
        noScrollListview.setAdapter(optionAdapter);
        if (item.isAnswered() == true) {
            noScrollListview.setOnItemClickListener(null);
            helper.setGone(R.id.parseView, true);
        } else {
            helper.setGone(R.id.parseView, false);
            noScrollListview.setOnItemClickListener((parent, view, position, id) -> {
                Anwser anwser = (Anwser) optionAdapter.getItem(position);
                // Single choice is settled on the first click. The tapped title is compared with
                // the whole answer string and marked 2 on a match or 1 otherwise. The outer
                // notifyDataSetChanged then rebinds the card, which drops this listener and shows
                // the explanation.
                if (item.getSubjectType() == 1) {//单选更新状态
                    if (anwser.getTitle().equals(item.getAnswer())) {
                        item.setPassed(true);
                        anwser.setOptionStatus(2);
                    } else {
                        item.setPassed(false);
                        anwser.setOptionStatus(1);
                    }
                    item.setAnswered(true);
                    optionAdapter.notifyDataSetChanged();
                    notifyDataSetChanged();
                } else {//多选更新状态
                    // Multiple choice only marks the tapped option as 3, meaning picked. Tapping
                    // it again leaves it picked, and nothing is scored until submit.
                    anwser.setOptionStatus(3);
                    optionAdapter.notifyDataSetChanged();
                }
            });
        }
        //多选提交
        helper.getView(R.id.submit).setOnClickListener(v -> {
            item.setAnswered(true);
            List<Anwser> anwserList = optionAdapter.getData();
            StringBuilder builder = new StringBuilder();
            // Each picked option is appended to the builder and becomes 2 if its title occurs in
            // the answer, otherwise 1. Then every option whose title occurs in the answer is set
            // to 2, which also reveals correct options that were left unpicked.
            for (Anwser anwser : anwserList) {
                if (anwser.getOptionStatus() == 3) {
                    builder.append(anwser.getTitle());
                    if (item.getAnswer().contains(anwser.getTitle())) {
                        anwser.setOptionStatus(2);
                    } else {
                        anwser.setOptionStatus(1);
                    }
                }
                if (item.getAnswer().contains(anwser.getTitle())) {
                    anwser.setOptionStatus(2);
                }
            }
            // The question passes only if the picked titles, in list order, spell the answer
            // exactly. With answer "AC", picking A and C builds "AC" and passes. Picking only A
            // builds "A" and fails, with C still shown as 2.
            if (item.getAnswer().equals(builder.toString())) {
                item.setPassed(true);
            } else {
                item.setPassed(false);
            }
            optionAdapter.notifyDataSetChanged();
            notifyDataSetChanged();
        });
    }

    /**
     * Puts a touchable span with an empty click handler on every occurrence of textA in textB,
     * resuming each search after the previous match. For a tag of 5 characters at the start, the
     * span covers 0 to 5, and a repeat of the tag inside the name is highlighted too.
     */
    private SpannableString generateSp(String textA, String textB) {
        SpannableString sp = new SpannableString(textB);
        int textTailIndex = 0;
        while (true) {
            int textAheadIndex = textB.indexOf(textA, textTailIndex);
            if (textAheadIndex > -1) {
                textTailIndex = textAheadIndex + textA.length();
                QMUITouchableSpan clickableSpan = new QMUITouchableSpan(highlightTextNormalColor,
                        highlightTextNormalColor, highlightBgNormalColor, highlightBgNormalColor) {
                    @Override
                    public void onSpanClick(View widget) {
                    }
                };
                sp.setSpan(clickableSpan, textAheadIndex, textTailIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
        }
        return sp;
    }
}
