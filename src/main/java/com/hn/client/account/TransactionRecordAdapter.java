/*
 * Feeds TransactionRecordFragment's list from one PageResult of BillRecord. setData replaces the
 * page and notifies the list, and getCount and getRecord read its inner list with null checks.
 * getView inflates a row tagged with a TransactionViewHolder only when no recycled view is given,
 * then fills it in bindView. Null data or a null inner list counts as zero rows.
 */
package com.hn.client.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.wallet.BillRecord;
import com.hn.text.DateFormats;

import java.util.List;

final class TransactionRecordAdapter extends BaseAdapter {
    final TransactionRecordFragment owner;
    Context context;
    PageResult<BillRecord> data;

    public TransactionRecordAdapter(TransactionRecordFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void setData(PageResult<BillRecord> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public PageResult<BillRecord> getData() {
        return data;
    }

    @Override
    public int getCount() {
        int n = 0;
        if (data != null) {
            List<BillRecord> list = data.getData();
            if (list != null) {
                n = list.size();
            }
        }
        return n;
    }

    /**
     * Returns null past the end of the list or when nothing is loaded.
     */
    public BillRecord getRecord(int position) {
        BillRecord wa = null;
        if (data != null) {
            List<BillRecord> list = data.getData();
            if (list != null && position < list.size()) {
                wa = list.get(position);
            }
        }
        return wa;
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = newView(position, view, parent);
        }
        bindView(position, view, parent);
        return view;
    }

    /**
     * Reads the holder from the tag set in newView. The amount is formatted with two decimals in
     * the default locale and the yuan suffix is added. Zero and positive amounts get a leading
     * "+", while negative ones already carry "-" from the format. For example, 12.5 gives
     * "+12.50元" and -3 gives "-3.00元".
     */
    public void bindView(int position, View v, ViewGroup parent) {
        TransactionViewHolder vh = (TransactionViewHolder) v.getTag();
        BillRecord record = getRecord(position);
        vh.subjectText.setText(record.getSubject());
        double money = record.getMoney();
        String moneyText = String.format("%.2f", money) + "元";
        if (money >= 0) {
            moneyText = "+" + moneyText;
        }
        vh.moneyText.setText(moneyText);
        // the record time is in seconds
        long createTime = record.getTime() * 1000L;
        // createTime is in milliseconds because the multiply uses a long, so 60 seconds gives
        // 60000. A zero or negative time leaves the text empty instead of being formatted.
        String timeText = "";
        if (createTime > 0) {
            timeText = DateFormats.formatMillis(createTime);
        }
        vh.timeText.setText(timeText);
        vh.descText.setText(record.getDescription());
    }

    public View newView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(owner.getActivity());
        View v = inflater.inflate(R.layout.layout_account_list_item_transaction_record, null);
        TransactionViewHolder vh = new TransactionViewHolder(v);
        vh.subjectText = (TextView) v.findViewById(R.id.tv_subject);
        vh.moneyText = (TextView) v.findViewById(R.id.tv_money);
        vh.timeText = (TextView) v.findViewById(R.id.tv_time);
        vh.descText = (TextView) v.findViewById(R.id.tv_desc);
        v.setTag(vh);

        return v;
    }
}
