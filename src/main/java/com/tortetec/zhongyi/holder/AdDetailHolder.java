/*
 * Holds one shared ad detail response in a static field until clear() nulls it.
 */
package com.tortetec.zhongyi.holder;

import com.tortetec.zhongyi.entity.GetAdDetailResEntity;

public class AdDetailHolder {
    public static GetAdDetailResEntity detail=null;
    public static void clear(){
        detail=null;
    }
}
