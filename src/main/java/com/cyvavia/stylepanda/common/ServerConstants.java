package com.cyvavia.stylepanda.common;

public interface ServerConstants {
    String PLAY_STORE = "market://details?id=";
    String SERVER_COOKIE_DOMAIN = "cookie-domain.example"; //서버의 쿠키 도메인
    String STORE_TYPE = "1";// Android 스토어 고유번호

    //API_ROOT
    String API_HOME = "http://push-admin.example";

    String PUSH_REGISTER = API_HOME + "/admin/register.php";

    String PUSH_LOGIN = API_HOME + "/admin/register.php";

    //API_3
    String API_APP_CONNECT = API_HOME + "/admin/Connection.php";
    //API_1 - 로그인
    String API_USER_LOGIN = API_HOME + "/bbs/login_check_rest.php";
    //API_2 - 회원가입
    String API_USER_JOIN = API_HOME + "/bbs/register_form_rest.php";
    //API_4 - 아이디 / 비밀번호 찾기
    String API_USER_FIND_PASSWORD = API_HOME + "/bbs/password_lost2_rest.php";

    String SERVER_COOKIE_NAME = "ck_mb_app";

    //회원정보 업데이트, 및 가져오기
    String API_USER_FIND_GET_USER_INFO = API_HOME + "/bbs/userInfo.php";

    //알림설정
    String API_USER_FIND_SETTING = API_HOME + "/bbs/setting.php";
}
