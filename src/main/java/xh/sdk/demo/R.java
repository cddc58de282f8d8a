package xh.sdk.demo;

public final class R {

    private R() {}

    public static final class id {
        public static  int bind_email_btn = 2131297123;
        public static  int create_btn = 2131297124;
        public static  int event_submit = 2131297125;
        public static  int event_test = 2131297126;
        public static  int event_value = 2131297127;
        public static  int exit_btn = 2131297128;
        public static  int google_pays_core_btn = 2131297129;
        public static  int login_btn = 2131297130;
        public static  int logout_btn = 2131297131;
        public static  int pay_btn = 2131297132;
        public static  int share_et = 2131297133;
        public static  int share_facebook_btn = 2131297134;
        public static  int share_twitter_btn = 2131297135;
        public static  int show_bind_btn = 2131297136;
        public static  int upgrade_btn = 2131297137;
        private id() {}
    }


    public static final class layout {
        public static  int activity_main = 2131493078;
        private layout() {}
    }


    public static final class mipmap {
        public static  int ic_launcher = 2131623937;
        private mipmap() {}
    }


    public static final class string {
        public static  int app_name = 2131820577;
        public static  int com_google_firebase_crashlytics_mapping_file_id = 2131821009;
        public static  int default_web_client_id = 2131821010;
        public static  int facebook_app_id = 2131820684;
        public static  int facebook_client_token = 2131820686;
        public static  int gcm_defaultSenderId = 2131821011;
        public static  int google_api_key = 2131821012;
        public static  int google_app_id = 2131821013;
        public static  int google_crash_reporting_api_key = 2131821014;
        public static  int google_storage_bucket = 2131821015;
        public static  int project_id = 2131821016;
        public static  int server_client_id = 2131820869;
        private string() {}
    }
}
