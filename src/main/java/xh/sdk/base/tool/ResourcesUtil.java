package xh.sdk.base.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xh.sdk.base.XhString;
import xh.sdk.common.base.AppGlobals;

public class ResourcesUtil {

    public volatile static Context sContext = AppGlobals.getApplication();

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflateLayoutByName(Context context, String layoutName,
            ViewGroup root) {
        int id = getLayoutId(context, layoutName);
        return (T) inflateById(context, id, root);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflateLayoutByName(String layoutName, ViewGroup root) {
        int id = getLayoutId(layoutName);
        return (T) inflateById(id, root);
    }


    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewByName(View view, String idName) {
        Context context = view.getContext();
        int id = getId(context, idName);
        return (T) view.findViewById(id);
    }

    public static String getStringByName(Context context, String stringName) {
        int id = getStringId(context, stringName);
        return context.getResources().getString(id);
    }

    public static String getStringByName(String stringName) {
        int id = getStringId(sContext, stringName);
        return sContext.getResources().getString(id);
    }

    public static Drawable getDrawableByName(Context context, String drawableName) {
        int id = getDrawableId(context, drawableName);
        return context.getResources().getDrawable(id);
    }

    public static Drawable getDrawableByName(String drawableName) {
        int id = getDrawableId(sContext, drawableName);
        return sContext.getResources().getDrawable(id);
    }

    public static int getLayoutId(Context context, String layoutName) {
        return getResourceId(context, XhString.decrypt("bJp0inWP", "APsN5Q=="), layoutName);
    }

    public static int getLayoutId(String layoutName) {
        return getResourceId(XhString.decrypt("Gb1rSgCo", "ddwSJQ=="), layoutName);
    }

    public static int getId(Context context, String idName) {
        return getResourceId(context, XhString.decrypt("gn4=", "6xqapw=="), idName);
    }

    public static int getId(String idName) {
        return getResourceId(sContext, XhString.decrypt("Fq0=", "f8l+jg=="), idName);
    }

    public static int getDrawableId(Context context, String imageName) {
        return getResourceId(context, XhString.decrypt("FGwUGBF8GQo=", "cB51bw=="), imageName);
    }

    public static int getDrawableId(String imageName) {
        return getResourceId(XhString.decrypt("V4cAT1KXDV0=", "M/VhOA=="), imageName);
    }

    public static int getMipmapId(Context context, String imageId) {
        return getResourceId(context, XhString.decrypt("Z4wvfmuV", "CuVfEw=="), imageId);
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("uw1kIK0=", "yHkdTA=="), name);
    }

    public static int getStringId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("hrsYjpuo", "9c9q5w=="), name);
    }

    public static int getColorResource(Context context, String name) {
        return getResourceId(context, XhString.decrypt("jlt1kp8=", "7TQZ/Q=="), name);
    }

    public static int getAttrId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("Xp32vg==", "P+mCzA=="), name);
    }

    public static int getDimenId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("xAmwOc4=", "oGDdXA=="), name);
    }

    public static int getAnimId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("XpWSiw==", "P/v75g=="), name);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getAttr(Context context, AttributeSet attrs, String name, Class<T> clazz,
            T def) {
        int count = attrs.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String attributeName = attrs.getAttributeName(i);
            if (attributeName.equals(name)) {
                String value = attrs.getAttributeValue(i);
                if (clazz.equals(String.class)) {
                    if (value.startsWith(XhString.decrypt("", ""))) {
                        int intValue = Integer.parseInt(value.replace(XhString
                                .decrypt("", ""), ""));
                        def = (T) context.getResources().getString(intValue);
                    } else {
                        def = (T) value;
                    }
                } else if (clazz.equals(Boolean.class)) {
                    def = (T) Boolean.valueOf(value);
                } else if (clazz.equals(Drawable.class)) {
                    int intValue = Integer.parseInt(value.replace(XhString
                            .decrypt("", ""), ""));
                    def = (T) context.getResources().getDrawable(intValue);
                } else if (clazz.equals(View.class)) {
                    int intValue = Integer
                            .parseInt(value.replace(XhString.decrypt("", ""),
                                    ""));
                    def = (T) LayoutInflater.from(context).inflate(intValue, null);
                }
                break;
            }
        }
        return def;
    }

    private static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static int getResourceId(String type, String name) {
        return sContext.getResources()
                .getIdentifier(name, type, sContext.getPackageName());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T inflateById(Context context, int id, ViewGroup root) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(XhString.decrypt("VqglQ0+9A0VUrzBNTqwu", "OslcLA=="));
        return (T) inflater.inflate(id, root);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T inflateById(int id, ViewGroup root) {
        LayoutInflater inflater = (LayoutInflater) sContext
                .getSystemService(XhString.decrypt("PQi6JSQdnCM/D68rJQyx", "UWnDSg=="));
        return (T) inflater.inflate(id, root);
    }
}
