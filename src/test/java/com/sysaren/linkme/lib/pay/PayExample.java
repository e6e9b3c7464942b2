/*
 * Runs the library's jobs one after another against a FundServer and a GatewayServer on local
 * ports, and prints each outcome instead of asserting. Both server URLs go into the static configs
 * before the pay contract and the API client are fetched. The order data from the first job feeds
 * both pay calls. The apdid and token from the device report feed the app-list query and the key
 * check.
 */
package com.sysaren.linkme.lib.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.apmobilesecuritysdk.util.AppBitmapEncoder;
import com.alipay.apmobilesecuritysdk.util.SecureStorage;
import com.alipay.security.mobile.module.client.ApiClientFactory;
import com.alipay.security.mobile.module.client.api.ApiService;
import com.alipay.security.mobile.module.client.config.GatewayConfig;
import com.alipay.security.mobile.module.client.model.AppListInfo;
import com.alipay.security.mobile.module.client.model.DeviceDataRequest;
import com.alipay.security.mobile.module.client.model.DeviceDataResult;
import com.sysaren.linkme.immutable.PAWifiConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.FundServer;
import standin.GatewayServer;

/**
 * The example: runs each of the library's nine jobs once against the stand-ins of stubs/ and
 * prints what came back. Run it with: mvn -B test -Dtest=PayExample
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

    @Test
    public void runEveryJobOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FundServer fundServer = new FundServer();
        GatewayServer gateway = new GatewayServer("com.tencent.mm,com.android.chrome", "1");
        PAWifiConfig.setFundUrl(fundServer.getUrl());
        GatewayConfig.setUrl(gateway.getUrl() + "/mgw.htm");
        ILibPayContract payContract = ILibPayContract.Factory.getSingleInstance(context);
        List<Object> results = new ArrayList<>();

        payContract.getPayOrderData("session-1", "ORDER-1", "weapp-1", results::add);
        // getPayOrderData answers asynchronously, so the main looper is run until the listener has
        // added the order data.
        PayModuleTest.waitFor(() -> results.size() == 1);
        String orderData = (String) results.get(0);
        System.out.println("job 3 pay order data: " + orderData);

        // No result status is set here, so PayTask gives its default unpaid answer and the
        // listener is expected to get false, as PayModuleTest checks.
        payContract.newIALiPayMgr().pay(Robolectric.buildActivity(Activity.class).get(), orderData, "cb", results::add);
        PayModuleTest.waitFor(() -> results.size() == 2);
        System.out.println("job 1 alipay paid: " + results.get(1));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing this package lets the pay call get past its install check, instead of showing
        // a toast and reporting false.
        shadowOf(context.getPackageManager()).installPackage(wechat);
        payContract.newIWXPayMgr().pay(context, "https://pay.example/wx", orderData, "cb", results::add);
        // A local broadcast on this action carries the pay outcome back in wx_errorCode. Idling
        // the main looper delivers it before results.get(2) is read.
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("com.sysaren.linkme.wx.pay").putExtra("wx_errorCode", -2));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("job 2 wechat paid: " + results.get(2));

        // Only com.android.chrome is installed, at position 1 of three. By the rule
        // SecurityModuleTest checks, that is the single byte 0x40, printed as v1:QA==.
        System.out.println("job 4 app bitmap: " + AppBitmapEncoder.buildAppBitmap(
                Collections.singletonMap("com.android.chrome", 1), "com.tencent.mm,com.android.chrome,com.android.vending", "v1"));

        SecureStorage.writeSecure(context, "example", "apdid", "apdid-example");
        System.out.println("job 5 private secure storage: " + SecureStorage.readSecure(context, "example", "apdid"));

        SecureStorage.writePublic("example/public.dat", "token", "token-example");
        System.out.println("job 6 public secure storage: " + SecureStorage.readPublic("example/public.dat", "token"));

        ApiService client = ApiClientFactory.getClient(context);
        DeviceDataRequest request = new DeviceDataRequest();
        request.setOs("android");
        request.setApdid("apdid-example");
        request.setDataMap(Collections.singletonMap("model", "robolectric"));
        // The apdid and token of this reply are reused below, so the app-list query and the key
        // check both depend on it.
        DeviceDataResult report = client.reportDeviceData(request);
        System.out.println("job 7 device data report: success=" + report.success + " apdid=" + report.apdid + " token=" + report.token);

        AppListInfo appList = client.queryAppList("android", report.apdid, report.token, "0");
        System.out.println("job 8 app list: " + appList.appListData + " version " + appList.appListVer);

        // The issued token is expected to print true and the made-up key false.
        System.out.println("job 9 key valid: " + client.isKeyValid(report.token) + ", other key valid: " + client.isKeyValid("other"));

        fundServer.stop();
        gateway.stop();
    }
}
