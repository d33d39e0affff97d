package com.hn.stub.server;

import static com.hn.stub.server.FreightServer.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement server part: consignors' sources of goods, car owners' demands (free space) with their
 * district prices, the orders on both, and the counts. Listing status: 0 unshelved, 1 live, 2 taken/full.
 * Order status: 2 new, 3 in progress, 0 refused, 1 done.
 */
final class Trade {
    private static final String[] ATTRIBUTES = {"", "重货", "泡货", "重泡货"};
    private static final String[] CAR_TYPES = {"", "厢式货车", "平板车", "高栏车", "其他"};
    private static final String[] SHIP = {"ship_start_province", "ship_start_city", "ship_start_area",
            "ship_end_province", "ship_end_city", "ship_end_area"};
    private static final List<Row> goods = new ArrayList<>();
    private static final List<Row> demands = new ArrayList<>();
    private static final List<Row> goodsOrders = new ArrayList<>();
    private static final List<Row> carpoolOrders = new ArrayList<>();
    private static final Map<String, Row> prices = new HashMap<>();

    static void clear() {
        goods.clear();
        demands.clear();
        goodsOrders.clear();
        carpoolOrders.clear();
        prices.clear();
    }

    static Object handle(String route, Req r) {
        Row o;
        switch (route) {
            // consignor side
            case "sourcegoods/addsourcegoods":
                return publishGoods(r);
            case "sourcegoods/mysourcegoodslist":
                return offsetPage(mine(goods, r.uid), r);
            case "sourcegoods/shelvessourcegoods":
                return unshelve(goods, r);
            case "sourcegoods/lackgoodslist":
                return browse(demands, r);
            case "lackgoods/getlackgoodsfind":
                return detail(demands, r.s("id"));
            case "sourcegoods/areapricelist":
                return districtPrices(prices(detail(demands, r.s("info_id")).s("_uid"), r.s("city")), false);
            case "lackgoods/getcalculatemoney":
                return quote(r, detail(demands, r.s("id")));
            case "sourcegoods/dograblackgoodsorder":
                return takeDemand(r);
            case "sourcegoods/lackgoodsorderlist":
                return orders(carpoolOrders, r, "_taker", 2, 3);
            case "sourcegoods/historygoodsorderlist":
                return orders(carpoolOrders, r, "_taker", 0, 1);
            case "sourcegoods/fullsackgoodsshipperorder":
                o = move(carpoolOrders, r, "_taker", 3, 1);
                ((Row) o.get("_item")).set("clinchOrder", ((Row) o.get("_item")).i("clinchOrder") + 1);
                return new Row();
            case "sourcegoods/sourcegoodsordershipperlist":
                return orders(goodsOrders, r, "_owner", 2, 3);
            case "sourcegoods/historysourcegoodsshipperorderlist":
                return orders(goodsOrders, r, "_owner", 0, 1);
            case "sourcegoods/cancelsourcegoodsorder":
                o = move(goodsOrders, r, "_owner", 2, 0);
                ((Row) o.get("_item")).set("status", 1);
                return new Row();
            case "sourcegoods/confirmsourcegoodsorder":
                move(goodsOrders, r, "_owner", 2, 3);
                return new Row();
            // car owner side
            case "lackgoods/addlackgoods":
                return publishDemand(r);
            case "lackgoods/mylackgoods":
                return offsetPage(mine(demands, r.uid), r);
            case "lackgoods/shelveslackgoods":
                return unshelve(demands, r);
            case "sourcegoods/addareapricelist":
                return districtPrices(prices(r.uid, r.s("city")), true);
            case "sourcegoods/doareaprice":
                Row set = prices(r.uid, r.s("city"));
                set.clear();
                set.putAll(areaPrices(r));
                return new Row();
            case "lackgoods/lackgoodslist":
                return browse(goods, r);
            case "sourcegoods/getsourcegoodsfind":
                return detail(goods, r.s("id"));
            case "lackgoods/grabsourcegoodsorder":
                Row g = detail(goods, r.s("id"));
                if (g.i("status") != 1 || r.uid.equals(g.s("_uid"))) {
                    throw fail(g.i("status") != 1 ? "该货源已被抢或已下架" : "不能接自己发布的货源");
                }
                g.set("status", 2);
                goodsOrders.add(0, order(g, r).set("payment_method", r.i("payment_method"))
                        .set("delivery_method", r.i("delivery_method")));
                return new Row();
            case "lackgoods/sourcegoodsorderlist":
                return orders(goodsOrders, r, "_taker", 2, 3);
            case "lackgoods/historysourcegoodsorderlist":
                return orders(goodsOrders, r, "_taker", 0, 1);
            case "lackgoods/fullsourcegoodsshipperorder":
                move(goodsOrders, r, "_taker", 3, 1);
                return new Row();
            case "lackgoods/mysackgoodsorderlist":
                return orders(carpoolOrders, r, "_owner", 2, 3);
            case "lackgoods/myhistorysackgoodsorderlist":
                return orders(carpoolOrders, r, "_owner", 0, 1);
            case "lackgoods/cancellackgoodsorder":
                o = move(carpoolOrders, r, "_owner", 2, 0);
                useSpace((Row) o.get("_item"), -o.d("purchase_space"), -o.d("purchase_volume"));
                return new Row();
            case "lackgoods/confirmlackgoodsorder":
                move(carpoolOrders, r, "_owner", 2, 3);
                return new Row();
            case "lackgoods/statistics":
                return new Row().set("myReleaseSourceCount", count(goods, r, "_uid", 1, 1))
                        .set("myReleaseLackCount", count(demands, r, "_uid", 1, 1))
                        .set("myGrabSourceOrderCount", count(goodsOrders, r, "_taker", 2, 3))
                        .set("myGrabLackOrderCount", count(carpoolOrders, r, "_taker", 2, 3))
                        .set("myLsGrabSourceOrderCount", count(goodsOrders, r, "_owner", 2, 3))
                        .set("myLsGrabLackOrderCount", count(carpoolOrders, r, "_owner", 2, 3));
            default:
                return null;
        }
    }

