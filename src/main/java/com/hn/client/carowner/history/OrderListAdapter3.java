/*
 * Adapts one page of cargo order details for the history list. The fragment hands a PageResult to
 * setData, which triggers a redraw, and the ListView then asks getCount and getView for rows. A
 * row is inflated only when no recycled view is offered: createView injects a ViewHolder and
 * stores it as the view's tag. bindView reads that holder back and fills every field from the
 * order at that position. Counts and lookups treat a null page or a null list as empty.
 */
package com.hn.client.carowner.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.CargoOrderDetail;
import com.hn.text.ColorSpans;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

import java.util.List;

final class OrderListAdapter3 extends BaseAdapter implements View.OnClickListener{
    @Override
    public Object getItem(int position){
        return this.getOrder(position);
    }
    public OrderListAdapter3(SourceOfGoodsListFragment owner,Context context){
        this.owner=owner;
        this.context=context;
        // Looked up once here and reused to tint the numeric part of the price, weight and volume
        // labels.
        this.highlightColor=context.getResources().getColor(R.color.pcb_list_item_text_hight_light);
    }
    /**
     * Replaces the whole page rather than appending to it, so the list shows only the rows of the
     * newest page.
     */
    public void setData(PageResult<CargoOrderDetail> orderPage){
        this.orderPage=orderPage;
        this.notifyDataSetChanged();
    }

