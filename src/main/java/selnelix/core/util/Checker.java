/*
 * A mutable on/off flag; start and cancel return the same instance so they can be chained with
 * isRun checks.
 */
package selnelix.core.util;

/**
 * 标识
 */
public final class Checker {

    private boolean mIsRun = false;

    /** 设置 **/
    public Checker(){
        mIsRun = false;
    }

    /** 开启 **/
    public Checker start(){
        mIsRun = true;
        return this;
    }

    /** 取消 **/
    public Checker cancel(){
        mIsRun = false;
        return this;
    }

    /** 是否运行中 **/
    public boolean isRun(){
        return mIsRun;
    }
}
