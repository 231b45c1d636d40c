// Stand-in for Baidu's single-player game SDK (not served by any registry): its answer callback.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String paramString);
}
