// Stand-in for AIR's Java API: the interface the runtime loads a native extension through.
package com.adobe.fre;

public interface FREExtension {
	FREContext createContext(String name);

	void dispose();

	void initialize();
}
