/*
 * Has no fields or methods, so its instances carry no state.
 */
package com.tortetec.zhongyi.view;

class EmptyHolder {
}
