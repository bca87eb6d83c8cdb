/*
 * Shared constants for network access: addresses of the live-rate WebSocket and the SOAP web
 * service, the SOAP namespace, the SOAP method names sent with each request, and keys for local
 * broadcasts and extras.
 */
package com.quaronia;

public interface Constant {
    /**
     * Default socket address, used only when no URL is stored in preferences under
     * key_websocket_url; the same string is also sent as the Origin header.
     */
    public static final String SOCKET_CONNECTION_URL_FOR_LIVE_RATE ="wss://rates-service.example:1519";
    public static final String BASE_URL_BULLION = "https://rates-service.example/";
    public static final String BULLION_URL = "https://rates-service.example/webservice/WebService.asmx";
    public static final String ABOUT_US_WEBVIEW_URL = "https://rates-service.example/AboutMobile.aspx";
    /**
     * Interface fields are implicitly public static final, so these shorter declarations are
     * constants just like the fully modified ones above.
     */
    final String API_BANK_DETAIL = "BankDetail";
    final String API_GET_GROUP_LIVE_RATES = "GetGroupLiveRates";
    final String API_GET_GROUP_DETAIL = "GetGroupDetail";
    final String API_GET_BOOKING_CONTACT_DETAIL_MOBILE = "GetBooking_Contactdetail_mobile";
    /**
     * Namespace passed as the first SoapObject argument; a method name constant below is the
     * second, e.g. new SoapObject(ACTION_URL, API_GET_BOOKING_CONTACT_DETAIL_MOBILE).
     */
    final String ACTION_URL = "http://tempuri.org/";

    final String API_GET_USER_DETAIL_WITH_REG_ID = "GetUserDetailWithRegID";
    final String API_GET_USER_FORGOT_PASSWORD_DETAIL = "GetUserForgotPasswordDetail";
    final String API_INSERT_FEEDBACK_DETAIL = "InsertFeedbackDetail";
    final String API_GET_VERSION = "GetVersion";
    final String API_CLOSE_OPEN_ORDER_DETAIL = "CloseOpenOrderDetail";
    final String API_DELETE_OPEN_ORDER_DETAIL = "DeleteOpenOrderDetail";
    final String API_GET_ACCOUNT_HISTORY_DETAIL_BY_LOGIN_ID = "GetAccountHistoryDetailbyLoginID";
    final String API_GET_OPEN_ORDER_DETAIL = "GetOpenOrderDetail";
    final String API_UPDATE_OPEN_ORDER_DETAIL = "UpdateOpenOrderDetail";
    final String API_INSERT_OPEN_ORDER_DETAIL_WITH_REG_ID = "InsertOpenOrderDetailWithRegID";
    final String API_GET_ACCOUNT_LOGIN_DETAIL = "GetAccountLoginDetail";
    final String API_GET_ACCOUNT_LOGIN_GST = "GetAccountLoginGST";
    final String API_UPDATE_ACCOUNT_LOGIN_GST = "UpdateAccountLoginGST";
    final String API_UPDATE = "UpdateDetail";
    final String API_UPDATE_DETAIL = "UpdateDetail";
    final String API_CHANGE_ALLOW_CHANGE_PASSWORD = "ChangeAllowChangePassword";

    final String API_CLIENT_REGISTRATION_DETAILS = "ClientRegistrationDetails";
    final String API_Auto_Registration_Details = "AutoRegistrationDetails";
    final String API_INSERT_REGISTRATION_DETAIL = "InsertRegistrionDetail";

    final String API_PROJECTS = "GetProjectList";

    /**
     * Action of the local broadcast for connectivity changes; MainActivity reads a boolean ACTION
     * extra from it and treats a missing extra as offline.
     */
    public static final String FILTER_INTERNET = "INTERNET_AVAILABILITY_FILTER";

    public static final String IMG = "image";


}
