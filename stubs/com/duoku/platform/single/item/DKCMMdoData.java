// Stand-in for Baidu's single-player game SDK (not served by any registry): China Mobile SMS pay data.
package com.duoku.platform.single.item;

public class DKCMMdoData {
	public final String propsId;
	public final String price;
	public final String code;
	public final String dest;
	public final String channelNum;

	public DKCMMdoData(String propsId, String price, String code, String dest, String channelNum) {
		this.propsId = propsId;
		this.price = price;
		this.code = code;
		this.dest = dest;
		this.channelNum = channelNum;
	}
}
