package xh.sdk.base.bean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.common.base.XhLogger;

public abstract class XhResponseBaseCallBack<T> implements Callback<XhResponseBase<T>> {
    public static final int DEFAULT_SUCCESS_CODE = 0;
    public static final int LOCATE_LIMIT_CODE = 1000;
    public static final int ROLE_CREATE_EXISTS = 41048;

    @Override
    public void onResponse(Call<XhResponseBase<T>> call, Response<XhResponseBase<T>> response) {
        XhResponseBase<T> baseBack = response.body();
        if (call.isExecuted() && baseBack != null ) {
            if (baseBack.getCode() == DEFAULT_SUCCESS_CODE) {
                processData(baseBack.getData());
                return;
            } else if (baseBack.getCode() == LOCATE_LIMIT_CODE){
                XhLogger.invoke();
                XhLogger.d(XhString.decrypt("", "") + baseBack.getMessage());
                return;
            } else if (baseBack.getCode() == ROLE_CREATE_EXISTS){
                XhLogger.invoke();
                XhLogger.d(XhString.decrypt("", "") + baseBack.getMessage());
                return;
            } else {
                XhLogger.e(XhString.decrypt("", "") + baseBack.getCode());
            }
        }
        XhLogger.e(call.request().url() + XhString.decrypt("", ""));
       onFail(baseBack);

    }

    @Override
    public void onFailure(Call<XhResponseBase<T>> call, Throwable t) {
        if (call.isExecuted()) {
            onFail(null);
            XhLogger.e(XhString.decrypt("", "") + t.getMessage());
            XhLogger.e(call.request().url() + XhString.decrypt("", ""));
        }
    }

    protected void onFail(XhResponseBase<T> baseBack){
        if (baseBack != null){
            ToastUtil.showRawMsg(baseBack.getMessage());
            XhLogger.e(baseBack.getJsonStr());
        }
    }

    protected abstract void processData(T data);
}
