/*
 * A Handler for messages whose what is 1: it dismisses the fragment's progress dialog, wraps
 * msg.obj as a String in a PayResult and passes it to onAlipayResult. It ignores other messages.
 */
package com.hn.client.account;

import android.os.Handler;
import android.os.Message;

import com.hn.client.recharge.alipay.PayResult;

class PayResultHandler extends Handler {

    final DepositApplyFragment fragment;

    PayResultHandler(DepositApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                fragment.dismissProgress();
                PayResult payResult = new PayResult((String) msg.obj);
                fragment.onAlipayResult(payResult);
                break;
            }
            default:
                break;
        }
    }
};
