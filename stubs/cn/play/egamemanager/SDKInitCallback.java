// Stand-in for China Telecom's egame manager (not served by any registry): the init answer.
package cn.play.egamemanager;

public interface SDKInitCallback {
	void InitSucceed();

	void InitFailed(int errorCode);
}
