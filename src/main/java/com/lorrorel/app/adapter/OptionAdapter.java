/*
 * Feeds a ListView with the answer options of one Question. Each row is drawn from
 * item_adapter_option with a title, a detail text and a status icon. The option list is the
 * question's own list taken by reference, so status changes made to its Anwser objects elsewhere
 * appear on the next getView. Rows are recycled through a ViewHolder kept in the view tag, and
 * each row's icon and colors are chosen from the option's status code.
 */
package com.lorrorel.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorel.app.R;
import com.lorrorel.app.model.Anwser;
import com.lorrorel.app.model.Question;

import java.util.ArrayList;
import java.util.List;

public class OptionAdapter extends BaseAdapter {
    private Context mContext;
    private List<Anwser> mData;
    private Question mQuestion;

    public OptionAdapter(Context context, Question question) {
        mContext = context;
        mQuestion = question;
        // A null option list becomes an empty list, so getCount returns 0 instead of failing on
        // null.
        mData = mQuestion.getList() == null ? new ArrayList<Anwser>() : mQuestion.getList();
    }

    /**
     * Returns the same list the rows are drawn from, so callers can change option statuses and
     * then call notifyDataSetChanged to redraw.
     */
    public List<Anwser> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the three child views, looked up once per inflated row, so a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        public ImageView status;
        public TextView textTitle;
        public TextView textOption;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated without a parent and its holder is stored in the tag. A recycled
        // convertView reuses the holder already in its tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_option, null);
            viewHolder.status = convertView.findViewById(R.id.status);
            viewHolder.textTitle = convertView.findViewById(R.id.textTitle);
            viewHolder.textOption = convertView.findViewById(R.id.textOption);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Anwser anwser = mData.get(position);
        viewHolder.textTitle.setText(anwser.getTitle());
        viewHolder.textOption.setText(anwser.getDetials());
        // Status 1 shows the wrong icon with color_FF0000 text, and 2 shows the right icon with
        // color_45BE6C. Status 3 hides the icon and uses color_FE5D3B, and any other value hides
        // it and uses color_7b7b7b. Every branch sets the visibility and both colors, because a
        // recycled row still carries the previous option's look.
        if (anwser.getOptionStatus() == 1) {
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.status.setImageResource(R.mipmap.wrong);
            viewHolder.textTitle.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF0000));
            viewHolder.textOption.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF0000));
        } else if (anwser.getOptionStatus() == 2) {
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.status.setImageResource(R.mipmap.right);
            viewHolder.textTitle.setTextColor(ContextCompat.getColor(mContext,R.color.color_45BE6C));
            viewHolder.textOption.setTextColor(ContextCompat.getColor(mContext,R.color.color_45BE6C));
        }  else if (anwser.getOptionStatus() == 3) {
            viewHolder.status.setVisibility(View.GONE);
            viewHolder.textTitle.setTextColor(ContextCompat.getColor(mContext,R.color.color_FE5D3B));
            viewHolder.textOption.setTextColor(ContextCompat.getColor(mContext,R.color.color_FE5D3B));
        } else {
            viewHolder.status.setVisibility(View.GONE);
            viewHolder.textTitle.setTextColor(ContextCompat.getColor(mContext,R.color.color_7b7b7b));
            viewHolder.textOption.setTextColor(ContextCompat.getColor(mContext,R.color.color_7b7b7b));
        }
        return convertView;
    }
}
