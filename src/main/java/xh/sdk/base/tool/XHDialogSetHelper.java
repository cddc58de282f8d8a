/*
 * Keeps one shared set of dialogs behind a holder-class singleton and reports whether any of them
 * is showing.
 */
package xh.sdk.base.tool;

import java.util.HashSet;
import java.util.Set;

import xh.sdk.base.dialog.XhBaseDialog;

public class XHDialogSetHelper {
    private final Set<XhBaseDialog> mSet = new HashSet<>();

    private XHDialogSetHelper(){}

    public static XHDialogSetHelper getInstance(){
        return InnerHolder.INSTANCE;
    }

    public boolean isShow(){
        for(XhBaseDialog baseDialog: mSet){
            if( baseDialog.isShowing()){
                return true;
            }
        }
        return false;
    }

    /**
     * 单例模式，Inner-Class 由vm保证线程安全
     */
    private static class InnerHolder {
        private static final XHDialogSetHelper INSTANCE = new XHDialogSetHelper();
    }

    /**
     * Returns the backing set itself, so changes made through it decide what isShow checks; an
     * empty set makes isShow return false.
     */
    public Set<XhBaseDialog> getBaseDialogSet() {
        return mSet;
    }
}
