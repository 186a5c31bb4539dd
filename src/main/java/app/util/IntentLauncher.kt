/*
 * Starts external activities from URLs: one opens a link in the store app, the other resolves
 * intent: URLs given together with a WebView. openIntentUrl tries three targets in order: an
 * activity that can handle the parsed intent, then a browser_fallback_url loaded into the WebView,
 * then the market details page for the intent's package.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import com.ss.baselib.base.util.LogUtil
import java.net.URISyntaxException

object IntentLauncher {

    fun openGooglePlay(context: Context, url: String): Boolean {
        if (url.isNullOrBlank()) {
            LogUtil.e("TAG", "openGPAppPage: ---- url is isNullOrBlank")
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK lets a non-Activity context start the activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse(url)
        // Restricting the intent to the com.android.vending package keeps the link out of a
        // browser; if that app is missing, startActivity throws and false is returned.
        intent.setPackage("com.android.vending")
        try {
            context.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            LogUtil.e("TAG", "openGPAppPage: ---- ActivityNotFoundException")
            e.printStackTrace()
        } catch (e: Exception) {
            LogUtil.e("TAG", "openGPAppPage: --- e error")
            e.printStackTrace()
        }
        return false
    }



    fun openIntentUrl(context: Context, url: String, webView: WebView): Boolean {
        // 处理intent:协议的链接
        if (url.startsWith("intent:")) {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                // 仅允许可从浏览器打开的目标，去掉网页指定的组件和selector
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                    return true
                } else {
                    // 如果对应点应用没有安装，打开浏览器
                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                    LogUtil.i("TAG", "openIntentUrl: ---- fallbackUrl = $fallbackUrl")
                    val fallbackScheme = fallbackUrl?.let { Uri.parse(it).scheme?.lowercase() }
                    // Only http and https fallbacks are loaded, so a fallback with any other
                    // scheme falls through to the market step.
                    if (fallbackUrl != null && (fallbackScheme == "http" || fallbackScheme == "https")) {
                        webView.loadUrl(fallbackUrl)
                        return true
                    }
                    // 如果没有应用处理且没有fallback URL，尝试打开市场
                    val marketIntent = Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=${intent.`package`}"))
                    if (marketIntent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(marketIntent)
                        return true
                    }
                }
            }catch (e:URISyntaxException){
                Log.e("TAG", "openIntentUrl: --- error --" )
            }catch (exception:Exception){

            }
        }
        // Every path returns true, including URLs that are not intent: links and parse failures,
        // so the result does not tell the caller whether anything was opened.
        return true
    }

}
