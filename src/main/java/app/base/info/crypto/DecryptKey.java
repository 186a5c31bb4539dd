/*
 * Method annotation kept at runtime so the converter factory can read it by reflection; its value
 * is the key for decrypting the response, and the empty default means no decryption.
 */
package app.base.info.crypto;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 响应数据解密的key
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DecryptKey {
    String value() default "";
}
