/*
 * Calls Alipay's PayTask.pay with the stored order string from the fragment's activity, then sends
 * the returned result string to the fragment's handler as a message whose what is 1, which
 * PayResultHandler processes.
 */
package com.hn.client.account;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

    final DepositApplyFragment fragment;
    final String orderInfo;

    PayRunnable(DepositApplyFragment fragment, String orderInfo) {
        this.fragment = fragment;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(fragment.getActivity());
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        fragment.handler.sendMessage(msg);
    }
}
