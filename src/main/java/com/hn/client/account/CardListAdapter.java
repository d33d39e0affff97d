/*
 * Feeds MyCardFragment's card list from a PageResult of BankCard. setData swaps in a whole page
 * and notifies the list, while getCount and getAccount read the page's inner list. getView builds
 * a CardViewHolder in newView only for new rows and fills the row in bindView on every call. Null
 * data or a null inner list shows as an empty list.
 */
package com.hn.client.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.wallet.BankCard;

import java.util.List;

final class CardListAdapter extends BaseAdapter {
    Context context;
    PageResult<BankCard> data;
    final MyCardFragment owner;

    public CardListAdapter(MyCardFragment myCardFragment, Context context) {
        this.owner = myCardFragment;
        this.context = context;
    }

    public void setData(PageResult<BankCard> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public PageResult<BankCard> getData() {
        return data;
    }

    /**
     * Returns 0 when either data or its inner list is null, so the list shows nothing before the
     * first load instead of failing.
     */
    @Override
    public int getCount() {
        int n = 0;
        if (data != null) {
            List<BankCard> list = data.getData();
            if (list != null) {
                n = list.size();
            }
        }
        return n;
    }

    /**
     * Returns null for a position at or past the list size, or when no page is loaded.
     */
    public BankCard getAccount(int position) {
        BankCard wa = null;
        if (data != null) {
            List<BankCard> list = data.getData();
            if (list != null && position < list.size()) {
                wa = list.get(position);
            }
        }
        return wa;
    }

    @Override
    public Object getItem(int position) {
        return getAccount(position);
    }

    /**
     * Ids are positions, so they change whenever the page is replaced.
     */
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
     * The holder comes from the tag that newView sets, so every row passed here must have been
     * made by newView. Every field is rewritten because rows are recycled. The icon is cleared for
     * any type other than "ALIPAY" (compared ignoring case), so a reused row does not keep another
     * card's icon. The choice mark is hidden on every row.
     */
    public void bindView(int position, View v, ViewGroup parent) {
        CardViewHolder vh = (CardViewHolder) v.getTag();
        BankCard ba = getAccount(position);
        vh.accountText.setText("账号:" + ba.getAccount());
        vh.nameText.setText("姓名:" + ba.getName());
        vh.pnText.setText("号码:" + ba.getPhoneNumber());
        if ("ALIPAY".equalsIgnoreCase(ba.getCardType())) {
            vh.cardTypeIcon.setImageResource(R.drawable.account_card_alipay);
        } else {
            vh.cardTypeIcon.setImageDrawable(null);
        }
        vh.choiceIcon.setVisibility(View.GONE);
    }

    public View newView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(owner.getActivity());
        View v = inflater.inflate(R.layout.layout_account_list_item_mycard, null);
        CardViewHolder vh = new CardViewHolder(v);
        vh.cardTypeIcon = (ImageView) v.findViewById(R.id.iv_card_type);
        vh.accountText = (TextView) v.findViewById(R.id.tv_account);
        vh.nameText = (TextView) v.findViewById(R.id.tv_name);
        vh.pnText = (TextView) v.findViewById(R.id.tv_pn);
        vh.choiceIcon = (ImageView) v.findViewById(R.id.iv_choice);
        v.setTag(vh);
        return v;
    }
}
