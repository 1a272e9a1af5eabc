package com.tortetec.lockpattern.view;

import java.util.List;

/**
 * Stand-in for the lock pattern module's listener (the module is not in the tree). The app
 * implements it two ways, each overriding only some of the calls, so all have empty defaults.
 * {@link LockPatternView} calls them in this order: start, each cell added, then on release
 * either too short (under 4 cells) or detected and complete; cleared when the pattern is wiped.
 */
public interface OnPatternListener {

    default void onPatternStart() {
    }

    default void onPatternCleared() {
    }

    default void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    default void onPatternDetected(List<LockPatternView.Cell> pattern) {
    }

    default void onPatternTooShort() {
    }

    /**
     * Gets the finished pattern as {@link com.tortetec.lockpattern.util.LockPatternUtils}'s short
     * string; returning false shows the pattern as wrong.
     */
    default boolean onPatternComplete(String pattern) {
        return true;
    }
}
