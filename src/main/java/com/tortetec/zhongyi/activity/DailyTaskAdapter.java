/*
 * Binds the activity's list of daily tasks to rows that show a name, a reward and a status button.
 * Each row's reward is coloured and worded by task type. The status button is chosen by the task's
 * counters: a claimed task is grey and does nothing, a task whose complete count equals its total
 * gets a claim button, and an unfinished task gets a type-specific action or a progress ratio. The
 * attached click listeners receive this adapter and the row holder, and reach the activity through
 * its field to record which status view was clicked.
 */
package com.tortetec.zhongyi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.DailyTaskResEntity.Task;

import java.util.ArrayList;

class DailyTaskAdapter extends BaseAdapter {

	/**
	 * Package-visible so the row click listeners can reach the activity's request manager, dialogs
	 * and shared fields.
	 */
	final DailyTaskActivity activity;
	private Context context;
	private ArrayList<Task> tasks;
	
	/**
	 * The list is kept by reference, so the owner can clear and refill that same list and then
	 * call notifyDataSetChanged to redraw.
	 */
	public DailyTaskAdapter(DailyTaskActivity activity, Context context, ArrayList<Task> tasks) {
		this.activity = activity;
		this.context = context;
		this.tasks = tasks;
	}
	
	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder viewHolder;
		// Rows are recycled: a new view and holder are inflated only when none is passed in;
		// otherwise the holder stored as the view's tag is reused, and the branches below
		// overwrite the text, colour and listener of the recycled views.
		if (convertView == null) {
			viewHolder = new TaskViewHolder();
			convertView = View.inflate(context, R.layout.dailytask_item, null);
			viewHolder.tv_task_name = (TextView) convertView.findViewById(R.id.tv_task_name);
			viewHolder.tv_task_reward = (TextView) convertView.findViewById(R.id.tv_task_reward);
			viewHolder.tv_task_accomplish = (TextView) convertView.findViewById(R.id.tv_task_accomplish);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TaskViewHolder) convertView.getTag();
		}
		final Task task = tasks.get(position);
		// The task goes with its button, so a handler that finishes it can mark it in the list.
		viewHolder.tv_task_accomplish.setTag(task);
		viewHolder.tv_task_name.setText(task.task_name);
		Resources resources = activity.getResources();
		// Types above 3 reward growth points in blue; types 1 to 3 and any lower value reward gold
		// in yellow. For example, type 4 with reward_growth 5 shows the growth string filled with
		// 5.
		if (task.task_type > 3) {
			viewHolder.tv_task_reward.setTextColor(resources.getColor(R.color.growth_reward_blue));
			viewHolder.tv_task_reward.setText(activity.getString(R.string.get_grow_no, task.reward_growth));
		} else {
			viewHolder.tv_task_reward.setTextColor(resources.getColor(R.color.growth_reward_yellow));
			viewHolder.tv_task_reward.setText(activity.getString(R.string.get_gold_no, task.reward_gold));
		}
		
		//判断任务状态 
		if (task.task_total == -1) { //已获得奖励（任务已完成）
			viewHolder.tv_task_accomplish.setTextColor(resources.getColor(R.color.daily_task_grey));
			viewHolder.tv_task_accomplish.setText(R.string.task_accomplish);
			viewHolder.tv_task_accomplish.setOnClickListener(null);
		} else if (task.task_total == task.complete_count) {//已完成任务，等待领取奖励
			viewHolder.tv_task_accomplish.setText(R.string.daily_task_receive);
			viewHolder.tv_task_accomplish.setBackgroundResource(R.drawable.blue_rounded_rectangle);
			viewHolder.tv_task_accomplish.setTextSize(14);
			viewHolder.tv_task_accomplish.setTextColor(resources.getColor(R.color.growth_reward_blue));
			viewHolder.tv_task_accomplish.setOnClickListener(new AwardTaskClickListener(this, viewHolder, task));
		} else {
			// Unfinished tasks start grey; types 1 to 3 then override this with the blue action
			// button, while other types stay grey.
			viewHolder.tv_task_accomplish.setTextColor(resources.getColor(R.color.daily_task_grey));
			//按任务类型显示对应的按钮或完成比例
			if (task.task_type == 1) {//签到任务
				viewHolder.tv_task_accomplish.setText(R.string.daily_task_sign_in);
				viewHolder.tv_task_accomplish.setTextSize(14);
				viewHolder.tv_task_accomplish.setBackgroundResource(R.drawable.blue_rounded_rectangle);
				viewHolder.tv_task_accomplish.setTextColor(resources.getColor(R.color.growth_reward_blue));
				viewHolder.tv_task_accomplish.setOnClickListener(new SignInClickListener(this, viewHolder));
			} else if (task.task_type == 2) {//完善个人资料任务
				viewHolder.tv_task_accomplish.setText(R.string.daily_task_consummate);
				viewHolder.tv_task_accomplish.setTextSize(14);
				viewHolder.tv_task_accomplish.setBackgroundResource(R.drawable.blue_rounded_rectangle);
				viewHolder.tv_task_accomplish.setTextColor(resources.getColor(R.color.growth_reward_blue));
				viewHolder.tv_task_accomplish.setOnClickListener(new PersonalProfileClickListener(this, viewHolder));
			} else if (task.task_type == 3) {//完善注册资料任务
				viewHolder.tv_task_accomplish.setText(R.string.daily_task_consummate);
				viewHolder.tv_task_accomplish.setTextSize(14);
				viewHolder.tv_task_accomplish.setBackgroundResource(R.drawable.blue_rounded_rectangle);
				viewHolder.tv_task_accomplish.setTextColor(resources.getColor(R.color.growth_reward_blue));
				viewHolder.tv_task_accomplish.setOnClickListener(new PerfectRegisterClickListener(this, viewHolder));
			} else {
				// Other types show progress instead of a button: complete_count 2 and task_total 5
				// fill the ratio string with 2 and 5. The listener is cleared so a recycled row
				// does not keep an old handler.
				viewHolder.tv_task_accomplish.setBackgroundResource(0);
				viewHolder.tv_task_accomplish.setTextSize(16);
				viewHolder.tv_task_accomplish.setText(activity.getString(
						R.string.daily_task_already_finish_ratio, 
						task.complete_count, task.task_total));
				viewHolder.tv_task_accomplish.setOnClickListener(null);
			}
		}
		
		return convertView;
	}


	
}
