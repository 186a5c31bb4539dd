package app.shared.core.main.common.base.webview.bridge;

/**
 * The object the app's web pages see as "xiaobu". The pages the app opens call none of its methods, so it exposes
 * none; its presence tells a page that it runs inside the app.
 */
public class JsBridge {
}
