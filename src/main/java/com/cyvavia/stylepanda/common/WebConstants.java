/*
 * Holds web page addresses under one web root and a boxed flag for external popups.
 */
package com.cyvavia.stylepanda.common;

public interface WebConstants {
    Boolean USE_OPEN_EXTERNAL_POPUP = false;

    //WEB_CONTENT_ROOT
    String WEB_HOME = "http://www.web-home.example/";

    String WEB_SEARCH = "http://www.web-home.example//bbs/search.php";

    String WEB_MYPAGE = "http://www.web-home.example//bbs/mypage.php";
}
