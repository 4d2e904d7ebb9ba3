// Stand-in for the report scheduler's sampling info: the per-code report ratios a scheduling server would send.
package com.tencent.protocol;

import java.util.Map;

public class ReportSamplingInfo
{
	/** Percentage (0..100) of attempts to report, per result code. */
	public Map<Integer, Byte> ratioByCode;
	/** Percentage for codes that ratioByCode does not list. */
	public byte defaultRatio;
}
