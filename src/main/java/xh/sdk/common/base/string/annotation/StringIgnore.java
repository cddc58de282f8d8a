package xh.sdk.common.base.string.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注此类不进行字符串加密处理
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface StringIgnore {

}
