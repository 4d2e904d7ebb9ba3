// Stand-in for the platform SDK's answer to a profile or friends query.
package com.tencent.msdk.remote.api;

import java.util.Vector;

public class RelationRet {
	public int flag;
	public String desc = "";
	public Vector<PersonInfo> persons = new Vector<PersonInfo>();
}
