package com.tencent.msdkane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class MsdkExtension implements FREExtension {
	public static final String TAG = "MsdkAneExt";
	/** 程序上下文依赖  */
    public static FREContext curContext = null;
	
	@Override
	public FREContext createContext(String name) {
        // Each call replaces curContext, so it always holds the most recently created context. The
        // name argument is ignored.
        curContext = new MsdkContext();
        return curContext;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

}
