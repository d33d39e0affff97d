/*
 * Wraps the merchant-side calls: reading and updating the company profile, uploading a company
 * image, and listing, reading, updating and deleting city line records. Each public method packs
 * its arguments into a Runnable task for runAsync, and the task's run() calls the request method
 * that does the post. Result code 200000 means success. Other codes go to notifySuccess or, for
 * several calls, to notifySuccessWithMessage with the server's result message. Thrown exceptions,
 * including InvalidApiResponseException from a null parse, become notifyError with an
 * ApiException.
 */
package com.hn.client.api.company;

import com.hn.app.net.PostParameter;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResponse;
import com.hn.client.api.BaseApi;
import com.hn.client.api.InvalidApiResponseException;
import com.hn.client.api.ProgressListener;
import com.hn.client.api.Session;
import com.hn.client.model.PageResult;
import com.hn.client.company.AddressInfo;
import com.hn.client.company.BranchInfo;
import com.hn.client.company.CompanyInfo;
import com.hn.text.StringUtils;
import com.hn.util.ExceptionUtil;

import java.io.File;
import java.util.Map;

public class CompanyApi extends BaseApi {

	public CompanyApi(Session session) {
		super(session);
	}

	/**
	 * 获取商户基本信息
	 * 
	 * @param callback
	 *          回调函数
	 */
	public void getCompanyProfile(ApiCallback<CompanyInfo> callback) {
		runAsync(new CompanyProfileTask(this, callback));
	}

	final void requestCompanyProfile(ApiCallback<CompanyInfo> callback) {
		try {
			PostParameter[] params = mergeParams((PostParameter[]) null);
			// The reads here go through fetchResponse and the updates and delete through
			// fetchRawResponse, while the image upload passes its progress listener to
			// fetchResponseWithListener.
			ApiResponse apiResult = fetchResponse(buildUrl("CompanyApi.getCompanyProfile"), params);
			if (apiResult.getResultCode() == 200000) {
				CompanyInfo company = CompanyInfo.fromJson(apiResult.getData());
				if (company == null) {
					throw new InvalidApiResponseException();
				}
				notifySuccess(apiResult.getResultCode(), company, callback);
			} else {
				notifySuccess(apiResult.getResultCode(), null, callback);
			}
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			notifyError(new ApiException(e), callback);
		}
	}

	/**
	 * 更新商户基本信息
	 * 
	 * @param profileMap
	 *          基本信息
	 * @param callback
	 *          回调函数，如果更新成功，值为true，否则为false
	 */
	public void updateCompanyProfile(Map<String, String> profileMap, ApiCallback<Boolean> callback) {
		runAsync(new UpdateProfileTask(this, profileMap, callback));
	}

	void requestUpdateCompanyProfile(Map<String, String> profileMap,
		ApiCallback<Boolean> callback) {
		try {
			// The profile map goes whole to toParams, with no keys added or checked here, so the
			// keys the caller puts in decide which fields are sent.
			PostParameter[] params = toParams(profileMap);
			ApiResponse apiResult = fetchRawResponse(buildUrl("CompanyApi.updateCompanyProfile"),
				params);
			if (apiResult.getResultCode() == 200000) {
				// Success carries true and failure false plus the server's message, so a received
				// response never gives this callback a null value.
				notifySuccess(apiResult.getResultCode(), true, callback);
			} else {
				notifySuccessWithMessage(apiResult.getResultCode(), apiResult.getResultMessage(),
					false, callback);
			}
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			notifyError(new ApiException(e), callback);
		}
	}

	/**
	 * 上传商户图片
	 * 
	 * @param file
	 *          图片文件
	 * @param type
	 *          图片类型
	 * @param callback
	 *          回调函数，如果提交成功，值为true，否则为false
	 * @param listener
	 *          上传进度监听
	 */
	public void uploadCompanyImage(File file, String type, ApiCallback<Boolean> callback,
		ProgressListener listener) {
		runAsync(new UploadImageTask(this, file, type, callback, listener));
	}

	final void requestUploadCompanyImage(File file, String type, ApiCallback<Boolean> callback,
		ProgressListener listener) {
		try {
			PostParameter[] params = mergeParams(new PostParameter("data", file), new PostParameter(
				"type", type));
			ApiResponse apiResult = fetchResponseWithListener(buildUrl("CompanyApi.uploadCompanyImage"),
				params, listener == null ? null : listener);
			if (apiResult.getResultCode() == 200000) {
				notifySuccess(apiResult.getResultCode(), Boolean.TRUE, callback);
			} else {
				// A non-success code yields Boolean.FALSE here without the result message, unlike
				// the profile and city line updates.
				notifySuccess(apiResult.getResultCode(), Boolean.FALSE, callback);
			}
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			notifyError(new ApiException(e), callback);
		}
	}

	/**
	 * 更新网点信息
	 * 
	 * @param id
	 *          网点ID
	 * @param params
	 *          网点基本信息
	 * @param dataA
	 *          上传的网点图片图A
	 * @param dataB
	 *          上传的网点图片图B
	 * @param callback
	 *          回调函数，如果更新成功，值为true，否则为false
	 */
	public void updateDirectCityLineInfo(String id, Map<String, String> params, File dataA,
		File dataB, ApiCallback<Boolean> callback) {
		runAsync(new UpdateCityLineTask(this, id, params, dataA, dataB, callback));
	}

