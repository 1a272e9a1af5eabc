/*
 * Declares an empty package-private class with no members in this package.
 */
package com.tortetec.zhongyi.adapter;

class AdListHolderBase {

}
