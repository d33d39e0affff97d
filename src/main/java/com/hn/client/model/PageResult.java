/*
 * Parses one page of a paged JSON response into page counters plus a read-only list of items of
 * the requested model type. parse reads the counters and hands the data array to parseList, which
 * calls parseItem for each element; parseItem picks the model's own static parser by comparing the
 * Class token. A failure at any level, including an item that parses to null or an unsupported
 * type, turns the whole page into null rather than returning partial data.
 */
package com.hn.client.model;

import com.hn.client.company.AddressInfo;
import com.hn.client.delivery.DeliverySite;
import com.hn.client.delivery.SiteInfo;
import com.hn.client.home.Banner;
import com.hn.client.home.FreightInfo;
import com.hn.client.order.model.ArrivalOrder;
import com.hn.client.order.model.GoodsDetail;
import com.hn.client.order.model.GoodsInfo;
import com.hn.client.order.model.GoodsOrder;
import com.hn.client.order.model.Product;
import com.hn.client.order.model.SpaceOrder;
import com.hn.client.order.model.SpaceOrderDetail;
import com.hn.client.home.order.CargoOrder;
import com.hn.client.home.order.CargoOrderDetail;
import com.hn.client.home.order.CargoOrderSummary;
import com.hn.client.home.order.CargoSource;
import com.hn.client.home.order.CargoSourceItem;
import com.hn.client.home.order.DeliveryOrder;
import com.hn.client.home.order.PriceItem;
import com.hn.client.logistics.CompanyInfo;
import com.hn.client.logistics.LogisticsSite;
import com.hn.client.wallet.BankCard;
import com.hn.client.wallet.BillRecord;
import com.hn.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageResult<T> {

    /**
     * Each paging counter defaults to 0 when its key is missing, so a response holding only a data
     * array still parses.
     */
    private int total;
    private int totalPage;
    private int currentPage;
    private int pageSize;
    private List<T> data;

    public static <T> PageResult<T> parse(Class<T> clazz, JSONObject object) {
        PageResult<T> pageResult = null;
        try {
            pageResult = new PageResult<T>();
            pageResult.total = object.optInt("total", 0);
            pageResult.totalPage = object.optInt("total_page", 0);
            pageResult.currentPage = object.optInt("current_page", 0);
            pageResult.pageSize = object.optInt("page_size", 0);
            // The data key is required; if parseList returns null, Collections.unmodifiableList
            // throws NullPointerException on the next line, and the catch below turns that into a
            // null page.
            pageResult.data = parseList(clazz, object.getJSONArray("data"));
            // Wrapping makes the list read-only for callers of getData, so add or remove on it
            // throws UnsupportedOperationException.
            pageResult.data = Collections.unmodifiableList(pageResult.data);
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            pageResult = null;
        }
        return pageResult;
    }

    /**
     * Returns a list sized to the array with one parsed item per element in the same order, or
     * null if any element fails. For example, with three elements where the second is malformed,
     * the loop throws at index 1 and the first item is dropped along with the rest. An empty array
     * gives an empty list.
     */
    private static <T> List<T> parseList(Class<T> clazz, JSONArray jArr) {
        List<T> result = null;
        try {
            int size = jArr.length();
            result = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // getJSONObject throws when an element is not a JSON object, which also aborts the
                // whole list.
                T item = parseItem(clazz, jArr.getJSONObject(i));
                // parseItem returns null both for a malformed element and for a class it does not
                // handle, so this throw makes either case abort the list.
                if (item == null) {
                    throw new NullPointerException();
                }
                result.add(item);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            result = null;
        }
        return result;
    }

    /**
     * Maps the Class token to that model's static parser by identity comparison, so a subclass of
     * a listed type is not matched. An unknown class leaves object null, and the unchecked cast
     * then simply returns null.
     */
    private static <T> T parseItem(Class<T> clazz, JSONObject jObj) {
        Object object = null;
        if (clazz == ComplaintRecord.class) {
            object = ComplaintRecord.parse(jObj);
        } else if (clazz == ServiceSite.class) {
            object = ServiceSite.parse(jObj);
        } else if (clazz == ServiceOutlet.class) {
            object = ServiceOutlet.parse(jObj);
        } else if (clazz == ComplaintStatus.class) {
            object = ComplaintStatus.parse(jObj);
        } else if (clazz == BankCard.class) {
            object = BankCard.fromJson(jObj);
        } else if (clazz == BillRecord.class) {
            object = BillRecord.fromJson(jObj);
        } else if (clazz == ArrivalOrder.class) {
            object = ArrivalOrder.fromJson(jObj);
        } else if (clazz == GoodsDetail.class) {
            object = GoodsDetail.fromJson(jObj);
        } else if (clazz == CargoOrderSummary.class) {
            object = CargoOrderSummary.parse(jObj);
        } else if (clazz == DeliveryOrder.class) {
            object = DeliveryOrder.parse(jObj);
        } else if (clazz == SpaceOrder.class) {
            object = SpaceOrder.fromJson(jObj);
        } else if (clazz == GoodsOrder.class) {
            object = GoodsOrder.fromJson(jObj);
        } else if (clazz == GoodsInfo.class) {
            object = GoodsInfo.fromJson(jObj);
        } else if (clazz == CargoOrder.class) {
            object = CargoOrder.parse(jObj);
        } else if (clazz == CargoOrderDetail.class) {
            object = CargoOrderDetail.parse(jObj);
        } else if (clazz == CargoSource.class) {
            object = CargoSource.parse(jObj);
        } else if (clazz == SpaceOrderDetail.class) {
            object = SpaceOrderDetail.fromJson(jObj);
        } else if (clazz == FreightInfo.class) {
            object = FreightInfo.parse(jObj);
        } else if (clazz == CargoSourceItem.class) {
            object = CargoSourceItem.parse(jObj);
        } else if (clazz == PriceItem.class) {
            object = PriceItem.parse(jObj);
        } else if (clazz == Product.class) {
            object = Product.fromJson(jObj);
        } else if (clazz == LogisticsSite.class) {
            object = LogisticsSite.parse(jObj);
        } else if (clazz == CompanyInfo.class) {
            object = CompanyInfo.parse(jObj);
        } else if (clazz == Banner.class) {
            object = Banner.parse(jObj);
        } else if (clazz == AddressInfo.class) {
            object = AddressInfo.fromJson(jObj);
        } else if (clazz == DeliverySite.class) {
            object = DeliverySite.fromJson(jObj);
        } else if (clazz == SiteInfo.class) {
            object = SiteInfo.fromJson(jObj);
        }
        return (T) object;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<T> getData() {
        return data;
    }
}
