/*
 * Holds the three text views of a daily task row; it is stored as the row view's tag so recycled
 * rows can reuse it.
 */
package com.tortetec.zhongyi.activity;

import android.widget.TextView;

class TaskViewHolder {
    public TextView tv_task_name;
    public TextView tv_task_reward;
    public TextView tv_task_accomplish;
}
