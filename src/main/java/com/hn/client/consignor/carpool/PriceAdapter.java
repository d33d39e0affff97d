/*
 * Backs the freight price list. It has one row for each Product of the current page plus a final
 * negotiated-price row. It holds the selected position and the entered negotiated price:
 * ListItemClickListener sets the selection, PriceInputListener sets the price, and both setters
 * call notifyDataSetChanged so rows rebind. Tapping the price text of the final row opens an input
 * dialog.
 */
package com.hn.client.consignor.carpool;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.hn.app.dialog.InputDialog;
import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.Product;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

import java.util.List;

/**
 * 运费价格列表的适配器，最后一项为协商价格
 */
final class PriceAdapter extends BaseAdapter implements View.OnClickListener {
    final
    TakeCarpoolOrderFragment owner;

    Context context;

    PageResult<Product> data;

    /**
     * -1 means no row is selected; bindView checks each position against this value.
     */
    private int selectedIndex = -1;
    /**
     * -1 means no negotiated price yet. Any value of 0 or less shows the prompt instead of a
     * number.
     */
    public double inputPrice = -1;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public PriceAdapter(TakeCarpoolOrderFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void setData(PageResult<Product> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Starts at 1 so the negotiated row exists even without data. For example, 3 products give
        // a count of 4, and position 3 is the negotiated row.
        int r = 1;
        if(data != null){
            List<Product> list = data.getData();
            if(list != null){
                r = list.size() + 1;
            }
        }
        return r;
    }

    /**
     * Returns null past the end of the product list, which includes the negotiated row's position.
     */
    public Product getItemAt(int position){
        Product r = null;
        if(data != null){
            List<Product> list = data.getData();
            if(list != null && position < list.size()){
                r = list.get(position);
            }
        }
        return r;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public double getInputPrice() {
        return inputPrice;
    }

    public void setInputPrice(double inputPrice) {
        this.inputPrice = inputPrice;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null){
            view = createView(position, convertView, parent);
        }
        bindView(position, view, parent);
        return view;
    }

    public void bindView(int position, View view, ViewGroup parent){
        ItemHolder tag = (ItemHolder) view.getTag();

        if(position == getCount() - 1){
            //如果是协商价格
            tag.nameView.setText("协商价格");
            String priceTxt = "";
            if(inputPrice > 0){
                priceTxt = StringUtils.trimTrailingZeros(inputPrice);
            }else{
                priceTxt = "请输入协商价";
            }
            tag.freightView.setText(priceTxt);
        }else{
            //如果不是协商价格
            Product item = getItemAt(position);
            // A price of 0 or less shows as empty text, and ListItemClickListener will not select
            // such a row.
            String name = item.getName();
            tag.nameView.setText(name);
            double price = item.getPrice();
            String priceTxt = "";
            if(price > 0){
                priceTxt = StringUtils.trimTrailingZeros(price);
            }
            tag.freightView.setText(priceTxt);
        }
        //选中的状态
        tag.checkView.setChecked(position == selectedIndex);

        //以固定的键保存条目位置
        tag.freightView.setTag(-16777215, position);
        // freightView carries the position under the fixed key and the holder as its plain tag.
        // Both are rewritten on each bind, so a recycled row reports its current position to
        // onClick.
        tag.freightView.setTag(tag);
    }

    public View createView(int position, View convertView, ViewGroup parent){
        LayoutInflater inflater = LayoutInflater.from(owner.getActivity());
        View v = inflater.inflate(R.layout.layout_pcb_list_item_delivery_charge2, null);
        // The holder is kept on the row so bindView can reach its views. inject is handed this
        // adapter, which is also the click listener whose onClick serves freightView.
        ItemHolder viewTag = new ItemHolder(v);
        ViewInjector injector = new ViewInjector(viewTag, viewTag);
        injector.inject(PriceAdapter.this);
        v.setTag(viewTag);
        return v;
    }

    @Override
    public void onClick(View view) {
        // Both tags come from bindView. Only a tap on freightView in the negotiated row opens the
        // dialog; other taps are ignored.
        ItemHolder holder = (ItemHolder) view.getTag();
        Integer pos = (Integer) view.getTag(-16777215);

        if(holder != null && pos != null){
            if(pos == getCount() - 1){
                //如果是协商价  输入协商价
                if(view == holder.freightView){
                    InputDialog inputDialog = new InputDialog(owner.getActivity());
                    EditText editText = inputDialog.getEditText();
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    editText.setSingleLine(true);
                    inputDialog.setCancelable(true);
                    inputDialog.setTitle("请输入价格");
                    //初始化
                    double inputPrice = this.inputPrice;
                    // An earlier positive price is put back in the field so it can be edited.
                    if(inputPrice > 0){
                        editText.setText(StringUtils.trimTrailingZeros(inputPrice));
                    }
                    // On confirm, PriceInputListener parses the text and stores it through
                    // setInputPrice.
                    inputDialog.setButton("确定", new PriceInputListener(PriceAdapter.this, editText));
                    inputDialog.show();
                }
            }
        }
    }
}
