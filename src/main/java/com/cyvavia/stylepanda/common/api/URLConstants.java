/*
 * Builds server URLs: setController appends a controller name to API_BASE_URL, and
 * getServerFilePath builds origin-size file URLs on a separate port.
 */
package com.cyvavia.stylepanda.common.api;

import com.cyvavia.stylepanda.util.Utils;

public class URLConstants {

    private static final boolean MODE_REAL = true;

    public static final String API_BASE_URL = "http://203.0.113.10:8007/Pigeon";
    public static final String IMAGE_API_URL = "http://203.0.113.10:8007/uploadFile";
    public static final String IMG_SIZE_240 = "/240/";
    public static final String IMG_SIZE_720 = "/720/";
    public static final String IMG_SIZE_ORIGIN = "/origin/";
    public static final String SERVER_FILE_URL = API_BASE_URL + IMG_SIZE_720;

    public static String setController(String controller) {
        // For controller "login" the result is API_BASE_URL + "/login".
        return String.format("%s/%s", getApiUrl(), controller);
    }

    private static String getApiUrl() {
        return API_BASE_URL;
    }

    /**
     * <pre>
     * 설명. 실 서버 URL 처리부분
     * </pre>
     */
    public static final String getServerFilePath(String filePath) {
        // When the trimmed path is empty, returns "" rather than a bare folder URL.
        if (Utils.getTrimmedString(filePath).equals("")) {
            return "";
        }
        return "http://203.0.113.10:8014/uploadFile" + IMG_SIZE_ORIGIN + filePath;
    }

}
