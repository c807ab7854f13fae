package com.cyvavia.stylepanda.common;

/**
 * userConstants
 * 앱개발 관련 공통 용어
 */

public interface UserConstants {

    boolean translateState = false; //false 영문 , true 한글
    boolean DEBUGGING = true;  //true 개발서버 , false 리얼 서버

    //서버
    String SERVER_API_URL = (DEBUGGING) ? "http://point-server.example/action_front.php" : "http://point-server.example/action_front.php";
    String SERVER_FILE_URL = "http://point-server.example/cnsamc/720/";

    //버전정보
    int RESULT_SUCCESS = 1;
    String RESULT_YES = "Y";

    //common
    String PLAY_STORE = "market://details?id=";

    //prefix
    String NATIVE_CALL = "native://";

    // 웹뷰 URL
    String BASE_URL                 = (DEBUGGING) ?  "http://point-server.example" :  "http://point-server.example" ;         //기본 서버 URL 라이브


    String INTRO                    = "/web/user/introProcess.php";  //인트로 페이지
    String LOGIN                    = "/web/user/main.php";  //로그인 페이지
    String LOGOUT_MAIN              = "/web/user/login.php";  //로그아웃시 이동 페이지
    String INVITE                   = "/web/user/Invite.php";  //초대
    String POINT                    = "/web/user/userPoint.php";  //포인트 페이지
    String EVENT                    = "/web/event/eventList.php";  //이벤트 페이지
    String MISSION                  = "/web/mission/missionList.php";  //미션 페이지
    String SHOP                     = "/web/shop/shopList.php";  //사은품 페이지
    String MARKET                     = "/web/market/marketMain.php";  //마켓 페이지

    //server api 키 및 값
    String CMD_CLOSE_WEB            = "closeWebView";       //웹뷰 종료
    String CMD_SUCCESS_PAYMENT      = "successPayment";     //결제 화면 호출

    String NATIVE_CALL_HOME         = NATIVE_CALL + "callHome";         //홈이동
    String NATIVE_CALL_LOGIN        = NATIVE_CALL + "callLogin";        //로그인이동
    String NATIVE_CALL_LOGOUT       = NATIVE_CALL + "callLogout";       //로그아웃
    String NATIVE_CALL_USER_NUMBER  = NATIVE_CALL + "callUserNumber";   //고유 번호 조회
    String NATIVE_CALL_SET_USER_NUMBER= NATIVE_CALL + "callSetUserNumber";   //고유 번호 설정
    String NATIVE_CALL_INVITE       = NATIVE_CALL + "callInvite";       //초대 이동

    String NATIVE_CALL_APP_INFO  = NATIVE_CALL + "callAppInfo";       //앱정보 이동

    String NATIVE_CALL_MISSION_SETTING  = NATIVE_CALL + "callMissionSetting";         //미션 값 설정(MISSION_TIME,TARGET_TIME,TITLE_NAME,ACTION_URL,CALL_BACK_YN)

    String NATIVE_CALL_MISSION_SETTING_MISSION_TIME     = "missionTime";    //키값들
    String NATIVE_CALL_MISSION_SETTING_TARGET_TIME      = "targetTime";
    String NATIVE_CALL_MISSION_SETTING_TITLE_NAME       = "titleName";
    String NATIVE_CALL_MISSION_SETTING_ACTION_URL       = "actionUrl";
    String NATIVE_CALL_MISSION_SETTING_CALL_BACK_YN     = "callBackYn";

    String NATIVE_CALL_MISSION_NOW_TIME = NATIVE_CALL + "callMissionNowTime";   //미션 시간 조회

    int PAY_REQUEST_CODE = 5858; //결제 리퀘스트 코드

    //페이 결제 페이지 주소
    String PAYMENT_URL              = BASE_URL + "/web/pay/call_order_proc.php?";

    //광고 리스트 파싱 정보
    String AD_TYPE = "adType";
    String AD_CPM = "CPM";
    String AD_CPI_ALL = "CPI";
    String AD_CPV = "CPV";
    String AD_CPC = "CPC";
    String AD_CPA = "CPA";
    String AD_CPI_I = "CPI_I"; //아이디로그인이 필요한 CPI
    String AD_CPI_R = "CPI_R"; //리퍼러가 필요한 CPI

    String AD_TITLE = "title";
    String AD_DESC = "category2";

    String AD_URL_PATH = "urlPath";
    String AD_IMG_URL = "imgFilePath";
    String AD_VIDEO_URL = "videoUrl";

    String AD_NUMBER = "adNumber";
    String AD_MAPNUMBER = "mapNumber";
    String AD_LINK = "urlPath";
    String AD_POINT = "savePoint";
    String AD_APP_PACKAGE   = "appPackage";

    String AD_SAVE_CONTENT = "saveContents"; //저장시 촬영 시간 또는 3~5 초
    //저장 타입

    String SAVE_AD       = "1"; //CPM
    String SAVE_MISSION     = "2"; //사용자 리뷰 미션
    String SAVE_GOODS       = "3"; //굿즈 포인트 차감
    String SAVE_REFUND      = "4"; //출금 신청
    String SAVE_CASH_EXCHANGE = "5"; //현금 충전
    String SAVE_EVENT       = "6"; //이벤트 포인트 적립
    String SAVE_MISSION_USE     = "7"; //사용자 리뷰 미션 포인트 사용
    String SAVE_GOODS_USE       = "8"; //굿즈 포인트 사용
    String SAVE_ACTION_BID_USE       = "9"; //Action Bid 포인트 사용

    //메뉴 설정
    String SIDE_INFO        = "19"; //내 정보
    String SIDE_ACCOUNT     = "20"; //환급 금액 관리
    String SIDE_EXCHANGE    = "22"; //상품권 교환 내역
    String SIDE_COUPON     = "24"; //쿠폰 입력
    String SIDE_COUPON_WRITE     = "26"; //쿠폰 입력
    String SIDE_NOTIFICATION= "25"; //알림 설정
    String SIDE_ORDER_LIST     = "27"; //문의 내역
    String SIDE_NOTICE      = "28"; //공지 사항
    String SIDE_FAQ         = "29"; //자주 묻는 질문
    String SIDE_LICENSE     = "30"; //라이센스 사항
    String SIDE_POINT       = "35"; //포인트 관리
    String SIDE_PRIVACY       = "53"; //개인정보처리방침

    //SNS 회원가입 API 값
    String SNS_KAKAO = "K";
    String SNS_FACE_BOOK = "F";
    String SNS_NAVER = "N";
    String SNS_TWITTER = "T";

    //API 함수
    String INTRO_PROCESS = "introProcess";
}
