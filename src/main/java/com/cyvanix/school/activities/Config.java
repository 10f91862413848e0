/*
 * Holds the broadcast key strings, notification ids and every web-service endpoint URL the app
 * calls, each endpoint being a shared base path joined to an operation name. The base path comes
 * from Domain(), which picks a host from the running package name, so one code base serves more
 * than one build. All endpoint strings are computed once, when the class is first loaded, and stay
 * fixed for the life of the process.
 */
package com.cyvanix.school.activities;

import com.cyvanix.school.AppController;

public class Config {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final int NOTIFICATION_ID = 128;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 256;
    public static final String broadcast_message = "broadcastMessage";
    public static final String PAYMENT = "payment";
    public static final String PAYMENTLIST = "paymentList";
    /**
     * Static fields initialise in declaration order, so basePath must stay above the endpoint
     * fields; placed below them, every endpoint would be built from null and begin with the text
     * "null". Domain() also runs at this point, so AppController must already be able to supply
     * its application context when Config is first touched.
     */
    static String basePath = Domain() + "SchoolWS.svc/";
    /**
     * These three page links are fixed strings that do not pass through Domain(), so they are the
     * same in every build.
     */
    static String PrivacyPolicy = "http://app.alpha-campus.example/privacy_policy.html";
    static String ContactUs = "http://app.alpha-campus.example/contact_us.html";
    static String AboutUs = "http://app.alpha-campus.example/about_us.html";
    public static String RegisterDevice = basePath + "RegisterDevice";
    public static String ValidateToken = basePath + "ValidateToken";
    public static String Login = basePath + "Login";
    public static String SendLoginDetails = basePath + "SendLoginDetails";
    public static String GetNotification = basePath + "GetNotification";
    /**
     * The field name and the operation differ here: GetHomework calls GetHomeworkReport, and
     * GetAllSubjects below calls GetSubject.
     */
    public static String GetHomework = basePath + "GetHomeworkReport";
    public static String GetMaterial = basePath + "GetMaterial";
    public static String GetAttendanceReport = basePath + "GetAttendanceReport";
    public static String GetNotice = basePath + "GetNotice";
    public static String GetAllSubjects = basePath + "GetSubject";
    public static String GetChapter = basePath + "GetChapter";
    public static String GetAllBranch = basePath + "GetAllBranch";
    public static String ChangePassword = basePath + "ChangePassword";
    public static String GetStudentProfile = basePath + "GetStudentProfile";
    public static String AddQuery = basePath + "AddQuery";
    public static String AddLeaveRequest = basePath + "AddLeaveRequest";
    public static String GetStudentRemarks = basePath + "GetStudentRemarks";
    public static String GetFoodMenu = basePath + "GetFoodMenu";
    public static String GetSchedule = basePath + "GetSchedule";
    public static String GetDailySession = basePath + "GetDailySession";
    public static String GetDailyTest = basePath + "GetDailyTest";
    public static String GetAllStandard = basePath + "GetAllStandard";
    public static String GetChapters = basePath + "GetChapters";
    public static String GetAllDivisions = basePath + "GetAllDivisions";
    public static String AddVehicleLocation = basePath + "AddVehicleLocation";
    public static String GetBusDetails = basePath + "GetBusDetails";
    public static String AddSecondaryUser = basePath + "AddSecondaryUser";
    public static String GetSecondaryUser = basePath + "GetSecondaryUser";
    public static String GetEvents = basePath + "GetEvents";
    public static String GetEventDetail = basePath + "GetEventDetail";
    public static String UpdateFcm = basePath + "UpdateFcm";


    /**
     * Needs an exact match on the whole package name, so any other package returns false; the
     * package name is read again on each call.
     */
    public static boolean isSnvBuild() {
        if (AppController.getInstance().getApplicationContext().getPackageName().equals("com.cyvanix.snv")) {
            return true;
        }
        return false;
    }

    public static boolean isMothercareBuild() {
        if (AppController.getInstance().getApplicationContext().getPackageName().equals("com.cyvanix.mothercare")) {
            return true;
        }
        return false;
    }


    /**
     * Returns a host prefix ending in a slash for each of the two recognised packages and an empty
     * string for any other. With the empty string, basePath is only the relative "SchoolWS.svc/"
     * and every endpoint is relative. For example, in the build that isSnvBuild detects, Login
     * becomes the first host followed by SchoolWS.svc/Login.
     */
    public static String Domain() {
        String folder = "";
        if (AppController.getInstance().getApplicationContext().getPackageName().equals("com.cyvanix.snv")) {
            folder = "https://app.alpha-campus.example/";
        } else if (AppController.getInstance().getApplicationContext().getPackageName().equals("com.cyvanix.mothercare")) {
            folder = "https://app.beta-campus.example/";
        } else {
            folder = "";
        }

        return folder;
    }
}
