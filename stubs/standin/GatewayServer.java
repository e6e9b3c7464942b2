/*
 * STAND-IN for the security gateway, which can't be had here. It answers the JSON POSTs of
 * DeviceRpcClient: reportDeviceData issues a token (and an apdid when the request has none),
 * queryAppList answers the app list it holds, isKeyValid accepts only tokens it issued.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class GatewayServer extends StubServer {

    private final String appListData;
    private final String appListVer;
    private final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();
    private volatile JsonObject lastReport;

    public GatewayServer(String appListData, String appListVer) throws IOException {
        this.appListData = appListData;
        this.appListVer = appListVer;
    }

    /**
     * The request data of the last reportDeviceData, as it reached the gateway.
     */
    public JsonObject getLastReport() {
        return lastReport;
    }

    @Override
    protected String answer(String path, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject data = request.getAsJsonObject("requestData");
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("resultCode", "");
        result.addProperty("appListVer", appListVer);
        switch (request.get("operationType").getAsString()) {
            case "reportDeviceData":
                lastReport = data;
                String apdid = data.has("apdid") ? data.get("apdid").getAsString().trim() : "";
                String token = UUID.randomUUID().toString();
                issuedTokens.add(token);
                result.addProperty("apdid", apdid.isEmpty() ? UUID.randomUUID().toString() : apdid);
                result.addProperty("token", token);
                result.addProperty("currentTime", Long.toString(System.currentTimeMillis()));
                result.addProperty("vkeySwitch", "1");
                result.addProperty("bugTrackSwitch", "0");
                return result.toString();
            case "queryAppList":
                result.addProperty("appListData", appListData);
                return result.toString();
            case "isKeyValid":
                return Boolean.toString(issuedTokens.contains(data.get("key").getAsString()));
            default:
                return null;
        }
    }
}
