package com.tencent.beacon.scheduler.ext.http.access;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.protocol.ReportSamplingInfo;
import com.tencent.beacon.scheduler.AccessIP;
import com.tencent.beacon.scheduler.AccessScheduler;
import com.tencent.beacon.scheduler.SchedulerFactory;
import com.tencent.beacon.scheduler.core.AppInfo;
import com.tencent.beacon.scheduler.core.report.ReportManager;
import com.tencent.beacon.scheduler.core.report.StatReporter;
import com.tencent.beacon.scheduler.core.report.stat.AccessStat;
import com.tencent.beacon.scheduler.exception.SchedulerInitException;
import com.tencent.beacon.scheduler.ext.http.HttpAccessClient;
import com.tencent.beacon.scheduler.ext.http.HttpAccessRequest;
import com.tencent.beacon.scheduler.ext.http.HttpAccessResponse;
import com.tencent.beacon.scheduler.ext.http.HttpRequestInfo;
import com.tencent.beacon.scheduler.ext.http.exception.AccessRequestCreateException;
import com.tencent.beacon.scheduler.monitor.NetworkMonitor;
import com.tencent.beacon.scheduler.util.Logger;
import com.tencent.beacon.scheduler.util.NetworkUtils;

import java.io.InputStream;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Http接入客户端实现
 */
public final class HttpAccessClientImpl implements HttpAccessClient
{
	private AccessScheduler scheduler;

	@Override
	public final HttpAccessRequest createHttpGetRequest(String domain, int[] ports, String res) throws AccessRequestCreateException {
		Logger.info("HttpAccessClientImplByHC", "createHttpGetRequest...domain:" + domain + ",ports:" + ports + ",res:" + res);
		if (TextUtils.isEmpty(domain)) {
			throw new AccessRequestCreateException("domain is empty.");
		}

		return createRequest(true, domain, ports, res, null);
	}

	@Override
	public final HttpAccessRequest createHttpPostRequest(String domain, int[] ports, String res, byte[] postData) throws AccessRequestCreateException {
		Logger.info("HttpAccessClientImplByHC", "createHttpPostRequest...domain:" + domain + ",ports:" + ports + ",res:" + res);
		if (TextUtils.isEmpty(domain)) {
			throw new AccessRequestCreateException("domain is empty.");
		}

		return createRequest(false, domain, ports, res, postData);
	}

	private static HttpAccessRequest createRequest(boolean isHttpGet, String domain, int[] ports, String res, byte[] postData) {
		HttpAccessRequest request = new HttpAccessRequestImpl(domain, ports);
		request.setIsHttpGet(isHttpGet);
		request.setResource(res);
		request.setPostData(postData);
		return request;
	}

	@Override
	public final HttpAccessResponse doRequest(HttpAccessRequest request) {
		Logger.info("HttpAccessClientImplByHC", "doRequest...");
		long startRequestTime = System.currentTimeMillis();
		HttpAccessResponseImpl result = execute(request);
		long endRequestTime = System.currentTimeMillis();
		if (result != null) {
			// totalTime covers all attempts, redirects and sleeps. A cancelled request returns
			// null and gets no timing.
			result.totalTime = (int) (endRequestTime - startRequestTime);
		}
		return result;
	}

