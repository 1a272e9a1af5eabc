/*
 * Keeps the draft of an ad being added. create() fills a new request body with defaults and
 * prepares a picture folder, getData() and getPicDir() hand them to later steps, and clear()
 * deletes the folder and drops the draft.
 */
package com.tortetec.zhongyi.holder;

import android.os.Environment;

import com.tortetec.zhongyi.entity.AddAdReqEntity;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.FileUtils;

import java.io.File;

/**
 * 添加广告时暂存的数据
 */
public class AddAdCache {
    private static File picDir = null;
    private static AddAdReqEntity.Data data = null;
    public static AddAdReqEntity.Data create(String shop_id, int ad_type) {
        data = new AddAdReqEntity.Data();
        data.shop_id = shop_id;
        data.ad_type = ad_type;
        // Task and share defaults are a total of 500 each at 0.1 apiece; callers may overwrite
        // them on the returned object.
        data.ad_task_total = 500;
        data.ad_task_gold = 0.1f;
        data.ad_share_total = 500;
        data.ad_share_gold = 0.1f;
        data.ad_start_time = DateUtils.toStartOfDay(System.currentTimeMillis());
        picDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "add_ad_pic");
        picDir.mkdirs();
        return data;
    }
    public static AddAdReqEntity.Data getData(){
        return data;
    }
    public static File getPicDir(){
        return picDir;
    }
    public static void clear(){
        if(picDir!=null){
            FileUtils.deleteFile(picDir);
        }
        data = null;
    }
}
