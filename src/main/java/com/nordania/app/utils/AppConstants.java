/*
 * Holds app-wide constants and a few mutable static fields that other classes read and write as
 * shared global state. The fields fall into groups: drawer and tab identifiers, web-service
 * endpoint pieces and method names, preference key names, user-facing message strings, and runtime
 * values. Because the non-final statics are plain class fields, any writer changes them for every
 * reader in the process.
 */
package com.nordania.app.utils;

import java.util.ArrayList;

public class AppConstants {

    /**
     * Lists the same eleven strings as the Draw_* constants below, in the same order from Home to
     * Exit, so an index into this array matches that constant's value. The array itself can be
     * reassigned or edited in place.
     */
    public static String[] TAGIDs = {"draw_Home_identifier",
            "draw_Store_identifier", "draw_Search_identifier",
            "draw_Hot_Offers_identifier", "draw_Notification_identifier",
            "draw_News_identifier", "draw_Gallery_identifier",
            "draw_About_Us_identifier", "draw_Contact_Us_identifier",
            "draw_User_Account_identifier", "draw_Exit_identifier"};

    public final static String ImageBasURL = "http://images.example";

    public final static String TAB_Users = "tab_User_identifier";
    public final static String TAB_Manage_restaurant = "manage_restaurant";
    public final static String TAB_Search = "tab_Search_identifier";
    public final static String TAB_About_Us = "tab_About_Us_identifier";

    public final static String Draw_Home = "draw_Home_identifier";
    public final static String Draw_Store = "draw_Store_identifier";
    public final static String Draw_Search = "draw_Search_identifier";
    public final static String Draw_Hot_Offers = "draw_Hot_Offers_identifier";
    public final static String Draw_Notification = "draw_Notification_identifier";
    public final static String Draw_News = "draw_News_identifier";
    public final static String Draw_Gallery = "draw_Gallery_identifier";
    public final static String Draw_About_Us = "draw_About_Us_identifier";
    public final static String Draw_Contact_Us = "draw_Contact_Us_identifier";
    public final static String Draw_User_Account = "draw_User_Account_identifier";
    public final static String Draw_Exit = "draw_Exit_identifier";

    public final static String Save_MapState = "MapState";

    /**
     * Holds the HTTP status code of the most recent HttpConnection_Post.sendJson call. It stays 0
     * until the first response arrives and is overwritten by every later call.
     */
    public static int Status = 0;


    /**
     * Equals http + IPAddress + path + "/Service1.svc/" assembled by hand, so changing one of
     * those constants does not update this string.
     */
    public static String Str_URL = "http://203.0.113.10/PharmaWS/Service1.svc/";

    public static String Method_GetCategory = "GetCategories";
    public static String Method_GetSubCategoryList = "GetSubCategories";
    public static String Method_GetProductsOfCategory = "GetProductList";
    public static String Method_GetBasicDetailsOfProduct = "GetProductsDetails";
    /**
     * Has the same service name as Method_GetBasicDetailsOfProduct; the _N variants below use
     * separate names.
     */
    public static String Method_GetAllDetailsOfProduct = "GetProductsDetails";
    public static String Method_SendEmail = "SendEmail";
    public static String Method_MostPopular = "Userlogin";

    public static String Method_GetBasicDetailsOfProduct_N = "GetProductBasicDetailsByProductID";
    public static String Method_GetAllDetailsOfProduct_N = "GetProductsAllDetails";
    public static String Method_GetLiveRotatorSlides = "GetLiveRotatorSlides";
    public static String Method_GetHotOfferListByCatID = "GetHotOfferListByCatID";
    public static String Method_GetHotOffersByGalleryID = "GetHotOffersByGalleryID";
    public static String Method_GetGalleryByCategoryID = "GetGalleryByCategoryID";

    public static final String IPAddress = "203.0.113.10";
    public static final String http = "http://";
    public static final String path = "/PharmaWS";

    /**
     * Only the reference is final, so the list contents can be added to or cleared from anywhere.
     */
    public static final ArrayList<String> ImageList = new ArrayList<String>();

    public final static String Authentication_Password = "Authentication_Password";
    /**
     * Preference lookups compare this value, not the field name, so stored data must use exactly
     * this string.
     */
    public final static String Authentication_USerID = "Authentication_UseID";
    public final static String Authentication_Username = "Authentication_Username";

    public static final String PleaseWait = "Please wait..";
    public static final String FetchingData = "Fetching Data Please wait..";
    public static final String NoIntenetSMS = "No Internet Connection";
    public static final String InputsRequiredSMS = "Inputs Required";
    public static final String InValidUserSMS = "Invalid User";

    /**
     * Both row dimensions stay 0 until some caller assigns them.
     */
    public static int List_Row_Height = 0;
    public static int List_Row_Width = 0;

    public static ArrayList<Boolean> _select_Contact = new ArrayList<Boolean>();

    public static final String ShPre_UserDetails = "LoginUserDetails";
    public static final String User_Name = "User_Name";
    public static final String User_EmailID = "User_EmailID";
    public static final String User_LoginStatus = "LoginStatus";

    public static boolean GETADDRESSFLAG = false;

    public static String DEVICE_COUNTRY = "";
}