	private HttpAccessResponseImpl execute(HttpAccessRequest request) {
		AccessScheduler accessScheduler = null;
		try {
			// This looks up a scheduler on every call, separately from the field set in
			// initAccessScheduler. If it fails, only the domain entries are tried.
			accessScheduler = SchedulerFactory.getAccessScheduler(AppInfo.getContext(), AppInfo.getAppKey(), AppInfo.getUserAgent(), AppInfo.getAppVersion());
		} catch (SchedulerInitException e) {
			e.printStackTrace();
		}
		List<AccessIP> accessIPList = new ArrayList<AccessIP>();
		int schedulerAddrNum = 0;
		if (accessScheduler != null) {
			Logger.info("HttpAccessClientImplByHC", "got accessScheduler");
			List<AccessIP> sips = accessScheduler.getAccessIPListByDomainname(request.getDomain());
			if (sips != null && sips.size() > 0) {
				accessIPList.addAll(sips);
				schedulerAddrNum = sips.size();
				Logger.debug("HttpAccessClientImplByHC", "got access ip list num:" + schedulerAddrNum + ",domain:" + request.getDomain());
			} else {
				Logger.debug("HttpAccessClientImplByHC", "no access ip list for domain:" + request.getDomain());
			}
		} else {
			Logger.warn("HttpAccessClientImplByHC", "no accessScheduler");
		}

		int[] ports = request.getPorts();
		if (ports != null && ports.length > 0) {
			int len = ports.length;
			for (int i = 0; i < len; i++) {
				AccessIP ap = new AccessIP(request.getDomain(), ports[i]);
				// The domain entry goes in at position maxRetryTimes so it is tried within the
				// attempt budget even when the scheduler returns more IPs. Because every port is
				// inserted at the same index, later ports end up ahead of earlier ones. Example:
				// maxRetryTimes 2, scheduler list [A,B,C,D], ports [80,8080] gives
				// [A,B,8080,80,C,D], and attempts 0..3 try A, B, 8080, 80.
				if (accessIPList.size() > request.getMaxRetryTimes()) {
					accessIPList.add(request.getMaxRetryTimes(), ap);
				} else {
					accessIPList.add(ap);
				}
			}
		} else {
			AccessIP ap = new AccessIP(request.getDomain(), 80);
			if (accessIPList.size() > request.getMaxRetryTimes()) {
				accessIPList.add(request.getMaxRetryTimes(), ap);
			} else {
				accessIPList.add(ap);
			}
		}

		request.setAccessIPList(accessIPList);

		for (AccessIP ap : accessIPList) {
			Logger.debug("HttpAccessClientImplByHC", "accessList:" + ap);
		}

		// The URL targets the access IP, so the real domain travels in these headers.
		request.addHttpHeader("Host", request.getDomain());
		request.addHttpHeader("x-tx-host", request.getDomain());
		request.addHttpHeader("Halley-ua", "sdk" + AppInfo.getQua());

		HttpAccessResponseImpl result = new HttpAccessResponseImpl(request);
		int size = accessIPList.size();
		int jumps = 0;
		String jumpUrl = null;

		boolean isPrimary = true;

		// i is advanced in the finally block, not by the loop header
		for (int i = 0; i <= request.getMaxRetryTimes() + 1;) {
			if (request.isCancel()) {
				Logger.warn("HttpAccessClientImplByHC", "request is cancel.");
				return null;
			}

			// result is reused across attempts, so only the last attempt's values remain when the
			// loop ends.
			result.code = 0;
			result.connectTime = 0;
			result.exception = null;
			result.readTime = 0;
			result.response = null;
			result.data = null;
			result.retryCount = i;

			HttpRequestInfo curInfo = new HttpRequestInfo();
			DefaultHttpClient httpClient = null;
			try {
				// size is at least 1, because a domain entry is always appended above.
				int index = i % size;

				if (index < schedulerAddrNum) {
					isPrimary = true;
				} else {
					isPrimary = false;
				}
				AccessIP accessIp = accessIPList.get(index);
				curInfo.accessIp = accessIp;
				String url = null;
				// A pending redirect is used once and then cleared, so later attempts build the
				// URL from the access IP again.
				if (TextUtils.isEmpty(jumpUrl)) {
					curInfo.isJump = false;
					String domain = "";
					if (accessIp.getIp().toLowerCase().startsWith("http://")) {
						domain = accessIp.getIp() + ":" + accessIp.getPort();
					} else {
						domain = "http://" + accessIp.getIp() + ":" + accessIp.getPort();
					}
					url = domain;
					String res = request.getResource();
					if (!TextUtils.isEmpty(res)) {
						if (res.startsWith("/")) {
							url = domain + res;
						} else {
							url = domain + "/" + res;
						}
					}

				} else {
					curInfo.isJump = true;
					url = jumpUrl;
					jumpUrl = null;
				}
				curInfo.url = url;
				Logger.debug("HttpAccessClientImplByHC", "retry:" + i + ",url:" + curInfo.url + ",isJump:" + curInfo.isJump + ",accessIP:" + curInfo.accessIp);

				int connectTimeout = request.getConnectTimeout();
				int readTimeout = request.getReadTimeout();
				Log.d("HttpAccessClientImplByHC", "try createHttpClient... connectTimeout:" + connectTimeout + ",readTimeout:" + readTimeout);
				final HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, connectTimeout); // 连接超时时间
				HttpConnectionParams.setSoTimeout(httpParameters, readTimeout); // 读取数据超时
				HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
				// Automatic redirects are off so that 3xx responses come back here, where jumps
				// are counted and getIsAutoRedirection is honoured.
				HttpClientParams.setRedirecting(httpParameters, false);
				httpClient = new DefaultHttpClient(httpParameters);

				NetworkUtils.setHttpClientGlobalUAHeader(httpClient);

				HttpUriRequest httprequest = null;
				if (request.getIsHttpGet()) {
					httprequest = new HttpGet(url);
				} else {
					httprequest = new HttpPost(url);
				}

				Map<String, String> httpHeaderMap = request.getHttpHeaders();
				if (httpHeaderMap != null && httpHeaderMap.size() > 0) {
					Set<String> keys = httpHeaderMap.keySet();
					for (String key : keys) {
						// A followed redirect takes its Host from the jump URL, not from the domain.
						if (!curInfo.isJump || !"Host".equals(key)) {
							httprequest.setHeader(key, httpHeaderMap.get(key));
						}
					}
					httprequest.setHeader("X-Online-Host", request.getDomain() + ":" + accessIp.getPort());
				}

				if (!request.getIsHttpGet()) {
					byte[] data = request.getPostData();
					if (data != null && data.length > 0) {
						((HttpPost) httprequest).setEntity(new ByteArrayEntity(data));
					}
				}

				long sendTime = System.currentTimeMillis();
				HttpResponse response = httpClient.execute(httprequest);
				result.connectTime = (int) (System.currentTimeMillis() - sendTime);
				Logger.debug("HttpAccessClientImplByHC", "connectTime:" + result.connectTime);

				int httpCode = response.getStatusLine().getStatusCode();
				result.response = response;
				curInfo.connectTime = result.connectTime;
				curInfo.waitTime = 0;
				switch (httpCode) {
					case HttpStatus.SC_OK:
						HttpEntity httpEntity = response.getEntity();
						InputStream inputStream = httpEntity.getContent();
						if (request.getIsReadToBuffer()) {

							// The body is read until EOF or until the buffer is full. A full
							// buffer (pos >= maxlen) is treated as too large (-1) and its data
							// dropped. An empty body gives -2.
							int maxlen = request.getMaxResponseDataSize();
							byte[] data = new byte[maxlen];

							int pos = 0;
							sendTime = System.currentTimeMillis();
							while (pos < maxlen) {
								int len = inputStream.read(data, pos, maxlen - pos);
								if (len == -1) {
									break;
								} else {
									pos += len;
								}
							}
							result.readTime = (int) (System.currentTimeMillis() - sendTime);
							curInfo.readTime = result.readTime;
							Logger.debug("HttpAccessClientImplByHC", "readTime:" + result.readTime + ", readLen:" + pos + ", buffSize:" + maxlen);

							if (pos >= maxlen) {
								result.code = -1;
							} else if (pos == 0) {
								result.code = -2;
							} else {
								result.code = 0;
								result.data = new byte[pos];
								System.arraycopy(data, 0, result.data, 0, pos);
							}
							try {
								inputStream.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Logger.info("HttpAccessClientImplByHC", "not read to buffer, get inputstream...");
							// The stream is handed to the caller unread. Closing it falls to the
							// caller.
							result.inputStream = inputStream;
							result.code = 0;
						}
						// Success returns at once. A request cancelled meanwhile yields null
						// instead.
						if (result.code == 0) {
							if (request.isCancel()) {
								return null;
							}
							return result;
						}
						break;

					case HttpStatus.SC_MOVED_PERMANENTLY:
					case HttpStatus.SC_MOVED_TEMPORARILY:
					case HttpStatus.SC_SEE_OTHER:
					case HttpStatus.SC_TEMPORARY_REDIRECT:
						Header locationHeader = response.getFirstHeader("location");
						if (locationHeader != null) {
							jumpUrl = locationHeader.getValue();
							Logger.info("HttpAccessClientImplByHC", "jumpUrl:" + jumpUrl);
							// An empty Location leaves jumpUrl empty, so the finally block counts
							// this as a spent attempt with -6.
							if (TextUtils.isEmpty(jumpUrl)) {
								result.code = -6;
							} else {
								// When redirects are not followed, the caller gets the target in
								// result.jumpUrl with code -7.
								if (!request.getIsAutoRedirection()) {
									Logger.info("HttpAccessClientImplByHC", "no auto redirection, return jump url");
									result.code = -7;
									result.jumpUrl = jumpUrl;
									if (request.isCancel()) {
										return null;
									}
									return result;
								}
							}
						} else {
							Logger.warn("HttpAccessClientImplByHC", "no locationHeader");
							result.code = -6;
						}
						break;

					case HttpStatus.SC_REQUEST_TIMEOUT:
					case HttpStatus.SC_BAD_GATEWAY:
					case HttpStatus.SC_SERVICE_UNAVAILABLE:
					case HttpStatus.SC_GATEWAY_TIMEOUT:
						result.code = httpCode;
						Logger.info("HttpAccessClientImplByHC", "sleep 3s for http code:" + httpCode);
						// These statuses are retried after a 3 s pause. The pause also happens on
						// the last attempt.
						try {
							Thread.sleep(3000);
						} catch (Exception e2) {
						}

						break;

					default:
						result.code = httpCode;
						break;
				}
			} catch (Exception e) {
				Logger.info("HttpAccessClientImplByHC", "exception...", e);
				curInfo.exceptionName = e.getClass().getSimpleName();
				result.exception = e;
				// -3 means failure with the network up; -4 means failure with the network down.
				if (NetworkUtils.isNetworkAvailable()) {
					result.code = -3;
				} else {
					result.code = -4;
				}
				// The 3 s pause before retrying applies only while attempts remain, and only for
				// host-lookup, connect or socket errors.
				if (i < request.getMaxRetryTimes()) {
					if (e instanceof UnknownHostException || e instanceof HttpHostConnectException || e instanceof SocketException) {
						try {
							Thread.sleep(3000);
						} catch (Exception ee) {
						}
					}
				}
			} finally {
				// An empty jumpUrl means there is no pending redirect, so the next attempt starts.
				// Otherwise the same attempt follows the redirect. On the 7th redirect in a row
				// (jumps > 6) it gives up with -5 and moves on.
				if (TextUtils.isEmpty(jumpUrl)) {
					jumps = 0;
					i++;
				} else {
					jumps++;
					if (jumps > 6) {
						result.code = -5;
						jumpUrl = null;
						jumps = 0;
						i++;
					}
				}
				curInfo.retCode = result.code;
				request.addTriedAccessIPInfo(curInfo);
				// One report thread is started per attempt, including each redirect hop. It gets i
				// as already updated above.
				new Thread(new RetryTask(request, i, curInfo, isPrimary)).start();
				if (httpClient != null) {
					// The client stays open only when code is 0 and the body was not buffered.
					// Then the caller still needs it to read result.inputStream.
					if (request.isCancel() || request.getIsReadToBuffer() || result.code != 0) {
						httpClient.getConnectionManager().shutdown();
					}
				}
			}
		}
		if (request.isCancel()) {
			return null;
		}
		return result;
	}

