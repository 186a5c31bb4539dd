/*
 * Single callback that carries an action string along with int and long arguments.
 */
package unity.bridge;

public interface NativeEventListener {
     void onNativeEvent(String action, int arg1, long arg2, long arg3, int arg4, int arg5);
}
