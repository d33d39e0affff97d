/*
 * Lists delivery price items in a ListView, one row per item with a name and a freight text. A row
 * is inflated only when there is none to reuse: createView builds an ItemViewHolder, injects its
 * views and tags the row with it. bindView then fills the row from the PriceItem at that position.
 * A click on a bound freight view opens a numeric input dialog, and PriceEditConfirmListener
 * writes the confirmed price back into the item and redraws the list.
 */
package com.hn.client.carowner.history;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.hn.app.dialog.InputDialog;
import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.PriceItem;
import com.hn.view.inject.ViewInjector;

/**
 * 适配器
 */
final class DeliveryChargeAdapter extends BaseAdapter implements TextWatcher, View.OnClickListener {

    /**
     * Null until setData is called; getCount and getItem treat a null page or a null list as
     * empty.
     */
    PageResult<PriceItem> items;
    final PublishGoodsDemandFragment owner;
    Context context;

    public DeliveryChargeAdapter(PublishGoodsDemandFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void setData(PageResult<PriceItem> data) {
        items = data;
        notifyDataSetChanged();
    }

    public PageResult<PriceItem> getData() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null || items.getData() == null ? 0 : items.getData().size();
    }

    @Override
    public PriceItem getItem(int position) {
        if (items == null || items.getData() == null)
            return null;
        // Positions at or past the end give null instead of throwing.
        return position >= items.getData().size() ? null : items.getData().get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        // Only a new row is inflated; a recycled convertView keeps its holder and text watcher and
        // is just rebound.
        if (convertView == null)
            convertView = createView(position, convertView, root);
        bindView(position, convertView, root);
        return convertView;
    }

    public void bindView(int index, View view, ViewGroup vg) {
        ItemViewHolder viewBinder = (ItemViewHolder) view.getTag();
        // The item is used without a null check, so index must be below getCount.
        PriceItem item = getItem(index);
        String text = item.getName();
        viewBinder.nameView.setText(text);
        double price = item.getPrice();
        // A price of zero or less shows an empty field; for example 0.0 gives "" and 12.5 gives
        // "12.5".
        text = price > 0 ? String.valueOf(price) : "";
        viewBinder.freightView.setText(text);
        // keyed tag holding the bound price item
        viewBinder.freightView.setTag(-16777215, item);
        // The item goes under a keyed tag and the holder under the plain tag; onClick reads both
        // back from the clicked view.
        viewBinder.freightView.setTag(viewBinder);
    }

    public View createView(int index, View item, ViewGroup vg) {
        View view = LayoutInflater.from(owner.getActivity()).inflate(R.layout.layout_pcb_list_item_delivery_charge1, null);
        ItemViewHolder viewBinder = new ItemViewHolder(view);
        ViewInjector injector = new ViewInjector(viewBinder, viewBinder);
        injector.inject(this);
        // Added once per inflated row; the TextWatcher methods are empty, so typing into the field
        // changes nothing in the item.
        viewBinder.freightView.addTextChangedListener(this);
        view.setTag(viewBinder);
        return view;
    }

    @Override
    public void onClick(View view) {
        ItemViewHolder viewBinder = (ItemViewHolder) view.getTag();
        PriceItem item = (PriceItem) view.getTag(-16777215);
        // A view that bindView has not tagged is ignored.
        if (viewBinder == null || item == null)
            return;

        if (view == viewBinder.freightView) {
            InputDialog editor = new InputDialog(owner.getActivity());
            EditText editText = editor.getEditText();
            // Digits with a decimal point on a single line, so the text can be parsed as a price.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editText.setSingleLine(true);
            editor.setCancelable(true);
            editor.setTitle("请输入价格");
            double price = item.getPrice();
            if (price > 0)
                editText.setText(String.valueOf(price));
            // The listener keeps the PriceItem itself, not its row position, so the edit reaches
            // the item even after rows are reused.
            editor.setButton("确定", new PriceEditConfirmListener(this, editText, item));
            editor.show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