    /** A new listing with the route's codes and names and the fields all its views read. */
    private static Row listing(Req r, int type) {
        need(r, "contact_name", "contact_phonenumber", "ship_start_city", "ship_end_city", "departure_time", "arrive_time");
        if (type < 1 || type >= ATTRIBUTES.length) {
            throw fail("请选择货物属性");
        }
        Row x = new Row().set("id", nextId()).set("order_sn", serial()).set("status", 1).set("_uid", r.uid);
        copy(r, x, SHIP);
        copy(r, x, "contact_name", "contact_phonenumber", "company", "arrive_address", "remarks");
        return x.set("loading_city_province", region(r.s("ship_start_province")))
                .set("loading_city_name", region(r.s("ship_start_city"))).set("loading_area_name", region(r.s("ship_start_area")))
                .set("unloaded_city_province", region(r.s("ship_end_province")))
                .set("unloaded_city_name", region(r.s("ship_end_city"))).set("unloaded_area_name", region(r.s("ship_end_area")))
                .set("goods_type", type).set("goods_types", type).set("goods_type_value", type)
                .set("goods_property", ATTRIBUTES[type]).set("goods_attribute", ATTRIBUTES[type])
                .set("departure_time", r.l("departure_time")).set("arrive_time", r.l("arrive_time"))
                .set("price", r.d("price")).set("payment_method_string", r.s("payment_method"));
    }

    private static Row publishGoods(Req r) {
        need(r, "goods_name", "price");
        Row g = listing(r, r.i("goods_type"));
        copy(r, g, "delivery_address", "goods_name", "package");
        int car = r.i("car_type");
        g.set("car_type_value", car > 0 && car < CAR_TYPES.length ? CAR_TYPES[car] : r.s("car_type"))
                .set("delivery_method_string", r.s("delivery_method")).set("fare_price", r.d("fare_price"))
                .set("weight", r.d("weight") > 0 ? r.d("weight") : null).set("volume", r.d("volume") > 0 ? r.d("volume") : null);
        goods.add(0, g);
        return new Row();
    }

    private static Row publishDemand(Req r) {
        int type = r.i("goods_type");
        Row d = listing(r, type == 1 || type == 2 ? type : 0);
        double space = r.d("lack_space"), volume = r.d("volume");
        if ((type == 1 ? space : volume) <= 0) {
            throw fail("请填写可用空间");
        }
        copy(r, d, "discharge_address");
        d.set("name", r.s("contact_name")).set("phone", r.s("contact_phonenumber"))
                .set("car_type", r.s("")).set("car_type_value", r.s("")).set("clinchOrder", 0)
                .set("total_space", space).set("total_weight", space).set("total_volume", volume)
                .set("surplus_space", space).set("surplus_volume", volume);
        useSpace(d, 0, 0);
        demands.add(0, d);
        return new Row();
    }

    /** Takes (or with negative amounts gives back) space of a demand; full on its own measure = status 2. */
    private static void useSpace(Row d, double space, double volume) {
        d.set("surplus_space", round2(Math.min(d.d("total_space"), Math.max(0, d.d("surplus_space") - space))))
                .set("surplus_volume", round2(Math.min(d.d("total_volume"), Math.max(0, d.d("surplus_volume") - volume))));
        d.set("weight", d.get("surplus_space")).set("volume", d.get("surplus_volume"));
        double left = d.d(d.i("goods_type") == 1 ? "surplus_space" : "surplus_volume");
        if (left <= 0 && d.i("status") == 1) {
            d.set("status", 2);
        } else if (left > 0 && d.i("status") == 2) {
            d.set("status", 1);
        }
    }

    private static Row unshelve(List<Row> rows, Req r) {
        Row x = own(rows, r, "_uid");
        if (x.i("status") != 1) {
            throw fail("只能下架已上架的信息");
        }
        x.set("status", 0);
        return new Row();
    }

