/*
 * Reads the bundled shop_type.json asset and parses it into a ShopTypeInfo on every call, with no
 * caching.
 */
package com.tortetec.zhongyi.holder;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.model.ShopTypeInfo;
import com.tortetec.zhongyi.utils.IoUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 店铺分类加载器
 */
public class ShopTypeLoader {
    public static ShopTypeInfo load(Context context){
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open("shop_type.json");
            byte[] content = IoUtils.readBytes(is);
            // An IOException from open or read is printed and null returned; the stream is closed
            // either way.
            return JSON.parseObject(new String(content),ShopTypeInfo.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(is);
        }
        return null;
    }
}
