/*
 * STAND-IN for the fund (billing) server, which can't be had here. POST /login/wifipay/payapi
 * with orderNo and jsessionid answers {"data": {...}}, the pay order made from the request;
 * without either it answers HTTP 400. It pays nothing.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class FundServer extends StubServer {

    public static final String APP_ID = "wx_standin_app";
    public static final String PARTNER_ID = "standin_partner";
    private static final String SIGN_KEY = "standin_sign_key";

    public FundServer() throws IOException {
    }

    @Override
    protected String answer(String path, String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        String orderNo = form.get("orderNo");
        if (!"/login/wifipay/payapi".equals(path) || isEmpty(orderNo) || isEmpty(form.get("jsessionid"))) {
            return null;
        }
        Map<String, String> data = new TreeMap<>();
        data.put("appid", APP_ID);
        data.put("partnerid", PARTNER_ID);
        data.put("prepayid", "prepay_" + orderNo);
        data.put("package", "Sign=WXPay");
        data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        data.put("timestamp", Long.toString(System.currentTimeMillis() / 1000));
        data.put("orderNo", orderNo);
        data.put("orderInfo", "out_trade_no=" + orderNo + "&subject=wifi");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            signed.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        signed.append("key=").append(SIGN_KEY);
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(signed.toString().getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", b));
        }
        data.put("sign", sign.toString());
        JsonObject reply = new JsonObject();
        reply.add("data", new Gson().toJsonTree(data));
        return reply.toString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
