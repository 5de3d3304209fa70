// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.publisher.impl.mraid): the listeners an AdWebView was given.
package net.daum.adam.publisher.impl.mraid;

class ListenerHolder {
	OnReadyListener onReadyListener;
	OnCloseListener onCloseListener;
	OnErrorListener onErrorListener;
	OnExpandListener onExpandListener;
	OnResizeListener onResizeListener;
	OnUnloadListener onUnloadListener;
	OnOpenListener onOpenListener;
}
