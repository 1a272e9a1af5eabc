/*
 * Runs the retry countdown for the verification code button as a background task. It rewrites the
 * button text each second and restores the button when it finishes, but does neither once the
 * presenter is cancelled.
 */
package com.tortetec.zhongyi.holder;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.utils.BackgroundTask;
import com.tortetec.zhongyi.utils.CancelSignal;

class CountdownTask extends BackgroundTask<Void, Integer, Void> {
    final VerifyCodePresenter presenter;

    CountdownTask(VerifyCodePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    protected Void doInBackground(CancelSignal cancelSignal, Void... values) {
        // Counts down from 60, one second at a time. The loop ends early on presenter cancel, task
        // cancel or thread interrupt.
        int sec = 60;
        while (!presenter.cancelled && sec > 0 && !cancelSignal.isCancelled()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            }
            sec--;
            // onProgressUpdate reads only values[0], so the first update after one sleep shows 59.
            publishProgress(sec, sec);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (!presenter.cancelled) {
            presenter.resetButton();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if(!presenter.cancelled){
            ZhongYiApplication app = ZhongYiApplication.getInstance();
            String text = app.getString(R.string.verify_code_retry,String.valueOf(values[0]));
            presenter.codeButton.setText(text);
        }
    }
}
