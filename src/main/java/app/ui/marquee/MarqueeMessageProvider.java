/*
 * A one-method contract: implementers return a CharSequence each time marqueeMessage is called.
 */
package app.ui.marquee;

public interface MarqueeMessageProvider {

    CharSequence marqueeMessage();

}
