/*
 * Runs the API classes against a local HTTP server and checks that each call reaches the path its
 * method names, with the expected parameter. The server records the raw path and request body of
 * every request and answers every path with the same JSON envelope. Setup points the client at the
 * server through the freight.api.url property before RequestManager.init. Each test makes its
 * calls one at a time and waits on a fresh Done latch, so last() is the request of the call just
 * made. Page sizes travel in the path as /page_size/N/, and ids in the body as id=N&.
 */
package com.hn.client.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hn.app.net.RequestManager;
import com.hn.client.api.account.AccountApi;
import com.hn.client.api.consignor.CarOwnerApi;
import com.hn.client.api.consignor.ConsignorApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Each API call reaches the endpoint its method names, through its task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRoutingTest {
    /**
     * A copy-on-write list, because the server's handler thread appends while the test thread
     * reads.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // Stored as path, "?", then body, so one contains check can match a path segment
                // or a form field.
                seen.add(ex.getRequestURI().getRawPath() + "?" + body);
                // The same body goes back for every path, so the tests check only where requests
                // go, not how the answers are used.
                byte[] out = "{\"result_data\":{\"result_code\":{\"code\":200000},\"data\":{}}}"
                        .getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
                // Closing the exchange completes the response for the client.
                ex.close();
            }
        });
        server.start();
        System.setProperty("freight.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
        RequestManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so later test classes do not aim requests at a stopped server.
        System.clearProperty("freight.api.url");
    }

    @Test
    public void carOwnerDetailDealAndHistoryTasksRunTheirOwnRequests() throws Exception {
        CarOwnerApi api = new CarOwnerApi(new Session("t"));
        Done d = new Done();
        api.getSourceOfGoodsInfoDetail("7", d);
        // The detail call puts its id in the path (/id/7/), while the deal call below sends it as
        // a form field (id=8&).
        assertSent(d, "shipper/sourceGoods/getSourceGoodsFind/", "/id/7/");
        // A latch counts down only once, so each call needs a new Done. Reusing one would let
        // assertSent return before the next request arrives.
        api.dealSourceOfGoodsOrder("8", d = new Done());
        assertSent(d, "shipper/LackGoods/fullSourceGoodsShipperOrder/", "id=8&");
        api.getHistorySourceOfGoodsOrders(20, d = new Done());
        assertSent(d, "shipper/lackGoods/historySourceGoodsOrderList/", "/page_size/20/");
    }

    @Test
    public void consignorTasksRunTheRequestOfTheMethodThatQueuedThem() throws Exception {
        ConsignorApi api = new ConsignorApi(new Session("t"));
        Done d = new Done();
        api.getMySourceOfGoodsInfos(20, d);
        assertSent(d, "shipper/sourceGoods/mySourceGoodsList/", "/page_size/20/");
        api.unshelveSourceOfGoodsInfo("1", d = new Done());
        assertSent(d, "shipper/sourceGoods/shelvesSourceGoods/", "id=1&");
        api.getHandlingSourceOfGoodsOrders(20, d = new Done());
        assertSent(d, "shipper/sourceGoods/sourceGoodsOrderShipperList/", "/page_size/20/");
        api.refuseSourceOfGoodsOrder("2", d = new Done());
        assertSent(d, "shipper/sourceGoods/cancelSourceGoodsOrder/", "id=2&");
        api.getHistorySourceOfGoodsOrders(20, d = new Done());
        assertSent(d, "shipper/sourceGoods/historySourceGoodsShipperOrderList/", "/page_size/20/");
        api.confirmSourceOfGoodsOrder("3", d = new Done());
        assertSent(d, "shipper/sourceGoods/confirmSourceGoodsOrder/", "id=3&");
    }

    @Test
    public void billPageSizeIsLeftOutAtZero() throws Exception {
        AccountApi api = new AccountApi(new Session("t"));
        Done d = new Done();
        // With a page size of 0 no page_size appears at all; the empty param here only checks the
        // endpoint.
        api.getTransactionRecords(0, d);
        assertSent(d, "shipper/account/getTransactionRecords/", "");
        assertTrue(!last().contains("page_size"));
        api.getTransactionRecords(40, d = new Done());
        assertSent(d, "shipper/account/getTransactionRecords/", "/page_size/40/");
    }

    /**
     * Throws IndexOutOfBoundsException if nothing has been recorded yet.
     */
    private String last() {
        return seen.get(seen.size() - 1);
    }

    /**
     * Polls up to 1000 times, waiting 10 ms each time (about 10 seconds in all), and idles the
     * main looper between waits so callbacks posted there can count down the latch. If the latch
     * never fires, the loop simply ends and the assertion reports the newest request seen.
     */
    private void assertSent(Done d, String endpoint, String param) throws InterruptedException {
        for (int i = 0; i < 1000 && !d.latch.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(last(), last().startsWith("/" + endpoint) && last().contains(param));
    }

    /**
     * Counts down on success and on error alike, so a wait ends when the call finishes either way.
     */
    static class Done implements ApiCallback {
        final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onSuccess(ApiResult result) {
            latch.countDown();
        }

        @Override
        public void onError(ApiException e) {
            latch.countDown();
        }
    }
}
