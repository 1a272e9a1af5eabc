/*
 * Declares an empty final class with no members or constructors.
 */
package com.tortetec.zhongyi;

public final class AppConstants {

}
