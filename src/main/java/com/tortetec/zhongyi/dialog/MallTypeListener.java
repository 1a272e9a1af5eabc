/*
 * Receives the mall type choice: true for shop products, false for goods products.
 */
package com.tortetec.zhongyi.dialog;

public interface MallTypeListener{
    
    void onTypeSelected(boolean isShop);
}
