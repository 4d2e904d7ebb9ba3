// Stand-in for the report scheduler's access scheduler: no scheduling server here, so it knows no access IPs and no sampling info.
package com.tencent.beacon.scheduler;

import android.util.Log;

import com.tencent.protocol.ReportSamplingInfo;

import java.util.ArrayList;
import java.util.List;

public class AccessScheduler
{
	private static final String TAG = "AccessSchedulerStub";

	private final List<Object> domains = new ArrayList<Object>();

	AccessScheduler() {
	}

	/** Records the domains; with no scheduling server nothing is ever fetched for them. */
	public synchronized void registerDomainname(List<?> domainList) {
		if (domainList != null) {
			domains.addAll(domainList);
		}
		Log.i(TAG, "registerDomainname " + domainList + " (registered now: " + domains + ")");
	}

	/** The IPs a scheduling server would assign to the domain: none here, so an empty list. */
	public List<AccessIP> getAccessIPListByDomainname(String domain) {
		Log.d(TAG, "getAccessIPListByDomainname " + domain + ": no scheduling server here, no access IPs");
		return new ArrayList<AccessIP>();
	}

	/** The report ratios a scheduling server would send: none here, so null. */
	public ReportSamplingInfo getReportSamplingInfo() {
		Log.d(TAG, "getReportSamplingInfo: no scheduling server here, no sampling info");
		return null;
	}
}
