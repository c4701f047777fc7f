package com.ixtetec.xp.task;

/**
 * 下载回调
 */
public interface LogoCallback {
    /**
     * logo缓存成功
     */
    public void onSuccess(String fileUrl);

    /**
     * logo缓存失败
     */
    public void onFailure(String fileUrl);
}
