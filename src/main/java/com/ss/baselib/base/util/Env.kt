package com.ss.baselib.base.util

import android.os.Environment

object Env {
    val SD_CARD_NAME = "palmreader"
    /**
     * This is set once, on first access to Env, from external storage.
     */
    var APP_FILE =Environment.getExternalStorageDirectory().toString() + "/" + SD_CARD_NAME + "/"
    var IMAGES_DIR = "${APP_FILE}/cache/image/"//图片缓存文件夹
    var IMAGES_SAVE_DIR = "${APP_FILE}/DCIM/futureMe/"//图片保存文件夹
    /**
     * updateFilePathConfig rebuilds this path and IMAGES_SAVE_DIR from the new root.
     */
    var PDF_DIR = "${APP_FILE}/cache/pdf/"//PDF缓存文件夹

    //根据传入目录更新缓存路径
    fun updateFilePathConfig(dirPath: String) {
        //应用文件目录
        APP_FILE = dirPath + "/" + SD_CARD_NAME + "/"
        //图片缓存文件夹
        IMAGES_DIR = "${APP_FILE}/cache/image/"
        //图片保存文件夹
        IMAGES_SAVE_DIR = "${APP_FILE}/DCIM/futureMe/"
        //PDF缓存文件夹
        PDF_DIR = "${APP_FILE}/cache/pdf/"
    }
}
