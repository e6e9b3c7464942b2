/*
 * Runs the device gateway client against a local HTTP server started for each test. setUp points
 * GatewayConfig at that server before getting the client, and tearDown stops it. The tests cover
 * device reports, app-list queries and token checks. The last test changes the URL after the
 * client was built and expects failures, so the client must read the URL on each call.
 */
package com.alipay.security.mobile.module.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alipay.security.mobile.module.client.api.ApiService;
import com.alipay.security.mobile.module.client.config.GatewayConfig;
import com.alipay.security.mobile.module.client.model.AppListInfo;
import com.alipay.security.mobile.module.client.model.DeviceDataRequest;
import com.alipay.security.mobile.module.client.model.DeviceDataResult;

import java.net.ServerSocket;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceGatewayTest {

    private GatewayServer gateway;
    private ApiService client;

    @Before
    public void setUp() throws Exception {
        // The server is started with app list "com.a,com.b" and list version "7", which the later
        // assertions expect to see again.
        gateway = new GatewayServer("com.a,com.b", "7");
        // This must run before any request, otherwise the client would target the configured
        // production gateway.
        GatewayConfig.setUrl(gateway.getUrl() + "/mgw.htm");
        Context context = RuntimeEnvironment.getApplication();
        client = ApiClientFactory.getClient(context);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /**
     * Builds a fixed request so the tests can match each field against what the server received.
     */
    private DeviceDataResult report() {
        DeviceDataRequest request = new DeviceDataRequest();
        request.setOs("android");
        request.setApdid("apdid-1");
        request.setVersion("3");
        request.setDataMap(Collections.singletonMap("model", "pixel"));
        return client.reportDeviceData(request);
    }

    @Test
    public void reportDeviceDataReachesGatewayAndReturnsToken() {
        DeviceDataResult result = report();

        assertTrue(result.success);
        assertEquals("apdid-1", result.apdid);
        assertNotNull(result.token);
        assertEquals("7", result.appListVer);
        // The server keeps the JSON body of the last report, so these checks prove the fields were
        // sent and not only echoed back.
        assertEquals("pixel", gateway.getLastReport().getAsJsonObject("dataMap").get("model").getAsString());
        assertEquals("android", gateway.getLastReport().get("os").getAsString());
        assertEquals("apdid-1", gateway.getLastReport().get("apdid").getAsString());
    }

    @Test
    public void queryAppListReturnsListAndVersion() {
        AppListInfo info = client.queryAppList("android", "apdid-1", "token", "0");

        assertTrue(info.success);
        assertEquals("com.a,com.b", info.appListData);
        assertEquals("7", info.appListVer);
    }

    @Test
    public void onlyIssuedTokensAreValidKeys() {
        // Only a token that came from a successful report is accepted.
        assertTrue(client.isKeyValid(report().token));
        assertFalse(client.isKeyValid("not-a-token"));
    }

    @Test
    public void unreachableGatewayGivesNullAndFalse() throws Exception {
        int port;
        // Binding port 0 picks a free port, and closing the socket right away leaves nothing
        // listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        GatewayConfig.setUrl("http://127.0.0.1:" + port + "/mgw.htm");

        // A failed connection gives a null result and a false key check, not an exception.
        assertNull(report());
        assertFalse(client.isKeyValid("any"));
    }
}
