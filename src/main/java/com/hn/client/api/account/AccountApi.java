/*
 * Wraps the wallet-account calls of the client API: balance, listing, adding and deleting bank
 * cards, deposit and cash-out requests, and transaction records. Each public method only packs its
 * arguments into a small Runnable task and hands it to runAsync from BaseApi; the task's run()
 * then calls the matching request method here. Every request method takes the same path: build
 * PostParameters, post to the URL from buildUrl, treat result code 200000 as success and parse the
 * data, report any other code through notifySuccess with a null value, and turn any thrown
 * exception into notifyError with an ApiException.
 */
package com.hn.client.api.account;

import com.hn.app.net.PostParameter;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResponse;
import com.hn.client.api.BaseApi;
import com.hn.client.api.InvalidApiResponseException;
import com.hn.client.api.Session;
import com.hn.client.model.PageResult;
import com.hn.client.wallet.Balance;
import com.hn.client.wallet.BankCard;
import com.hn.client.wallet.BatchTransferResult;
import com.hn.client.wallet.BillRecord;
import com.hn.client.wallet.TradeNo;
import com.hn.client.wallet.TransferResult;
import com.hn.util.ExceptionUtil;

public class AccountApi extends BaseApi {

	public AccountApi(Session session) {
		super(session);
	}

	/**
	 * 获取账户的余额信息
	 * 
	 * @param callback
	 *          回调函数
	 */
	public void getAccountInfo(ApiCallback<Balance> callback) {
		// Only wraps the call in AccountInfoTask; the balance reaches the callback when that
		// task's run() calls requestAccountInfo.
		runAsync(new AccountInfoTask(this, callback));
	}

	final void requestAccountInfo(ApiCallback<Balance> callback) {
		try {
			// The cast passes null as the whole varargs array rather than as a one-element array
			// holding null, so this call adds no parameters of its own.
			PostParameter[] params = mergeParams((PostParameter[]) null);
			ApiResponse apiResult = fetchRawResponse(buildUrl("AccountApi.getAccountInfo"), params);
			// 200000 is the only code handled as success, and the data is parsed only in this
			// branch.
			if (apiResult.getResultCode() == 200000) {
				Balance balance = Balance.fromJson(apiResult.getData());
				// A null parse result on a success code becomes InvalidApiResponseException, which
				// the catch below reports through notifyError rather than as a success with no
				// balance.
				if (balance == null) {
					throw new InvalidApiResponseException();
				}
				notifySuccess(apiResult.getResultCode(), balance, callback);
			} else {
				// Any other code still goes to notifySuccess, with the code and a null value, so a
				// caller tells a refused request from a real result by the code; notifyError is
				// used only for exceptions.
				notifySuccess(apiResult.getResultCode(), null, callback);
			}
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			notifyError(new ApiException(e), callback);
		}
	}

	/**
	 * 获取注册到账户上的银行卡列表
	 * 
	 * @param pageSize
	 *          每次获取的数量
	 * @param callback
	 *          回调函数
	 */
	public void getBankCards(int pageSize, ApiCallback<PageResult<BankCard>> callback) {
		runAsync(new BankCardsTask(this, pageSize, callback));
	}

