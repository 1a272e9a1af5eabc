package com.tortetec.lockpattern.util;

import com.tortetec.lockpattern.view.LockPatternView;

import java.util.List;

/**
 * Stand-in for the lock pattern module's utils (the module is not in the tree).
 */
public class LockPatternUtils {

    /** One digit per cell in drawing order, numbered 1 to 9 row by row (e.g. "1235"). */
    public static String patternToShortString(List<LockPatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            sb.append(cell.row * 3 + cell.column + 1);
        }
        return sb.toString();
    }
}
