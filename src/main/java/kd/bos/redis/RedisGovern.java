/*
 * Runs before a pooled Redis client is obtained: if a trace span is active, it tags the span with
 * the URL before its first slash and the component XCache or Redis; it then calls the timeout
 * handler.
 */
package kd.bos.redis;

import kd.bos.govern.timeout.TimeoutHandleFactory;
import kd.bos.trace.Tracer;
import kd.bos.trace.reporter.topology.TopologyTagInject;

public class RedisGovern {

	/**
	 * 入口控制信息前置处理处
	 * @param url
	 *            Redis的URL
	 */
	static void entry(String url) {
		doTrace(url);
		handleRequestTimeout();
	}

	private static void doTrace(String url) {
		if (Tracer.getCurrentSpan() != null) {
			String tempUrl = url;
			if (tempUrl != null && tempUrl.contains("/")) {
				tempUrl = tempUrl.split("/")[0];
			}
			String destComponent = RedisProtocols.isXCache(url) ? "XCache" : "Redis";
			String destUser = "redis";
			TopologyTagInject.setCompentTag(Tracer.getCurrentSpan().getInnerSpan(), tempUrl, destComponent, destUser);
		}
	}
	
	private static void handleRequestTimeout() {
		TimeoutHandleFactory.get().handleTimeout();
	}
}
