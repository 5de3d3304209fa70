// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.publisher.impl.mraid): a listener type AdWebView stores and hands back; nothing calls it.
package net.daum.adam.publisher.impl.mraid;

public interface ViewListener {
}
