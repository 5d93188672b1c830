/*
 * Wraps Android's AsyncTask so each lifecycle step is supplied as a callback instead of by
 * subclassing. The chained setters store a consumer or function in a field, and each overridden
 * hook forwards to that field when it is set. The setters must be called before execute(), because
 * the framework invokes the hooks once the task starts.
 */
package selnelix.core.util;

import android.os.AsyncTask;

import selnelix.core.interfaces.Consumer;
import selnelix.core.interfaces.Function;

/**
 * AsyncTask 兼容包装
 */
public class AsyncTaskCompat<Params,Progress,Result> extends AsyncTask<Params,Progress,Result>{

    /** 执行前 **/
    private Consumer<Void> mPreExecute;
    /** 后台执行 **/
    private Function<Params[],Result> mInBackground;
    /** 后台执行完成 **/
    private Consumer<Result> mPostExecute;
    /** 进度改变 **/
    Consumer<Progress[]> mProgressUpdate;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The pre-execute consumer receives null because there is no value to pass.
        if(mPreExecute != null) mPreExecute.accept(null);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if(mPostExecute != null) mPostExecute.accept(result);
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        super.onProgressUpdate(values);
        // Progress values arrive as the raw varargs array given to the hook.
        if(mProgressUpdate != null) mProgressUpdate.accept(values);
    }

    @Override
    protected Result doInBackground(Params... params) {
        // Without a background function the task still runs, and the post-execute callback
        // receives null.
        if(mInBackground != null) return mInBackground.apply(params);
        else return null;
    }

    /** 设置执行前 **/
    public AsyncTaskCompat<Params,Progress,Result> preExecute(Consumer<Void> preExecute){
        mPreExecute = preExecute;
        return this;
    }

    /** 设置执行中 **/
    public AsyncTaskCompat<Params,Progress,Result> inBackground(Function<Params[],Result> inBackground){
        mInBackground = inBackground;
        return this;
    }

    /** 设置执行后 **/
    public AsyncTaskCompat<Params,Progress,Result> postExecute(Consumer<Result> postExecute){
        mPostExecute = postExecute;
        return this;
    }

    /** 设置进度管理 **/
    public AsyncTaskCompat<Params,Progress,Result> progressUpdate(Consumer<Progress[]> progressUpdate){
        mProgressUpdate = progressUpdate;
        return this;
    }
}
