/*
 * Tests the payment module against a local fund server. getPayOrderData fetches order data over
 * HTTP. The Alipay manager reports success from the status set on the PayTask double. The WeChat
 * manager sends a PayReq and then waits for a local broadcast. Every result goes into the shared
 * results list. waitFor drives the main looper because the callbacks are delivered there.
 */
package com.sysaren.linkme.lib.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysaren.linkme.immutable.PAWifiConfig;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.FundServer;

@RunWith(RobolectricTestRunner.class)
public class PayModuleTest {

    private FundServer fundServer;
    private ILibPayContract payContract;
    private final List<Object> results = new ArrayList<>();

    /**
     * Runs the main looper until done, for at most five seconds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Reaching the time limit only ends the loop, so callers find a missing result through
        // their own assertions.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs queued main-looper tasks so callbacks posted from background work can reach the
            // listener.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Before
    public void setUp() throws Exception {
        fundServer = new FundServer();
        PAWifiConfig.setFundUrl(fundServer.getUrl());
        // The contract is a singleton, so only the fund URL set just before this call changes
        // between tests.
        payContract = ILibPayContract.Factory.getSingleInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        fundServer.stop();
        // PayTask keeps its result status statically, so it is reset here to stop a 9000 from
        // leaking into the next test.
        PayTask.setResultStatus(null);
    }

    private void getPayOrderData(String jsessionId) throws InterruptedException {
        payContract.getPayOrderData(jsessionId, "NO-1001", "weapp-1", results::add);
        waitFor(() -> !results.isEmpty());
    }

    private void aliPay(String param) throws InterruptedException {
        // Counting first lets repeated calls in one test each wait for their own result.
        int before = results.size();
        payContract.newIALiPayMgr().pay(Robolectric.buildActivity(Activity.class).get(), param, "cb", results::add);
        waitFor(() -> results.size() > before);
    }

    @Test
    public void payOrderDataReachesListenerAsJson() throws Exception {
        getPayOrderData("session-1");

        JsonObject data = JsonParser.parseString((String) results.get(0)).getAsJsonObject();
        assertEquals("NO-1001", data.get("orderNo").getAsString());
        assertEquals("Sign=WXPay", data.get("package").getAsString());
        assertTrue(data.get("orderInfo").getAsString().contains("NO-1001"));
    }

    @Test
    public void payOrderDataFailureNeverCallsListener() throws Exception {
        // A null session makes the request fail. Since the listener is never called, waitFor runs
        // until its five-second limit.
        getPayOrderData(null);

        assertTrue(results.isEmpty());
    }

    @Test
    public void aliPayReportsSuccessOnlyForStatus9000() throws Exception {
        // Only 9000 is treated as paid. Leaving the status unset gives false, as the next test
        // shows.
        PayTask.setResultStatus("9000");
        aliPay("{\"orderInfo\": \"out_trade_no=NO-1001\"}");

        assertEquals(true, results.get(0));
    }

    @Test
    public void aliPayUnpaidOrBadParamReportsFalse() throws Exception {
        aliPay("{\"orderInfo\": \"out_trade_no=NO-1001\"}");
        // Empty input and a JSON array are not order objects, and each still produces exactly one
        // false.
        aliPay("");
        aliPay("[1]");

        assertEquals(List.of(false, false, false), results);
    }

    @Test
    public void wxPaySendsReqAndBroadcastResultReachesCallbackOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String param = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}";

        payContract.newIWXPayMgr().pay(context, "https://pay.example/wx", param, "cb", results::add);
        // Without the WeChat package installed, a toast asking the user to install WeChat appears
        // and false is reported right away.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(false), results);

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(context.getPackageManager()).installPackage(wechat);
        results.clear();
        payContract.newIWXPayMgr().pay(context, "https://pay.example/wx", param, "cb", results::add);
        // The JSON keys prepayid, package and timestamp become the request fields prepayId,
        // packageValue and timeStamp.
        PayReq req = WXAPIFactory.getLastSentReq();
        assertEquals("pre1", req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertEquals("1700000000", req.timeStamp);
        // Sending the request reports nothing yet. The result only arrives through the broadcast.
        assertTrue(results.isEmpty());

        Intent intent = new Intent("com.sysaren.linkme.wx.pay").putExtra("wx_errorCode", 0);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // The same success broadcast is sent twice, and the expected single true shows the
        // callback fires only once.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // Local broadcasts are delivered on the main looper, so they are processed here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), results);
    }

    @Test
    public void wxPayWithoutHostReportsFalse() {
        // A URL with no host is rejected at once, with false reported and no request sent.
        payContract.newIWXPayMgr().pay(RuntimeEnvironment.getApplication(), "no-host", "{}", "cb", results::add);

        assertEquals(List.of(false), results);
    }
}
