/*
 * Callback that delivers a frame time, an array of action strings and two int arrays.
 */
package unity.bridge;

public interface ArrayEventListener {
     void onArrayResult(long frameTime, String[] actions, int[] arg0, int[] arg1);
}