	/**
	 * Reports the outcome of a single attempt from its own thread.
	 */
	final class RetryTask implements Runnable
	{
		private HttpAccessRequest request;
		private int retryCount;
		private HttpRequestInfo info;
		private boolean isPrimary;

		RetryTask(HttpAccessRequest request, int retryCount, HttpRequestInfo info, boolean isPrimary) {
			this.request = request;
			this.retryCount = retryCount;
			this.info = info;
			this.isPrimary = isPrimary;
		}

		public final void run() {
			/* 这里判断是否上报 */
			// The attempt's own code, kept in info: the shared result is already reset by the next attempt.
			int retCode = this.info.retCode;
			boolean isSampling = true;

			// This relies on initAccessScheduler having set scheduler. Without sampling info every
			// attempt is reported.
			ReportSamplingInfo ratio = scheduler.getReportSamplingInfo();
			if (ratio != null && ratio.ratioByCode != null) {
				// The ratio is a percentage per result code, falling back to defaultRatio.
				// Example: a ratio of 30 reports about 30% of attempts with that code.
				Byte byteRatio = ratio.ratioByCode.get(retCode);
				Byte defaultRatio = Byte.valueOf((byte) (ratio.defaultRatio & 0xFF));
				byteRatio = byteRatio == null ? defaultRatio : byteRatio;
				if (Math.random() * 100.0D > byteRatio.floatValue()) {
					isSampling = false;
				}
			}

			if (isSampling && this.request.isDoReport()) {
				/* 创建上报对象 */
				AccessStat stat = new AccessStat();
				/* 设置qua */
				stat.qua = AppInfo.getQua();
				/* 设置网络类型 */
				int networkType = NetworkUtils.getNetworkType();
				stat.networkType = networkType;
				/* 设置ip */
				if (networkType == 1) {
					stat.ip = NetworkUtils.getIp();
				}

				/* 设置domain */
				stat.domain = this.request.getDomain();

				/* 设置AccessIP */
				stat.accessIp = this.info.accessIp + "";

				/* 设置网络是否可用 */
				stat.networkAvailable = NetworkUtils.isNetworkAvailable() ? 1 : 0;

				/* 设置retCode */
				stat.retCode = retCode;

				/* 设置ipList */
				stat.ipList = "";

				/* 设置exception */
				if (this.info.exceptionName != null) {
					stat.exception = this.info.exceptionName;
				}

				/* 设置fileSize */
				stat.fileSize = 0;

				/* 设置connectTime */
				stat.connectTime = this.info.connectTime;

				/* 设置waitTime */
				stat.waitTime = this.info.waitTime;

				/* 设置readTime */
				stat.readTime = this.info.readTime;

				/* 设置requestSize */
				if (this.request.getPostData() != null) {
					stat.requestSize = this.request.getPostData().length;
				}

				/* 设置requestId */
				stat.requestId = this.request.getRequestUniqueKey();

				stat.url = this.info.url;

				/* 设置retryCount */
				stat.retryCount = this.retryCount;

				// ipType is 0 when the attempt used an index below the scheduler IP count, and 1
				// otherwise.
				stat.ipType = this.isPrimary ? 0 : 1;

				/* 加入上报池 */
				StatReporter.report(stat);
				Logger.info("HttpAccessClientImplByHC", "finish report");
			}
		}
	}

	@Override
	public final AccessScheduler initAccessScheduler(Context context, String appkey, String userAgent, String appVersion, List domainList)
			throws SchedulerInitException {
		// This may return null. Domains are then not registered and the field keeps its previous
		// value.
		AccessScheduler scheduler = SchedulerFactory.getAccessScheduler(context, appkey, userAgent,appVersion);
		
		// 初始化网络监听
		if(NetworkMonitor.getInstance()==null){
			NetworkMonitor.init(context);
		}
		ReportManager.init();
		
		if (scheduler != null) {
			this.scheduler = scheduler;

			scheduler.registerDomainname(domainList);
		}
		
		return scheduler;
	}

}