    /** Others' live listings, filtered by the codes sent (empty or "0" = any). */
    private static Row browse(List<Row> rows, Req r) {
        List<Row> out = new ArrayList<>();
        for (Row x : rows) {
            boolean match = x.i("status") == 1 && !r.uid.equals(x.s("_uid"));
            for (String k : new String[] {"ship_start_province", "ship_start_city", "ship_end_province", "ship_end_city"}) {
                match &= r.s(k).isEmpty() || r.s(k).equals("0") || r.s(k).equals(x.s(k));
            }
            if (match) {
                out.add(x);
            }
        }
        return offsetPage(out, r);
    }

    private static Row detail(List<Row> rows, String id) {
        Row x = find(rows, id);
        if (x == null) {
            throw fail("信息不存在");
        }
        return x;
    }

    /** A user's district prices for the city of a city or district code (district code -> price). */
    private static Row prices(String uid, String code) {
        String city = level(code) == 3 ? parent(code) : code;
        Row set = prices.get(uid + "|" + city);
        if (set == null) {
            set = new Row();
            prices.put(uid + "|" + city, set);
        }
        return set.set("_city", city);
    }

    private static Row districtPrices(Row set, boolean all) {
        List<Row> out = new ArrayList<>();
        for (String area : children(set.s("_city"))) {
            if (all || set.d(area) > 0) {
                out.add(new Row().set("id", area).set("name", region(area)).set("price", set.d(area)));
            }
        }
        return page(out, 0, out.size(), 1, out.size(), 1);
    }

    private static Row quote(Req r, Row d) {
        // Quote rule: handleMoney = unit price x amount taken (t if by weight, m3 if by volume) + delivery fee; withholdMoney = 10% of it.
        if (d.i("status") != 1 || r.uid.equals(d.s("_uid"))) {
            throw fail(d.i("status") != 1 ? "该需求已揽满或已下架" : "不能接自己发布的需求");
        }
        double amount = d.i("goods_type") == 1 ? r.d("lack_space") : r.d("volume");
        if (amount <= 0) {
            throw fail("请输入拼车数量");
        }
        if (over(d, "space", r.d("lack_space")) || over(d, "volume", r.d("volume"))) {
            throw fail(String.format("超出剩余空间(剩余%s吨/%s方)", d.get("surplus_space"), d.get("surplus_volume")));
        }
        double handle = round2(d.d("price") * amount + Math.max(0, r.d("fare_price")));
        return new Row().set("handleMoney", handle).set("withholdMoney", round2(handle * 0.1));
    }

    private static boolean over(Row d, String measure, double amount) {
        return d.d("total_" + measure) > 0 && amount > d.d("surplus_" + measure) + 0.0001;
    }

    private static Row takeDemand(Req r) {
        Row d = detail(demands, r.s("id"));
        Row q = quote(r, d);
        if (Math.abs(q.d("handleMoney") - r.d("handleMoney")) > 0.01) {
            throw fail("费用已变化,请重新算价");
        }
        carpoolOrders.add(0, order(d, r).set("purchase_space", r.d("lack_space")).set("purchase_volume", r.d("volume"))
                .set("money", q.get("handleMoney")).set("withhold_money", q.get("withholdMoney"))
                .set("delivery_method", r.i("delivery_method")).set("payment_method", r.i("payment_method"))
                .set("area_price_id", r.s("area_price_id")).set("fare_price", r.d("fare_price")));
        useSpace(d, r.d("lack_space"), r.d("volume"));
        return new Row();
    }

    private static Row order(Row item, Req r) {
        return new Row().set("id", nextId()).set("order_sn", serial()).set("status", 2).set("time", now())
                .set("_item", item).set("_owner", item.s("_uid")).set("_taker", r.uid);
    }

    /** Moves an order of the user in the given role from one status to another. */
    private static Row move(List<Row> rows, Req r, String role, int from, int to) {
        Row o = own(rows, r, role);
        if (o.i("status") != from) {
            throw fail("订单状态已变化,请刷新");
        }
        return o.set("status", to);
    }

    /** The user's orders in a role; the contact shown is the other party. */
    private static Row orders(List<Row> rows, Req r, String role, int s1, int s2) {
        List<Row> out = new ArrayList<>();
        for (Row o : rows) {
            if (r.uid.equals(o.s(role)) && (o.i("status") == s1 || o.i("status") == s2)) {
                Row v = ((Row) o.get("_item")).copy();
                v.putAll(o);
                if (role.equals("_owner")) {
                    String name = Users.nameOf(o.s("_taker")), phone = Users.phoneOf(o.s("_taker"));
                    v.set("contact_name", name).set("contact_phonenumber", phone).set("name", name).set("phone", phone);
                }
                out.add(v);
            }
        }
        return offsetPage(out, r);
    }

    private static int count(List<Row> rows, Req r, String role, int s1, int s2) {
        int n = 0;
        for (Row x : rows) {
            if (r.uid.equals(x.s(role)) && (x.i("status") == s1 || x.i("status") == s2)) {
                n++;
            }
        }
        return n;
    }
}