	public void requestUpdateDirectCityLineInfo(String id, Map<String, String> params, File dataA,
		File dataB, ApiCallback<Boolean> callback) {
		try {
			// A non-empty id is written into the caller's own map, replacing any "id" entry
			// already there, so params must be mutable. A read-only map throws here, and the catch
			// reports that through notifyError. A null or empty id leaves the map untouched.
			if (!StringUtils.isEmpty(id)) {
				params.put("id", id);
			}
			PostParameter[] postParams = toParams(params);
			PostParameter[] imageParams = null;
			// Counts the image files that are not null: both give 2, one gives 1, and none gives
			// 0, which leaves imageParams null.
			int imagesLength = (dataA != null ? 1 : 0) + (dataB != null ? 1 : 0);
			if (imagesLength > 0) {
				imageParams = new PostParameter[imagesLength];
			}
			// 有图片时将图片参数追加到普通参数之后
			PostParameter[] totalParams = imageParams != null ? new PostParameter[postParams.length
				+ imagesLength] : postParams;
			// Images fill imageParams from index 0 in A-then-B order, so when only dataB is given
			// it sits at index 0 under the name image_b; the field name, not the position, tells
			// the two apart.
			int i = 0;
			if (dataA != null) {
				imageParams[i++] = new PostParameter("image_a", dataA);
			}
			if (dataB != null) {
				imageParams[i++] = new PostParameter("image_b", dataB);
			}
			// Text parameters are copied first and the images after them: 3 text entries plus both
			// images give a 5-entry array with image_a at 3 and image_b at 4. Without images,
			// totalParams is postParams itself and nothing is copied.
			if (imageParams != null) {
				System.arraycopy(postParams, 0, totalParams, 0, postParams.length);
				System.arraycopy(imageParams, 0, totalParams, postParams.length, imageParams.length);
			}
			ApiResponse apiResult = fetchRawResponse(buildUrl("CompanyApi.updateDirectCityLineInfo"),
				totalParams);
			if (apiResult.getResultCode() == 200000) {
				notifySuccess(apiResult.getResultCode(), true, callback);
			} else {
				notifySuccessWithMessage(apiResult.getResultCode(), apiResult.getResultMessage(),
					false, callback);
			}
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			notifyError(new ApiException(e), callback);
		}
	}

	/**
	 * 获取全部网点信息，只返回网点的部分信息
	 * 
	 * @param pageSize
	 *          每次获取的数量
	 * @param callback
	 *          回调函数
	 */
	public void getSimpleDirectCityLineInfos(int pageSize, ApiCallback<PageResult<AddressInfo>> callback) {
		runAsync(new CityLineListTask(this, pageSize, callback));
	}

	void requestSimpleDirectCityLineInfos(int pageSize,
		ApiCallback<PageResult<AddressInfo>> callback) {
		try {
			// page_size is always sent here, even for 0 or a negative size, for example 0 becomes
			// "0". The account list calls drop it instead when the size is not positive.
			PostParameter[] params = mergeStringParams("page_size", String.valueOf(pageSize));
			ApiResponse apiResult = fetchResponse(buildUrl("CompanyApi.getSimpleDirectCityLineInfos"),
				params);
			if (apiResult.getResultCode() == 200000) {
				PageResult<AddressInfo> pageResult = PageResult.parse(AddressInfo.class,
					apiResult.getData());
				if (pageResult == null) {
					throw new InvalidApiResponseException();
				}
				notifySuccess(apiResult.getResultCode(), pageResult, callback);
			} else {
				notifySuccess(apiResult.getResultCode(), null, callback);
			}
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			notifyError(new ApiException(e), callback);
		}
	}

	/**
	 * 删除某一网点
	 * 
	 * @param id
	 *          网点ID
	 * @param callback
	 *          回调函数，如果删除成功，值为true，否则为false
	 */
	public void deleteDirectCityLine(String id, ApiCallback<Boolean> callback) {
		runAsync(new DeleteCityLineTask(this, id, callback));
	}

	void requestDeleteDirectCityLine(String id, ApiCallback<Boolean> callback) {
		try {
			PostParameter[] params = mergeStringParams("id", id);
			ApiResponse apiResult = fetchRawResponse(buildUrl("CompanyApi.deleteDirectCityLine"),
				params);
			if (apiResult.getResultCode() == 200000) {
				notifySuccess(apiResult.getResultCode(), Boolean.TRUE, callback);
			} else {
				// A failed delete reports false with the server's message, while success uses
				// Boolean.TRUE, so both outcomes are non-null.
				notifySuccessWithMessage(apiResult.getResultCode(), apiResult.getResultMessage(),
					false, callback);
			}
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			notifyError(new ApiException(e), callback);
		}
	}

	/**
	 * 获取某一网点的详细信息
	 * 
	 * @param id
	 *          网点ID
	 * @param callback
	 *          回调函数
	 */
	public void getDirectCityLineInfo(String id, ApiCallback<BranchInfo> callback) {
		runAsync(new CityLineInfoTask(this, id, callback));
	}

	void requestDirectCityLineInfo(String id, ApiCallback<BranchInfo> callback) {
		try {
			PostParameter[] params = mergeStringParams("id", id);
			ApiResponse apiResult = fetchResponse(buildUrl("CompanyApi.getDirectCityLineInfo"),
				params);
			if (apiResult.getResultCode() == 200000) {
				BranchInfo result = BranchInfo.fromJson(apiResult.getData());
				if (result == null) {
					throw new InvalidApiResponseException();
				}
				notifySuccess(apiResult.getResultCode(), result, callback);
			} else {
				// A failed read passes the server's message with a null BranchInfo.
				notifySuccessWithMessage(apiResult.getResultCode(), apiResult.getResultMessage(),
					null, callback);
			}
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			notifyError(new ApiException(e), callback);
		}
	}

}
