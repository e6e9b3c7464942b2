/*
 * Sends a business request over HTTP and reports the outcome through a callback. A subclass
 * supplies the URL and the method, and declares public fields marked with RequestParameter. exec
 * collects the non-null values of those fields into a form body by reflection and sends it. It
 * then checks for a 2xx status and parses the JSON reply into the response class given at
 * construction.
 */
package com.sysaren.linkme.lib.bisnet;

import com.google.gson.Gson;
import com.sysaren.linkme.lib.net.BaseStatus;
import com.sysaren.linkme.lib.net.IRequestCallBack;
import com.sysaren.linkme.lib.net.RequestParameter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 业务请求：把 @RequestParameter 字段以表单编码发往 getReqUrl()，应答JSON解析为 T。
 */
public abstract class PARequest<T extends PAResponse> {

    private final Class<T> responseClass;
    private final IRequestCallBack<T> callBack;

    public PARequest(Class<T> responseClass, IRequestCallBack<T> callBack) {
        this.responseClass = responseClass;
        this.callBack = callBack;
    }

    protected abstract String getReqUrl();

    protected abstract String getReqMethod();

    /**
     * Sends the request and calls the callback once on this thread: successful for a 2xx reply
     * that parsed, otherwise the status carries the error. Null fields are not sent.
     */
    public void exec() {
        T response = null;
        Throwable error = null;
        try {
            StringBuilder form = new StringBuilder();
            // getFields sees only public fields, inherited ones included, and returns them in no
            // set order, so the order of the parameters can vary.
            for (Field field : getClass().getFields()) {
                Object value = field.isAnnotationPresent(RequestParameter.class) ? field.get(this) : null;
                if (value != null) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // URLEncoder writes a space as '+': a field orderNo holding "NO 1" is sent as
                    // orderNo=NO+1.
                    form.append(URLEncoder.encode(field.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(value.toString(), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(getReqUrl()).openConnection();
            connection.setRequestMethod(getReqMethod());
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Integer division keeps only the first digit of the status, so 204 passes while 302
            // or 404 become an error and the body is not read.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + getReqUrl());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                response = new Gson().fromJson(reader, responseClass);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            error = e;
        }
        // The callback runs after the try, so an exception it throws reaches the caller of exec.
        // On any error the response passed to it is null.
        if (callBack != null) {
            callBack.onResponse(new BaseStatus(error), response);
        }
    }
}
