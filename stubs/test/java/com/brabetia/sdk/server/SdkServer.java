/*
 * Serves form-encoded requests on loopback at the port and path of the sdk.base_url property, and
 * answer picks a reply by path suffix: init checks appKey, login numbers openids from 10000 in
 * first-seen order, and any other path creates an order when money is positive.
 */
package com.brabetia.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * 替身：sdk服务端，仅测试与启动类使用.
 */
public class SdkServer {
	private static final Map<String, Integer> uids = new HashMap<String, Integer>();
	private static int orderId;

	public static HttpServer start() throws IOException {
		URL base = new URL(System.getProperty("sdk.base_url"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
		server.createContext(base.getPath() + "/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = new HashMap<String, String>();
				for (String pair : new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
					String[] kv = pair.split("=", 2);
					form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
				}
				byte[] out = answer(exchange.getRequestURI().getPath(), form).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, out.length);
				exchange.getResponseBody().write(out);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static synchronized String answer(String path, Map<String, String> form) {
		if (path.endsWith("/game/init")) {
			return form.get("appKey").isEmpty() ? "{\"code\":0,\"msg\":\"appKey不能为空\"}" : "{\"code\":1,\"msg\":\"初始化成功\"}";
		}
		if (path.endsWith("/ysdk/login")) {
			String openid = form.get("openid");
			if (openid.isEmpty()) {
				return "{\"code\":0,\"msg\":\"登录验证失败\"}";
			}
			if (!uids.containsKey(openid)) {
				uids.put(openid, 10000 + uids.size());
			}
			int uid = uids.get(openid);
			long tstamp = System.currentTimeMillis() / 1000;
			return String.format("{\"code\":1,\"data\":{\"uid\":%d,\"tstamp\":%d,\"sign\":\"%x\",\"user_name\":%s,\"password\":\"%x\"}}",
					uid, tstamp, (uid + ":" + tstamp).hashCode(), JSONObject.quote("yyb_" + openid), openid.hashCode());
		}
		if (Double.parseDouble(form.get("money")) > 0) {
			return "{\"code\":1,\"data\":{\"order_id\":\"order" + (++orderId) + "\"}}";
		}
		return "{\"code\":0,\"msg\":\"金额不正确\"}";
	}
}
