/*
 * Supplies the rows of the account list: each row shows one BankCard from the current PageResult
 * plus a check mark for the single selected row. Views are inflated once by createView, and their
 * AccountViewHolder is stored as the view's tag; bindView then refills recycled views from
 * getEntry. setData and setSelectedPosition both call notifyDataSetChanged so the list redraws,
 * and new data always clears the selection.
 */
package com.hn.client.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.wallet.BankCard;

import java.util.List;

/**
 * 账号适配器
 */
final class AccountAdapter extends BaseAdapter {
	/**
	 * Owning fragment; createView inflates through its activity rather than through the stored
	 * context.
	 */
	final ApplyCashFragment outer;

	Context context;
	/**
	 * 注意，这里数组的位置从0开始
	 */
	private int selectedPosition = ListView.INVALID_POSITION; // 选择位置
	/**
	 * Current page from the server; may be null before the first load, and its inner list may be
	 * null too.
	 */
	PageResult<BankCard> data; // 数据

	public AccountAdapter(ApplyCashFragment this$0, Context context) {
		this.outer = this$0;
		this.context = context;
	}

	public void setData(PageResult<BankCard> data) {
		this.data = data;
		// Clearing the selection here stops the old index from pointing at a different card in the
		// new page.
		this.selectedPosition = ListView.INVALID_POSITION;
		notifyDataSetChanged();
	}

	public PageResult<BankCard> getData() {
		return this.data;
	}

	public int getSelectedPosition() {
		return this.selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Redraw so the check mark moves to the new row, or disappears for INVALID_POSITION.
		notifyDataSetChanged();
	}

	/**
	 * Counts 0 when either the page or its card list is null, so an empty or missing result shows
	 * the list's empty view.
	 */
	public int getCount() {
		int count = 0;
		if (this.data != null) {
			List<BankCard> data = this.data.getData();
			if (data != null) {
				count = data.size();
			}
		}
		return count;
	}

	public BankCard getEntry(int position) {
		BankCard data = null;
		if (this.data != null) {
			List<BankCard> array = this.data.getData();
			// The range check makes any out-of-range index, including INVALID_POSITION (-1),
			// return null instead of throwing.
			if ((array != null) && (position < array.size()) && (position >= 0)) {
				data = array.get(position);
			}
		}
		return data;
	}

	public long getItemId(int position) {
		// Row position doubles as the id; stable ids are not provided.
		return position;
	}

	public Object getItem(int position) {
		return getEntry(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already carries its holder, so inflation happens only for new rows.
		if (convertView == null) {
			convertView = createView(position, convertView, parent);
		}
		bindView(position, convertView, parent);
		return convertView;
	}

	public void bindView(int position, View convertView, ViewGroup parent) {
		// The tag is the holder that createView attached, so this cast holds for every view the
		// adapter built.
		AccountViewHolder viewHolder = (AccountViewHolder) convertView.getTag();
		BankCard entity = getEntry(position);
		viewHolder.accountText.setText("账号:" + entity.getAccount());
		viewHolder.nameText.setText("姓名:" + entity.getName());
		viewHolder.pnText.setText("号码:" + entity.getPhoneNumber());

		// 设置图标
		if ("ALIPAY".equalsIgnoreCase(entity.getCardType())) {
			// Only the type ALIPAY, compared ignoring case, gets an icon.
			viewHolder.cardTypeIcon.setImageResource(R.drawable.account_card_alipay);
		} else {
			// Clearing the icon stops a recycled row from keeping the icon of the card it showed
			// before.
			viewHolder.cardTypeIcon.setImageDrawable(null);
		}

		// 设置勾选
		viewHolder.checkIcon.setVisibility(position == this.selectedPosition ? View.VISIBLE : View.GONE);
	}

	public View createView(int position, View view, ViewGroup parent) {
		// Inflated with a null parent; findViewById then fills the holder's fields directly.
		View convertView = LayoutInflater.from(this.outer.getActivity()).inflate(
				R.layout.layout_account_list_item_mycard, null);
		AccountViewHolder viewHolder = new AccountViewHolder(convertView);
		viewHolder.cardTypeIcon = ((ImageView) convertView.findViewById(R.id.iv_card_type));
		viewHolder.accountText = ((TextView) convertView.findViewById(R.id.tv_account));
		viewHolder.nameText = ((TextView) convertView.findViewById(R.id.tv_name));
		viewHolder.pnText = ((TextView) convertView.findViewById(R.id.tv_pn));
		viewHolder.checkIcon = ((ImageView) convertView.findViewById(R.id.iv_choice));

		convertView.setTag(viewHolder);
		return convertView;
	}
}
