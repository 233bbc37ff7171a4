package com.valvitor.mall.inter;

/**
 * Callback for download progress. The lengths are longs, so sizes above the int range are not cut
 * off.
 */
public interface OnFileDownListener {
	
	/**
	 * 
	 * @param  status 下载状态
	 * @param totalLength 总大小
	 * @param downedLength 已下载大小
	 */
	void onFileDownStatus(int status,Object tag,int progress,long totalLength,long downedLength);
}
