package cn.aigestudio.datepicker.cons;

/**
 * Stand-in for the date picker library's pick mode; only single-date picking is used.
 */
public enum DPMode {
    SINGLE
}