	void requestBankCards(int pageSize, ApiCallback<PageResult<BankCard>> callback) {
		try {
			// Only a positive pageSize is sent, as page_size: 20 becomes "20", while 0 or -5 sends
			// no page_size at all.
			PostParameter[] params = pageSize > 0 ? mergeStringParams("page_size", String
				.valueOf(pageSize)) : mergeParams((PostParameter[]) null);
			// This list read goes through fetchResponse, while the balance call uses
			// fetchRawResponse.
			ApiResponse apiResult = fetchResponse(buildUrl("AccountApi.getMyBankCards"), params);
			if (apiResult.getResultCode() == 200000) {
				// BankCard.class makes the page items parse as bank cards; a null page is treated
				// as a malformed response.
				PageResult<BankCard> pageResult = PageResult.parse(BankCard.class, apiResult
					.getData());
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
	 * 注册银行卡到账户
	 * 
	 * @param cardType
	 *          银行类型
	 * @param account
	 *          银行卡号
	 * @param name
	 *          户主姓名
	 * @param phoneNumber
	 *          手机号码
	 * @param callback
	 *          回调函数
	 */
	public void addBankCard(String cardType, String account, String name, String phoneNumber,
		ApiCallback<Boolean> callback) {
		runAsync(new AddBankCardTask(this, cardType, account, name, phoneNumber, callback));
	}

	final void requestAddBankCard(String cardType, String account, String name,
		String phoneNumber, ApiCallback<Boolean> callback) {
		try {
			// Sends the four card fields under the keys account, card_type, name and phonenumber;
			// on code 200000 the callback gets Boolean.TRUE and no response data is read.
			PostParameter[] params = mergeStringParams("account", account, "card_type", cardType,
				"name", name, "phonenumber", phoneNumber);
			ApiResponse apiResult = fetchRawResponse(buildUrl("AccountApi.addBankCard"), params);
			if (apiResult.getResultCode() == 200000) {
				notifySuccess(apiResult.getResultCode(), Boolean.TRUE, callback);
			} else {
				notifySuccess(apiResult.getResultCode(), null, callback);
			}
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			notifyError(new ApiException(e), callback);
		}
	}

	/**
	 * 删除注册到账户上的银行卡
	 * 
	 * @param cardId
	 *          银行卡唯一标识号
	 * @param callback
	 *          回调函数
	 */
	public void deleteBankCard(String cardId, ApiCallback<Boolean> callback) {
		runAsync(new DeleteBankCardTask(this, cardId, callback));
	}

	void requestDeleteBankCard(String cardId, ApiCallback<Boolean> callback) {
		try {
			// The card is identified only by its id string; success carries Boolean.TRUE, and any
			// other code a null value rather than false.
			PostParameter[] params = mergeStringParams("id", cardId);
			ApiResponse apiResult = fetchRawResponse(buildUrl("AccountApi.deleteBankCard"), params);
			if (apiResult.getResultCode() == 200000) {
				notifySuccess(apiResult.getResultCode(), Boolean.TRUE, callback);
			} else {
				notifySuccess(apiResult.getResultCode(), null, callback);
			}
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			notifyError(new ApiException(e), callback);
		}
	}

	/**
	 * 申请充值
	 * 
	 * @param money
	 *          充值金额
	 * @param description
	 *          充值说明
	 * @param callback
	 *          回调函数
	 */
	public void applyDeposit(double money, String description, ApiCallback<TradeNo> callback) {
		runAsync(new ApplyDepositTask(this, money, description, callback));
	}

	void requestApplyDeposit(double money, String description,
		ApiCallback<TradeNo> callback) {
		try {
			// money is sent as Double.toString text, so 12.5 becomes "12.5" and 100 becomes
			// "100.0"; from 10^7 up that text uses exponent form, such as "1.0E7".
			PostParameter[] params = mergeStringParams("money", Double.toString(money),
				"description", description);
			ApiResponse apiResult = fetchRawResponse(buildUrl("AccountApi.applyDeposit"), params);
			if (apiResult.getResultCode() == 200000) {
				// The success data must parse to a TradeNo, otherwise the request ends in
				// notifyError.
				TradeNo tradeNo = TradeNo.fromJson(apiResult.getData());
				if (tradeNo == null) {
					throw new InvalidApiResponseException();
				}
				notifySuccess(apiResult.getResultCode(), tradeNo, callback);
			} else {
				notifySuccess(apiResult.getResultCode(), null, callback);
			}
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			notifyError(new ApiException(e), callback);
		}
	}

	/**
	 * 获取交易记录
	 * 
	 * @param pageSize
	 *          每次获取的数量
	 * @param callback
	 *          回调函数
	 */
	public void getTransactionRecords(int pageSize, ApiCallback<PageResult<BillRecord>> callback) {
		runAsync(new TransactionRecordsTask(this, pageSize, callback));
	}

	void requestTransactionRecords(int pageSize,
		ApiCallback<PageResult<BillRecord>> callback) {
		try {
			// Same page rule as requestBankCards: page_size is sent only when pageSize is above
			// zero.
			PostParameter[] params = pageSize > 0 ? mergeStringParams("page_size", String
				.valueOf(pageSize)) : mergeParams((PostParameter[]) null);
			ApiResponse apiResult = fetchResponse(buildUrl("AccountApi.getTransactionRecords"),
				params);
			if (apiResult.getResultCode() == 200000) {
				PageResult<BillRecord> pageResult = PageResult.parse(BillRecord.class, apiResult
					.getData());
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
	 * 申请提现
	 * 
	 * @param id
	 *          银行卡ID
	 * @param money
	 *          提现金额
	 * @param callback
	 *          回调函数
	 */
	public void applyCash(String id, double money, ApiCallback<TransferResult> callback) {
		runAsync(new ApplyCashTask(this, id, money, callback));
	}

	void requestApplyCash(String id, double money, ApiCallback<TransferResult> callback) {
		try {
			// Sends the amount as Double.toString text and the card id under "id"; the endpoint
			// name applyCash1 differs from the applyCash2 used by requestApplyCashOrder.
			PostParameter[] params = mergeStringParams("money", Double.toString(money), "id", id);
			ApiResponse apiResult = fetchRawResponse(buildUrl("AccountApi.applyCash1"), params);
			if (apiResult.getResultCode() == 200000) {
				TransferResult result = TransferResult.fromJson(apiResult.getData());
				if (result == null) {
					throw new InvalidApiResponseException();
				}
				notifySuccess(apiResult.getResultCode(), result, callback);
			} else {
				notifySuccess(apiResult.getResultCode(), null, callback);
			}
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			notifyError(new ApiException(e), callback);
		}
	}

	/**
	 * 根据商户交易号申请提现
	 * 
	 * @param outTradeNo
	 *          商户交易号
	 * @param callback
	 *          回调函数
	 */
	public void applyCashOrder(String outTradeNo, ApiCallback<BatchTransferResult> callback) {
		runAsync(new ApplyCashOrderTask(this, outTradeNo, callback));
	}

	void requestApplyCashOrder(String outTradeNo, ApiCallback<BatchTransferResult> callback) {
		try {
			// Only the merchant trade number is sent, under out_trade_no, with no amount or card
			// id; the success data is read as a BatchTransferResult.
			PostParameter[] params = mergeStringParams("out_trade_no", outTradeNo);
			ApiResponse apiResult = fetchRawResponse(buildUrl("AccountApi.applyCash2"), params);
			if (apiResult.getResultCode() == 200000) {
				BatchTransferResult result = BatchTransferResult.fromJson(apiResult.getData());
				if (result == null) {
					throw new InvalidApiResponseException();
				}
				notifySuccess(apiResult.getResultCode(), result, callback);
			} else {
				notifySuccess(apiResult.getResultCode(), null, callback);
			}
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			notifyError(new ApiException(e), callback);
		}
	}

}
