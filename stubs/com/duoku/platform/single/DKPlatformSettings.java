// Stand-in for Baidu's single-player game SDK (not served by any registry): its settings.
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_PAY
	}
}
