package com.zalteria.h5.game;

import android.webkit.WebViewClient;

// 链接留在WebView中打开
public class MyWebClient extends WebViewClient {
}