    public PageResult<CargoOrderDetail> getData(){
        return this.orderPage;
    }
    @Override
    public int getCount(){
        // Zero when no page has been set yet or the page has no list, which lets the ListView
        // switch to its empty view.
        int count=0;
        PageResult<CargoOrderDetail> orderPage=this.orderPage;
        if(orderPage!=null){
            List<CargoOrderDetail> list=orderPage.getData();
            if(list!=null){
                count=list.size();
            }
        }
        return count;
    }
    public CargoOrderDetail getOrder(int index){
        CargoOrderDetail order=null;
        PageResult<CargoOrderDetail> orderPage=this.orderPage;
        if(orderPage!=null){
            List<CargoOrderDetail> list=orderPage.getData();
            if(list!=null){
                // Only the upper bound is checked: an index at or past the size returns null, for
                // example index 5 when there are 5 orders.
                if(index<list.size()){
                    order=list.get(index);
                }
            }
        }
        return order;
    }
    @Override
    public long getItemId(int index){
        // The row position doubles as its id, so an id stays tied to the same order only while the
        // same page is shown.
        return index;
    }
    @Override
    public View getView(int index,View view,ViewGroup parent){
        // A recycled view already carries its holder, so inflation happens only for new rows,
        // while binding runs on every call.
        if(view==null){
            view=createView(index,view,parent);
        }
        this.bindView(index,view,parent);
        return view;
    }
    public void bindView(int index,View view,ViewGroup parent){

        // Relies on createView having stored the ViewHolder as this view's tag.
        ViewHolder holder=(ViewHolder)view.getTag();
        CargoOrderDetail order=this.getOrder(index);
        //order sn
        String orderSn=order.getOrderSn();
        holder.snText.setText("单号: " + orderSn);
        //departure time
        String departureTimeText="发车时间: "+ DateFormats.formatMillis(order.getDepartureTime()*1000L);
        // The departure time is multiplied by 1000L, so the product is computed as a long:
        // 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
        holder.dateText.setText(departureTimeText);
        //loading city
        String loadingCities=StringUtils.concat(order.getLoadingProvince(),"-",order.getLoadingCity(),"-",order.getLoadingArea());
        holder.loadingCityText.setText(loadingCities);
        //unloading city
        String unloadingCities=StringUtils.concat(order.getUnloadedProvince(),"-",order.getUnloadedCity(),"-",order.getUnloadedArea());
        holder.unloadedCityText.setText(unloadingCities);
        //goods name
        String goodsName=order.getGoodsName();
        holder.goodsNameText.setText("货物名称: " + goodsName);
        // The trimmed string is computed once and passed to colorSubstring, so exactly the number
        // shown inside the label is highlighted.
        String price=StringUtils.trimTrailingZeros(order.getPrice());
        String priceText=StringUtils.concat("报价: ",price,"元");
        holder.freightText.setText(ColorSpans.colorSubstring(priceText,price,this.highlightColor));
        int goodsTypes = order.getGoodsTypes();
        String goodsAttributeText = "";
        // Goods types 1 to 3 each get a label. Any other value sets empty text, which also clears
        // text left over from a recycled row.
        if (goodsTypes == 1) {
            goodsAttributeText = "类型: 重货";
        } else if (goodsTypes == 2) {
            goodsAttributeText = "类型: 泡货";
        } else if (goodsTypes == 3) {
            goodsAttributeText = "类型: 重泡货";
        }
        holder.goodsAttributeText.setText(goodsAttributeText);
        //goods package
        String goodsPackage=order.getPackageInfo();
        String goodsPackageText="包装: " + goodsPackage;
        holder.goodsPackageText.setText(goodsPackageText);

        double weight = order.getWeight();
        double volume = order.getVolume();
        // Zero or negative weight hides the whole weight row. Visibility is set in both branches
        // because rows are recycled and may still carry the previous order's state.
        if(weight>0){
            holder.weightLayout.setVisibility(View.VISIBLE);
            String value=StringUtils.trimTrailingZeros(weight);
            String text = StringUtils.concat("重量: ",value," 吨");
            holder.weightText.setText(ColorSpans.colorSubstring(text,value, this.highlightColor));
        }else{
            holder.weightLayout.setVisibility(View.GONE);
        }
        // Volume follows the same rule as weight: shown and highlighted only when greater than
        // zero, otherwise its row is hidden.
        if(volume>0){
            holder.volumeLayout.setVisibility(View.VISIBLE);
            String value=StringUtils.trimTrailingZeros(volume);
            String text = StringUtils.concat("体积: ",value," 方");
            holder.volumeText.setText(ColorSpans.colorSubstring(text,value, this.highlightColor));
        }else{
            holder.volumeLayout.setVisibility(View.GONE);
        }
        //car type
        String carType=order.getCarType();
        String carTypeText="所需车型: "+ carType;
        holder.carTypeText.setText(carTypeText);
        //owner name
        String dearName = order.getContactName();
        String ownerNameText;
        // An empty contact name is masked with asterisks rather than left blank.
        if(! StringUtils.isEmpty(dearName)){
            ownerNameText="发布人:"+ dearName;
        }else{
            ownerNameText="发布人:"+ "***";
        }
        holder.ownerNameText.setText(ownerNameText);
        //owner phone no
        String phone = order.getContactPhone();
        holder.publishNoText.setText(phone);
        //order state
        int orderState=order.getStatus();

        // The state view keeps the holder as its plain tag and the order under a separate key, so
        // both can be read back from that one view.
        holder.stateText.setTag(holder);
        holder.stateText.setTag(-0xffffff, order);
        String state="";
	    // Statuses 0 to 3 map to fixed labels, and any other status shows an empty label.
	    if(orderState==0){
	        state = "已拒绝";
        }else if(orderState==1){
		    state="交易成功";
	    }else if(orderState==2){
		    state="未确认";
	    }else if(orderState==3){
		    state="交易进行中";
	    }
        holder.stateText.setText(state);
    }
    /**
     * Takes the inflater from the owning fragment's activity and inflates without a parent. The
     * ViewInjector then fills the holder's annotated fields from the new view before the holder is
     * stored as the tag that bindView expects.
     */
    public View createView(int index,View view,ViewGroup parent){
        Context activity=this.owner.getActivity();
        LayoutInflater inflater=LayoutInflater.from(activity);
        view=inflater.inflate(R.layout.layout_pcb_list_item_carowner_history_source_of_goods_order,null);
        ViewHolder holder=new ViewHolder(view);
        ViewInjector injector=new ViewInjector(holder,holder);
        injector.inject(this);
        view.setTag(holder);
        return view;
    }
    @Override
    public void onClick(View view){
		ViewHolder holder = (ViewHolder) view.getTag();
		CargoOrderDetail order = (CargoOrderDetail) view.getTag(-0xffffff);
    }
    final SourceOfGoodsListFragment owner;
    Context context;
    /**
     * The latest page passed to setData; null until the first successful load.
     */
    PageResult<CargoOrderDetail> orderPage;
    private int highlightColor;

}
