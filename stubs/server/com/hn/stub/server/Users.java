package com.hn.stub.server;

import static com.hn.stub.server.FreightServer.*;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Replacement server part: users (SMS code login, tokens, profile, avatar, invitation code) and their
 * wallets (balance as the sum of recorded movements, bank cards, deposits, cash applications).
 */
final class Users {
    private static final SecureRandom RANDOM = new SecureRandom();
    static final String AVATAR = "avatar_default.png";
    static final Map<String, String> tokens = new HashMap<>();
    static final Map<String, Row> users = new HashMap<>();
    static final Map<String, String> phones = new HashMap<>();
    static final Map<String, Row> sms = new HashMap<>();
    private static final List<Row> cards = new ArrayList<>();
    private static final List<Row> bills = new ArrayList<>();
    private static final Map<String, Row> trades = new HashMap<>();

    static void clear() {
        tokens.clear();
        users.clear();
        phones.clear();
        sms.clear();
        cards.clear();
        bills.clear();
        trades.clear();
    }

    static Object handle(String route, Req r) {
        Row me = users.get(r.uid);
        switch (route) {
            case "sms/sendsmsverificationcode":
                return sendCode(r);
            case "user/login":
                return login(r);
            case "user/logout":
                tokens.remove(r.s("auth_token"));
                return new Row();
            case "user/getprofile":
                return me.copy().set("", me.get("sex"));
            case "user/updatesimpleprofile":
                me.set("name", r.s("name")).set("real_name", r.s("real_name")).set("sex", r.i("sex"));
                return new Row();
            case "user/uploadheadportrait":
                String key = "avatar_" + r.uid + "_" + nextId() + ".jpg";
                me.set("head_photo_url", saveImage(key, r.files.get("data"))).set("head_photo_key", key);
                return new Row().set("head_photo_key", key).set("head_photo_url", me.get("head_photo_url"));
            case "agent/getinvitationcodefind":
                return new Row().set("invitation_code", me.s("_invitation"))
                        .set("invitation_code_status", me.s("_invitation").isEmpty() ? 0 : 1);
            case "agent/updateinvitationcode":
                need(r, "invitation_code");
                if (!me.s("_invitation").isEmpty()) {
                    throw fail("已绑定邀请码,不能修改");
                }
                me.set("_invitation", r.s("invitation_code"));
                return new Row();
            case "account/getaccountinfo":
                return new Row().set("total_money", balance(r.uid));
            case "account/gettransactionrecords":
                return offsetPage(mine(bills, r.uid), r);
            case "bankcard/mybankcards":
                return offsetPage(mine(cards, r.uid), r);
            case "bankcard/addbankcard":
                need(r, "account", "name", "phonenumber");
                String type = r.s("card_type");
                cards.add(0, new Row().set("id", nextId()).set("_uid", r.uid).set("account", r.s("account"))
                        .set("card_name", "ALIPAY".equalsIgnoreCase(type) ? "支付宝" : type).set("card_type", type)
                        .set("name", r.s("name")).set("phonenumber", r.s("phonenumber")));
                return new Row();
            case "bankcard/deletebankcard":
                cards.remove(own(cards, r, "_uid"));
                return new Row();
            case "paymoney/applydeposit":
                if (r.d("money") <= 0) {
                    throw fail("充值金额不正确");
                }
                String tradeNo = "D" + serial();
                trades.put(tradeNo, new Row().set("_uid", r.uid).set("money", round2(r.d("money"))).set("status", "pending"));
                return new Row().set("trade_no", tradeNo);
            case "bankcard/applycash":
                return applyCash(r);
            case "bankcard/confirmapplycash":
                return confirmCash(r);
            default:
                return null;
        }
    }

    private static Row sendCode(Req r) {
        String phone = r.s("phonenumber");
        if (!phone.matches("1\\d{10}")) {
            throw fail("手机号码格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sms.put(phone, new Row().set("code", code).set("until", System.currentTimeMillis() + 10 * 60 * 1000L));
        System.out.println("SMS code for " + phone + ": " + code);
        return new Row();
    }

    private static Row login(Req r) {
        String phone = r.s("phonenumber");
        Row sent = sms.get(phone);
        if (sent == null || sent.get("used") != null || !sent.s("code").equals(r.s("verification_code"))
                || sent.l("until") < System.currentTimeMillis()) {
            throw fail("验证码错误或已过期");
        }
        sent.set("used", true);
        String uid = phones.get(phone);
        if (uid == null) {
            uid = nextId();
            phones.put(phone, uid);
            users.put(uid, new Row().set("phonenumber", phone).set("sex", -1)
                    .set("head_photo_key", AVATAR).set("head_photo_url", base + "/upload/" + AVATAR));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        Row me = users.get(uid);
        return me.copy().set("", me.get("sex")).set("user_id", uid).set("auth_token", token);
    }

    /** The name another party sees: the profile name, else the phone number. */
    static String nameOf(String uid) {
        Row u = users.get(uid);
        return u == null ? "" : u.s("name").isEmpty() ? u.s("phonenumber") : u.s("name");
    }

    static String phoneOf(String uid) {
        Row u = users.get(uid);
        return u == null ? "" : u.s("phonenumber");
    }

    static double balance(String uid) {
        double sum = 0;
        for (Row b : mine(bills, uid)) {
            sum += b.d("money");
        }
        return round2(sum);
    }

    static void bill(String uid, double money, String subject, String desc) {
        bills.add(0, new Row().set("id", nextId()).set("_uid", uid).set("time", now()).set("subject", subject)
                .set("desc", desc).set("money", round2(money)));
    }

    private static Row applyCash(Req r) {
        Row card = find(cards, r.s("id"));
        if (card == null || !r.uid.equals(card.s("_uid"))) {
            throw fail("请选择提现账户");
        }
        double money = round2(r.d("money"));
        if (money <= 0) {
            throw fail("提现金额不正确");
        }
        Row t = new Row().set("out_trade_no", "C" + serial()).set("money", money).set("fee_money", 0.0).set("batch_fee", 0.0);
        if (money > balance(r.uid)) {
            return t.set("success", 0).set("message", String.format("余额不足,当前余额%.2f元", balance(r.uid)));
        }
        t.set("success", 1).set("message", String.format("提现%.2f元到%s %s,手续费0.00元", money, card.s("card_name"), card.s("account")))
                .set("card_type", card.s("card_type")).set("card_name", card.s("card_name")).set("account", card.s("account"))
                .set("_uid", r.uid).set("_card", card);
        trades.put(t.s("out_trade_no"), t);
        return t;
    }

    private static Row confirmCash(Req r) {
        String no = r.s("out_trade_no");
        Row t = trades.get(no);
        Row answer = new Row().set("out_trade_no", no).set("success", 0);
        if (t == null || t.get("_card") == null || !r.uid.equals(t.s("_uid"))) {
            return answer.set("message", "提现申请不存在");
        } else if (t.get("_done") != null) {
            return answer.set("message", "该提现申请已处理");
        } else if (t.d("money") > balance(r.uid)) {
            return answer.set("message", "余额不足");
        }
        Row card = (Row) t.get("_card");
        bill(r.uid, -t.d("money"), "提现", "提现到" + card.s("card_name") + " " + card.s("account"));
        t.set("_done", true);
        return answer.set("success", 1).set("message", "提现成功").set("money", t.d("money")).set("fee_money", 0.0).set("batch_fee", 0.0);
    }
}
