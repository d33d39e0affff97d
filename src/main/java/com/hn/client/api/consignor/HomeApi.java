/*
 * Fetches home-screen data: an order-count summary and a page of banners. Each public method
 * queues a task with runAsync. OrderCountTask calls the package-private doGetOrderCountInfo
 * directly, while BannerPageTask reaches the private doGetBannerInfos through the static
 * access$1600 entry. Both do-methods call fetchResponse with a method key from buildUrl and parse
 * getData on result code 200000, and a null parse is thrown into their own catch and reported
 * through notifyError.
 */
package com.hn.client.api.consignor;

import com.hn.app.net.PostParameter;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResponse;
import com.hn.client.api.BaseApi;
import com.hn.client.api.InvalidApiResponseException;
import com.hn.client.api.Session;
import com.hn.client.home.Banner;
import com.hn.client.home.OrderCounts;
import com.hn.client.model.PageResult;
import com.hn.util.ExceptionUtil;

public class HomeApi extends BaseApi {

	// 供同包任务类调用私有方法的静态入口
	static void access$1600(HomeApi api, int pageSize, ApiCallback function) {
		api.doGetBannerInfos(pageSize, function);
	}

	public HomeApi(final Session session) {
		super(session);
	}

	public void getOrderCountInfo(final ApiCallback<OrderCounts> function) {
		runAsync(new OrderCountTask(this, function));
	}

	final void doGetOrderCountInfo(final ApiCallback<OrderCounts> function) {
		try {
			final PostParameter[] params = this.mergeParams(
					(PostParameter[]) null);
			ApiResponse json = fetchResponse(
					buildUrl("pcb.getOrderCountInfo"),
					params);
			if (json.getResultCode() == 200000) {
				OrderCounts info = OrderCounts.parse(
						json.getData());
				if (info == null) {
					throw new InvalidApiResponseException();
				} else {
					notifySuccess(json.getResultCode(), info, function);
				}
			} else {
				// The callback must accept a null OrderCounts when the code is anything other than
				// 200000.
				notifySuccess(json.getResultCode(), null, function);
			}
		} catch (Exception err) {
			ExceptionUtil.printException(err);
			notifyError(new ApiException(err), function);
		}
	}

	public void getBannerInfos(final int pageSize, final ApiCallback<PageResult<Banner>> function) {
		runAsync(new BannerPageTask(this, pageSize, function));
	}

	private void doGetBannerInfos(int pageSize, ApiCallback<PageResult<Banner>> function) {
		try {
			// A pageSize of 5 becomes the page_size string "5", and the value is not
			// range-checked.
			final PostParameter[] params = this.mergeStringParams("page_size", String.valueOf(pageSize));
			ApiResponse json = fetchResponse(buildUrl("pcb.getBannerInfos"), params);
			if (json.getResultCode() == 200000) {
				PageResult<Banner> result = PageResult.parse(Banner.class, json.getData());
				if (result == null) {
					throw new InvalidApiResponseException();
				} else {
					notifySuccess(json.getResultCode(), result, function);
				}
			} else {
				notifySuccess(json.getResultCode(), null, function);
			}
		} catch (Exception err) {
			ExceptionUtil.printException(err);
			notifyError(new ApiException(err), function);
		}
	}

}
