/*
 * Builds the path from getAppCacheDir, so logs sit beside the SDK storage in the external or
 * internal cache. The result of mkdirs is ignored.
 */
package com.pellalio.singlenoble.helper;

import com.pellalio.singlenoble.DemoCache;
import com.pellalio.singlenoble.NimSDKOptionConfig;

import java.io.File;

/**
 * 日志系统初始化：创建云信UIKit的日志目录
 */
public class LogHelper {

    public static void init() {
        new File(NimSDKOptionConfig.getAppCacheDir(DemoCache.getContext()) + "/app/log").mkdirs();
    }
}
